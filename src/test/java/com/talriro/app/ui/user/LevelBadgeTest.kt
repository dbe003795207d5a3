/*
 * Robolectric tests of the level and badge screens, run against a backend started once for the
 * class. The first adds two accounts and records a gift from one to the other. It then logs in as
 * the giver and walks from the home screen's fourth tab through the level row to the level screen.
 * There it reads the wealth fragment's labels and serializes the stored profile. The second test
 * logs in, opens the badge screen with title, description and media extras, and looks for the
 * title and description among its texts.
 */
package com.talriro.app.ui.user

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.android.material.tabs.TabLayout
import com.talriro.app.R
import com.talriro.app.host.AppHost
import com.talriro.app.local.SharePreStore
import com.talriro.app.ui.user.fragment.UserLevelFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.ByteArrayOutputStream
import java.io.ObjectOutputStream

/** The user's wealth and charm levels, and a badge's page. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class LevelBadgeTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() = AppHost.startBackend()
    }

    @Test
    fun theMeTabsLevelRowShowsTheWealthLevelFromTheGoldGiven() {
        val me = AppHost.users.addAccount("giver", "secret", "Giver")
        val other = AppHost.users.addAccount("taker", "secret", "Taker")
        // The 1500 gold recorded here drives the check at the end: it puts the giver at Lv.1, with
        // 1500 of the 5000 shown for reaching Lv.2.
        AppHost.ranks.addGift(me, other, AppHost.rooms.addRoom(other, "Taker's room", "eg", ""), 1500, System.currentTimeMillis())
        AppHost.login("giver", "secret")
        val home = AppHost.launch()
        home.findViewById<TabLayout>(R.id.tabbar).getTabAt(3)!!.view.performClick()
        AppHost.settle(home)
        home.findViewById<View>(R.id.rl_mylevel).performClick()
        val levels = AppHost.settle(home) as FragmentActivity
        // A fragment without arguments gives null here and is skipped. first throws
        // NoSuchElementException when no attached fragment has type 0.
        val wealth = levels.supportFragmentManager.fragments.filterIsInstance<UserLevelFragment>()
            .first { it.arguments?.getInt("type") == 0 }.requireView()
        fun text(id: Int) = wealth.findViewById<TextView>(id).text.toString()
        assertEquals(listOf("Lv.1", "Lv.2", "1500/5000"), listOf(text(R.id.tv_now_lev), text(R.id.tv_next_lev), text(R.id.now_exp)))
        // The profile with its levels still serializes, as a Serializable extra would be.
        ObjectOutputStream(ByteArrayOutputStream()).writeObject(SharePreStore.getUserInfo())
    }

    @Test
    fun aBadgePageShowsTheBadgesTitleAndDescription() {
        AppHost.login("sara", "secret")
        // As UserInfoActivity opens it for a tapped badge.
        val badge = AppHost.open(BadgeViewActivity::class.java, Intent().putExtra("title", "Top Gifter")
            .putExtra("desc", "Gave the most gifts this month").putExtra("url", "${AppHost.server.baseUrl()}/media/badge.svga"))
        assertTrue(AppHost.texts(badge).containsAll(listOf("Top Gifter", "Gave the most gifts this month")))
    }
}
