/*
 * Builds a daily wealth ranking from two gifts between fresh accounts and reads its top two places
 * from the nested fragments of RankActivity. The RankFragment whose index argument is
 * user_gift_give holds RankListFragments. Among those, the one with index daily supplies the view
 * whose no1 and no2 fields are checked.
 */
package com.talriro.app.ui.ranking

import android.content.Intent
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.talriro.app.R
import com.talriro.app.host.AppHost
import com.talriro.app.ui.ranking.fragment.RankFragment
import com.talriro.app.ui.ranking.fragment.RankListFragment
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The wealth, charm and room rankings. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class RankTest {
    /**
     * Runs once, before any test in the class.
     */
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() = AppHost.startBackend()
    }

    @Test
    fun theDailyWealthRankPutsTheBiggestGiverFirst() {
        // Both gifts use the current time, so they count toward the daily list checked below.
        val now = System.currentTimeMillis()
        val big = AppHost.users.addAccount("spender", "secret", "Spender")
        val small = AppHost.users.addAccount("saver", "secret", "Saver")
        val room = AppHost.rooms.addRoom(small, "Saver's room", "eg", "")
        // The first argument is the giver, as the assertion shows: saver gives 300 and spender
        // gives 900, so spender ranks first at 900 and saver second.
        AppHost.ranks.addGift(small, big, room, 300, now)
        AppHost.ranks.addGift(big, small, room, 900, now)
        // sara, a third user, is the one viewing the ranking.
        AppHost.login("sara", "secret")
        // As HomeRoomFragment's wealth button opens it.
        val rank = AppHost.open(RankActivity::class.java, Intent().putExtra("index", 1)) as FragmentActivity
        // requireView throws if the daily list's view has not been created.
        val daily = rank.supportFragmentManager.fragments.filterIsInstance<RankFragment>()
            .first { it.arguments?.getString("index") == "user_gift_give" }
            .childFragmentManager.fragments.filterIsInstance<RankListFragment>()
            .first { it.arguments?.getString("index") == "daily" }.requireView()
        fun text(id: Int) = daily.findViewById<TextView>(id).text.toString()
        // Compared as one list, so a failure shows all three fields.
        assertEquals(listOf("Spender", "900", "Saver"), listOf(text(R.id.no1_nick), text(R.id.no1_value), text(R.id.no2_nick)))
    }
}
