package com.talriro.app.ui.paymen

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.talriro.app.R
import com.talriro.app.host.AppHost
import com.talriro.app.ui.home.Hfragment.HomeFragment
import com.talriro.app.ui.shipping.BindPhoneActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The wallet: income and diamonds tabs, and the bill links. No store billing here, so no recharge. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class WalletTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() = AppHost.startBackend()
    }

    /** Logs in as username and opens the wallet's diamonds tab from the coins on the home tab. */
    private fun diamondsFromHome(username: String): Activity {
        AppHost.login(username, "secret")
        val home = AppHost.launch()
        // The home tab loads the wallet and shows the coins, whose tap opens it.
        home.findViewById<TabLayout>(R.id.tabbar).getTabAt(1)!!.view.performClick()
        AppHost.settle(home)
        home.findViewById<View>(R.id.tv_coins).performClick()
        val wallet = AppHost.settle(home)
        wallet.findViewById<TabLayout>(R.id.tab).getTabAt(1)!!.select()
        AppHost.settle(wallet, quietMillis = 500)
        return wallet
    }

    @Test
    fun theWalletShowsTheDiamondsAndItsBillOpensTheExchangeRecords() {
        val me = AppHost.users.addAccount("holder", "secret", "Holder")
        AppHost.users.setWallet(me, 1200, 2500)
        val wallet = diamondsFromHome("holder")
        assertEquals("2500", wallet.findViewById<TextView>(R.id.diamond_num).text.toString())
        assertTrue(AppHost.texts(wallet).containsAll(listOf(wallet.getString(R.string.my_income), wallet.getString(R.string.diamonds))))

        wallet.findViewById<View>(R.id.bill).performClick()
        val bill = AppHost.settle(wallet)
        assertTrue(bill is ChargeBillActivity)
        bill.findViewById<View>(R.id.rl_exchange).performClick()
        val records = AppHost.settle(bill)
        assertEquals("exchange", (records as EventRecordActivity).intent.getStringExtra("type"))
    }

    @Test
    fun theMeTabsIncomeShowsTheDiamondsRightAfterStart() {
        val me = AppHost.users.addAccount("earner", "secret", "Earner")
        AppHost.users.setWallet(me, 300, 4700)
        AppHost.login("earner", "secret")
        val home = AppHost.launch()
        home.findViewById<TabLayout>(R.id.tabbar).getTabAt(3)!!.view.performClick()
        AppHost.settle(home)
        home.findViewById<View>(R.id.rl_income).performClick()
        val wallet = AppHost.settle(home)
        wallet.findViewById<TabLayout>(R.id.tab).getTabAt(1)!!.select()
        AppHost.settle(wallet, quietMillis = 500)
        assertEquals("4700", wallet.findViewById<TextView>(R.id.diamond_num).text.toString())
    }

    @Test
    fun exchangeWithNoBoundPhoneAsksForAPhone() {
        val me = AppHost.users.addAccount("nophone", "secret", "No Phone")
        AppHost.users.setWallet(me, 0, 1000000)
        // As the app starts afresh: the home tab's once-a-process wallet load is left set by the test before.
        HomeFragment.isDontFresh = false
        val wallet = diamondsFromHome("nophone")
        wallet.findViewById<View>(R.id.exchange).performClick()
        val bind = AppHost.settle(wallet)
        assertTrue(bind is BindPhoneActivity)
        // A wrong code is refused, and the loading dialog goes so that the user can try again.
        bind.findViewById<EditText>(R.id.et_phone).setText("5550100")
        bind.findViewById<EditText>(R.id.et_code).setText("0000")
        bind.findViewById<View>(R.id.next).performClick()
        AppHost.settle(bind)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }
}
