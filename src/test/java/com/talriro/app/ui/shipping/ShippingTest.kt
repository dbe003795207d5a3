/*
 * Moves coins with a payment password. setPaymentPassword sets the password and reloads the
 * wallet, and then each test starts a transfer or an exchange. The password is typed on the dialog
 * keypad with enterPassword. Each test then checks that the money screen is finishing and that its
 * history lists the move. The order in each test is login, then setPaymentPassword, then the money
 * screen.
 */
package com.talriro.app.ui.shipping

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.talriro.app.R
import com.talriro.app.host.AppHost
import com.talriro.app.ui.home.HomeTabActivity
import com.talriro.app.ui.paymen.EventRecordActivity
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Coins moved with the payment password: a seller's transfer to a user, diamonds changed into coins. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class ShippingTest {
    /**
     * Runs once, before any test in the class.
     */
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() = AppHost.startBackend()
    }

    /** Sets the payment password on the screen DiamondFragment opens, and loads the wallet as home does. */
    private fun setPaymentPassword(pwd: String) {
        // isfinish is passed as true, and the screen is expected to be finishing after submit.
        val passwordScreen = AppHost.open(SetPasswordActivity::class.java, Intent().putExtra("isfinish", true))
        passwordScreen.findViewById<EditText>(R.id.et_password).setText(pwd)
        passwordScreen.findViewById<EditText>(R.id.et_confirm).setText(pwd)
        passwordScreen.findViewById<View>(R.id.submit).performClick()
        AppHost.settle(passwordScreen)
        assertTrue(passwordScreen.isFinishing)
        // Reloads the wallet the way HomeTabActivity does, once the password is set.
        HomeTabActivity.updateWallect()
    }

    /** Taps pwd on the keypad of the password dialog that shows. */
    private fun enterPassword(pwd: String) {
        val keypad = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rv_num)
        // Keys 1 to 9 are children 0 to 8 and the 0 key is child 10, using Char minus Char for the
        // index; for 123456 the taps go to children 0, 1, 2, 3, 4 and 5.
        for (digit in pwd) keypad.getChildAt(if (digit == '0') 10 else digit - '1').performClick()
    }

    @Test
    fun aSellerTransfersCoinsWithThePaymentPasswordAndSeesItInTheHistory() {
        val sara = AppHost.login("sara", "secret")
        // layla becomes a seller with 50000 coins and is the user who sends.
        AppHost.users.setSeller(AppHost.login("layla", "secret"), 50000)
        setPaymentPassword("123456")
        val send = AppHost.open(SendGoldActivity::class.java, Intent().putExtra("uid", sara)
            .putExtra("nickname", "Sara").putExtra("avatar", "").putExtra("pretty", "sara"))
        // 20000 of layla's 50000 coins go to Sara.
        send.findViewById<EditText>(R.id.et_user).setText("20000")
        send.findViewById<View>(R.id.submit).performClick()
        AppHost.settle(send)
        enterPassword("123456")
        AppHost.settle(send)
        assertTrue(send.isFinishing)
        val history = AppHost.texts(AppHost.open(SendHisActivity::class.java))
        assertTrue(history.toString(), history.contains("Sara") && history.contains("Sent 20000 coins"))
    }

    @Test
    fun diamondsChangeIntoCoinsAndShowInTheExchangeRecords() {
        // omar gets 1500000 diamonds, enough to cover the 1000000 exchanged.
        AppHost.users.setWallet(AppHost.login("omar", "secret"), 0, 1500000)
        setPaymentPassword("654321")
        val exchange = AppHost.open(ExchangeActivity::class.java)
        exchange.findViewById<EditText>(R.id.et_diamond).setText("1000000")
        exchange.findViewById<View>(R.id.exchange).performClick()
        AppHost.settle(exchange)
        enterPassword("654321")
        AppHost.settle(exchange)
        assertTrue(exchange.isFinishing)
        val records = AppHost.texts(AppHost.open(EventRecordActivity::class.java, Intent().putExtra("type", "exchange")))
        // The records must show 1000000 diamonds and +100000 coins, a rate of ten diamonds to one
        // coin.
        assertTrue(records.toString(), records.contains("+100000") && records.contains("1000000"))
    }
}
