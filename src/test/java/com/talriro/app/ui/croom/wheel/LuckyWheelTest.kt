/*
 * Runs the lucky wheel screen against the backend that AppHost starts once for the class. Each
 * test logs in, seeds a wallet through AppHost.users, refreshes the home screen's wallet copy and
 * opens the wheel. The paid button then spends coins, and the test waits on AppHost.settle and the
 * main looper before it reads the reward dialog and the wheel's counters. The second test follows
 * the paid spin into the free mode's task dialog.
 */
package com.talriro.app.ui.croom.wheel

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talriro.app.R
import com.talriro.app.host.AppHost
import com.talriro.app.ui.home.HomeTabActivity
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The lucky wheel, as LuckyWheelActivity.start opens it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class LuckyWheelTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() = AppHost.startBackend()
    }

    @Test
    fun aPaidSpinTakesItsPriceAndPaysTheSlotItStopsOn() {
        AppHost.users.setWallet(AppHost.login("layla", "secret"), 1000, 0)
        HomeTabActivity.updateWallect() // as the home screen loads the wallet
        val wheel = AppHost.open(LuckyWheelActivity::class.java)
        wheel.findViewById<View>(R.id.btn_play1).performClick()
        AppHost.settle(wheel)
        // idleFor moves the paused main looper's clock on by five seconds, so posts delayed up to
        // then run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)) // the wheel turns, then shows the reward
        // The reward dialog's title shows the win as "x" followed by a number. With a title of
        // "x200", won is 200 and the coin line must read "700".
        val won = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.title).text.removePrefix("x").toString().toLong()
        // The expected balance is the seeded 1000, less a spin price of 500, plus the win.
        assertEquals((500 + won).toString(), wheel.findViewById<TextView>(R.id.tv_coins).text.toString())
        // One paid spin adds one point to the experience counter, shown as 1/100.
        assertEquals("1/100", wheel.findViewById<TextView>(R.id.tv_exp).text.toString())
    }

    @Test
    fun aPaidSpinFinishesTheFirstTaskWhoseRewardIsAFreeSpin() {
        AppHost.users.setWallet(AppHost.login("omar", "secret"), 1000, 0)
        HomeTabActivity.updateWallect() // as the home screen loads the wallet
        val wheel = AppHost.open(LuckyWheelActivity::class.java)
        wheel.findViewById<View>(R.id.btn_play1).performClick()
        AppHost.settle(wheel)
        wheel.findViewById<View>(R.id.mode_free).performClick()
        wheel.findViewById<View>(R.id.task).performClick()
        AppHost.settle(wheel)
        val tasks = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rv_task)
        // The first row's button claims the task that the paid spin completed, and the button then
        // shows the finished label.
        tasks.getChildAt(0).findViewById<View>(R.id.btn_next).performClick()
        AppHost.settle(wheel)
        assertEquals(wheel.getString(R.string.finished), tasks.getChildAt(0).findViewById<TextView>(R.id.btn_next).text.toString())
        // The claimed reward puts one free spin on the counter.
        assertEquals("1", wheel.findViewById<TextView>(R.id.tv_free).text.toString())
    }
}
