/*
 * Logs in with 30000 in the wallet and opens the VIP screen. It checks the first level's price of
 * 20000, buys it and expects the buy row to be hidden. A second opening must keep that row hidden
 * and show the owned-VIP view.
 */
package com.talriro.app.ui.vip

import android.view.View
import android.widget.TextView
import com.talriro.app.R
import com.talriro.app.host.AppHost
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The VIP levels, opened as the "my" tab opens them. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class VipTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() = AppHost.startBackend()
    }

    @Test
    fun buyTheFirstVipLevelWithCoins() {
        AppHost.users.setWallet(AppHost.login("omar", "secret"), 30000, 0)
        val vip = AppHost.open(VIPActivity::class.java)
        // The 30000 set above exceeds this 20000 price, so the click below can complete the
        // purchase.
        assertEquals("20000", vip.findViewById<TextView>(R.id.price).text.toString())
        vip.findViewById<View>(R.id.buy).performClick()
        AppHost.settle(vip)
        assertEquals(View.GONE, vip.findViewById<View>(R.id.rl_buy).visibility)

        // Opened again, the screen shows the level as the user's own.
        val again = AppHost.open(VIPActivity::class.java)
        assertEquals(View.GONE, again.findViewById<View>(R.id.rl_buy).visibility)
        assertEquals(View.VISIBLE, again.findViewById<View>(R.id.has_vip).visibility)
    }
}
