package com.talriro.app.ui.family

import android.content.Intent
import android.widget.TextView
import com.talriro.app.R
import com.talriro.app.host.AppHost
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The family ranking: families by the gold their members gave in the chosen period. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class FamilyRankTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() = AppHost.startBackend()
    }

    /** A new account that founds a family named name and gives gifts of gold at the given times. */
    private fun family(founder: String, name: String, vararg gifts: Pair<Long, Long>) {
        val uid = AppHost.users.addAccount(founder, "secret", founder)
        AppHost.families.addFamily(uid, name, "", "")
        val room = AppHost.rooms.addRoom(uid, "$founder's room", "eg", "")
        for ((gold, time) in gifts) AppHost.ranks.addGift(uid, uid, room, gold, time)
    }

    @Test
    fun theDailyRankPutsTheFamilyThatGaveMostTodayFirst() {
        val now = System.currentTimeMillis()
        family("lion", "Gold Lions", 500L to now, 2000L to now - 40 * 86400_000L)
        family("whale", "Blue Whales", 300L to now, 400L to now)
        AppHost.login("sara", "secret")
        // As FamilyCenterActivity opens it.
        val rank = AppHost.open(FamilyRankActivity::class.java, Intent().putExtra("index", 0))
        fun text(id: Int) = rank.findViewById<TextView>(id).text.toString()
        assertEquals(listOf("Blue Whales", "700", "Gold Lions"), listOf(text(R.id.no1_nick), text(R.id.no1_value), text(R.id.no2_nick)))
    }
}
