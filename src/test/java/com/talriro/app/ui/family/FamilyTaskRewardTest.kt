/*
 * Checks the family center's task dialog and its reward screen. center() builds a new founder with
 * a family and 1500 contribution, logs in, launches the app so the home screen holds the user, and
 * opens the center for that family id. Each test then clicks one button and waits with
 * AppHost.settle.
 */
package com.talriro.app.ui.family

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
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

/** The family center's tasks and its treasure-box rewards. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class FamilyTaskRewardTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() = AppHost.startBackend()
    }

    /** A new account with a family, logged in with the app started; returns the family center. */
    private fun center(founder: String): android.app.Activity {
        val uid = AppHost.users.addAccount(founder, "secret", founder)
        val id = AppHost.families.addFamily(uid, "$founder's family", "", "")
        // The 1500 seeded here is the figure the reward screen must show as the user's
        // contribution.
        AppHost.families.addContribution(uid, 1500)
        AppHost.login(founder, "secret")
        AppHost.launch()
        return AppHost.open(FamilyCenterActivity::class.java, Intent().putExtra("family_id", id))
    }

    @Test
    fun theTasksButtonListsTheFamilyTasks() {
        val center = center("tasker")
        center.findViewById<View>(R.id.task).performClick()
        AppHost.settle(center)
        val texts = ArrayList<String>()
        fun walk(v: View) {
            if (v is TextView) texts.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        // The tasks show in a dialog, so their texts are gathered by walking every TextView under
        // the dialog window's decor view, recursing through each ViewGroup.
        walk(ShadowDialog.getLatestDialog().window!!.decorView)
        // The collected texts are the failure message, showing what the dialog held.
        assertTrue(texts.toString(), texts.containsAll(listOf("Spin the lucky wheel 5 times for your family", "+100")))
    }

    @Test
    fun theFirstTreasureBoxOpensAtTheWeeksContribution() {
        val center = center("boxer")
        center.findViewById<View>(R.id.reward).performClick()
        // Here settle returns the reward screen that the click opened.
        val reward = AppHost.settle(center)
        assertEquals("1500", reward.findViewById<TextView>(R.id.tv_mycontribution).text.toString())
        reward.findViewById<View>(R.id.tv_reward1).performClick()
        AppHost.settle(reward)
        // Claiming the first box turns its button into the finished label.
        assertEquals(reward.getString(R.string.finished), reward.findViewById<TextView>(R.id.tv_reward1).text.toString())
        // The second box must stay hidden; GONE and INVISIBLE both pass.
        assertTrue(reward.findViewById<View>(R.id.tv_reward2).visibility != View.VISIBLE)
    }
}
