/*
 * Buys a decoration in the shop and then wears it from the user's own list, on the backend that
 * AppHost starts once for the class. The purchase goes through a confirm dialog, and
 * AppHost.settle waits after each click before the screen is read.
 */
package com.talriro.app.ui.dress

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talriro.app.R
import com.talriro.app.host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The decoration shop, opened as the "my" tab opens it, and the user's own looks. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class DecorateTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() = AppHost.startBackend()
    }

    @Test
    fun buyAFrameWithCoinsAndWearIt() {
        AppHost.users.setWallet(AppHost.login("sara", "secret"), 5000, 0)
        val shop = AppHost.open(DecorateActivity::class.java)
        val row = shop.findViewById<RecyclerView>(R.id.rv_decorate).getChildAt(0)
        // The first shop row is the silver frame; startsWith allows any text after the name.
        assertTrue(row.findViewById<TextView>(R.id.title).text.startsWith("frame silver"))
        row.findViewById<TextView>(R.id.buy).performClick()
        AppHost.settle(shop)
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.sure).performClick()
        AppHost.settle(shop)
        // From 5000 coins, the frame's price of 3000 leaves 2000.
        assertEquals("2000", shop.findViewById<TextView>(R.id.coins_num).text.toString())

        // Setting the type extra to 1 opens the same activity on the user's own looks.
        val looks = AppHost.open(DecorateActivity::class.java, Intent().putExtra("type", 1))
        val use = looks.findViewById<RecyclerView>(R.id.rv_mylook).getChildAt(0).findViewById<TextView>(R.id.use)
        use.performClick()
        AppHost.settle(looks)
        // Once the frame is worn, its button offers the not_use label.
        assertEquals(looks.getString(R.string.not_use), use.text.toString())
    }
}
