/*
 * Robolectric tests of profile screens, run against a backend started once for the class.
 * AppHost.login is called both to switch the viewer and to get an account's uid for opening
 * UserInfoActivity. The tests open a profile by uid and reach one's own from the home screen's
 * fourth tab. They follow a user and read the fan count and list, rename through the edit screens,
 * and check the gift wall, the received-gift bills and the gift list built from gifts sent through
 * the app.
 */
package com.talriro.app.ui.user

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.talriro.app.R
import com.talriro.app.host.AppHost
import com.talriro.app.host.AppHost.tap
import com.talriro.app.network.request.Room
import com.talriro.app.ui.paymen.ChargeBillActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A user's profile: viewing it, following its owner and the follow lists, editing my own. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class ProfileTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() = AppHost.startBackend()
    }

    /**
     * Opens the profile for a uid; the tests pass the value AppHost.login returned for that
     * account.
     */
    private fun profile(uid: String) = AppHost.open(UserInfoActivity::class.java, Intent().putExtra("uid", uid))

    @Test
    fun viewSomeonesProfile() {
        val layla = AppHost.login("layla", "secret")
        // The first login serves to get layla's uid; this second one makes omar the viewer of her
        // profile.
        AppHost.login("omar", "secret")
        AppHost.launch()
        val texts = AppHost.texts(profile(layla))
        assertTrue(texts.toString(), texts.any { it.endsWith("Layla") })
        assertTrue(texts.toString(), "ID:layla" in texts)
    }

    @Test
    fun myProfileFromTheMeTabShowsOneCpCard() {
        AppHost.login("sara", "secret")
        val home = AppHost.launch()
        home.findViewById<TabLayout>(R.id.tabbar).getTabAt(3)!!.view.performClick()
        AppHost.settle(home)
        val mine = tap(home, R.id.rl_self)
        // tap returns the screen the click opened, so its class shows where the self row leads.
        assertEquals(UserInfoActivity::class.java, mine.javaClass)
        assertEquals(1, mine.findViewById<ViewGroup>(R.id.ll_cp).childCount)
    }

    @Test
    fun followSomeoneAndFindThemInTheirFansList() {
        val layla = AppHost.login("layla", "secret")
        AppHost.login("omar", "secret")
        AppHost.launch()
        val theirs = profile(layla)
        tap(theirs, R.id.follow_btn)
        assertTrue(AppHost.texts(theirs).contains(theirs.getString(R.string.unfollow)))

        AppHost.login("layla", "secret")
        val mine = profile(layla)
        // The count label sits right before the my_fans label in the screen's texts, and Omar's
        // one follow makes it "1". If the label were absent, indexOf gives -1 and the lookup at -2
        // throws.
        assertEquals("1", AppHost.texts(mine)[AppHost.texts(mine).indexOf(mine.getString(R.string.my_fans)) - 1])
        val fans = tap(mine, R.id.ll_fans)
        assertEquals(UserListActivity::class.java, fans.javaClass)
        assertTrue(AppHost.texts(fans).contains("Omar"))
    }

    @Test
    fun editMyNickname() {
        val sara = AppHost.login("sara", "secret")
        val edit = tap(profile(sara), R.id.userinfo_edit)
        val nicknameScreen = tap(edit, R.id.rl_nickname)
        nicknameScreen.findViewById<EditText>(R.id.et_nickname).setText("Sara B")
        tap(nicknameScreen, R.id.save)
        assertTrue(nicknameScreen.isFinishing)
        assertTrue(AppHost.texts(profile(sara)).any { it.endsWith("Sara B") })
    }

    @Test
    fun theGiftWallAndTheGiftHistoryShowTheGiftsReceived() {
        val layla = AppHost.login("layla", "secret")
        val omar = AppHost.login("omar", "secret")
        val rose = mapOf<String, Any>("gift_id" to "1", "title" to "Rose", "icon" to "", "gold" to 10)
        // Records 51 single Roses of 10 gold from Omar to Layla with no room, one more than the 50
        // the wall asks for.
        repeat(51) { AppHost.ranks.addGift(omar, layla, "", 10, System.currentTimeMillis(), rose, 1) }
        AppHost.launch()
        // The wall asks for 50 and merges gifts of one icon; the more link follows the cursor to the 51st.
        val wall = profile(layla)
        assertTrue(AppHost.texts(wall).contains("x50"))
        assertTrue(AppHost.texts(tap(wall, R.id.more_gift)).contains("x51"))

        AppHost.login("layla", "secret")
        val bills = AppHost.open(ChargeBillActivity::class.java)
        val received = tap(bills, R.id.rl_rec)
        // The received list formats its entries with send_toyou; the expected entry names Omar and
        // a single Rose.
        assertTrue(AppHost.texts(received).contains(received.getString(R.string.send_toyou, "Omar", "Rose x1")))

        // Gifts given through the app: one entry per kind, newest first, each with its picture and all its gifts counted.
        val dana = AppHost.users.addAccount("dana", "secret", "Dana")
        // login returns Omar's uid, and 2000 is set as his wallet's first value before the three
        // sends below.
        AppHost.users.setWallet(AppHost.login("omar", "secret"), 2000, 0)
        // Sends gift 1 with a count of 3, then gift 2 twice with a count of 7, each to Dana with
        // an empty room argument.
        for ((gift, num) in listOf("1" to 3, "2" to 7, "2" to 7)) AppHost.send { Room.giveGift(dana, gift, "", num, it) }
        val gifts = profile(dana).findViewById<RecyclerView>(R.id.rv_gift)
        val entries = (0 until gifts.childCount).map { gifts.getChildAt(it) }
        // Worked: the two gift-2 sends add up to 7 + 7 = 14 and come first as the newest kind,
        // followed by gift 1's 3.
        assertEquals(listOf("x14", "x3"), entries.map { it.findViewById<TextView>(R.id.num).text.toString() })
        // A BitmapDrawable in each entry's image view shows its picture was set as a bitmap.
        assertTrue(entries.all { it.findViewById<ImageView>(R.id.image).drawable is BitmapDrawable })
    }
}
