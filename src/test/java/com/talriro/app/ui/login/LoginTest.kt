/*
 * Drives the login screens under Robolectric against the backend that AppHost starts once for the
 * class. Fields are filled through type, and each outcome is judged by the class of the activity
 * that tap returns. The phone-based flows read the SMS code back from AppHost.users.sentCode. That
 * code is keyed by the area text shown on screen followed by the typed number.
 */
package com.talriro.app.ui.login

import android.app.Activity
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.talriro.app.R
import com.talriro.app.bean.user.LoginResult
import com.talriro.app.local.SharePreStore
import com.talriro.app.host.AppHost
import com.talriro.app.host.AppHost.tap
import com.talriro.app.ui.home.HomeTabActivity
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The login screens' jobs: ID + password, phone + SMS code, and setting the login password. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class LoginTest {
    /**
     * Runs once, before any test in the class, so all tests here talk to this one backend.
     */
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() = AppHost.startBackend()
    }

    /**
     * Sets the text of the EditText with the given id on screen; an id that is not on that
     * screen's layout throws.
     */
    private fun type(screen: Activity, id: Int, text: String) = screen.findViewById<EditText>(id).setText(text)

    @Test
    fun logInWithIdAndPassword() {
        val screen = AppHost.open(IDLoginActivity::class.java)
        type(screen, R.id.et_phone, "omar")
        type(screen, R.id.et_code, "secret")
        // Every login test ticks the agreement box before tapping next.
        screen.findViewById<CheckBox>(R.id.checkbox_agreement).isChecked = true
        assertEquals(HomeTabActivity::class.java, tap(screen, R.id.next).javaClass)
    }

    @Test
    fun aWrongPasswordKeepsTheLoginScreen() {
        val screen = AppHost.open(IDLoginActivity::class.java)
        type(screen, R.id.et_phone, "omar")
        type(screen, R.id.et_code, "guess")
        screen.findViewById<CheckBox>(R.id.checkbox_agreement).isChecked = true
        // With a wrong password, the activity after the tap is still IDLoginActivity rather than
        // HomeTabActivity.
        assertEquals(IDLoginActivity::class.java, tap(screen, R.id.next).javaClass)
    }

    @Test
    fun logInWithPhoneAndSmsCode() {
        val screen = AppHost.open(PhoneLoginActivity::class.java)
        type(screen, R.id.et_phone, "12345678")
        tap(screen, R.id.get_code)
        // The code is stored under the full number: the text of tv_area followed by the typed
        // 12345678.
        val phone = screen.findViewById<TextView>(R.id.tv_area).text.toString() + "12345678"
        type(screen, R.id.et_code, AppHost.users.sentCode(phone))
        screen.findViewById<CheckBox>(R.id.checkbox_agreement).isChecked = true
        assertEquals(HomeTabActivity::class.java, tap(screen, R.id.next).javaClass)
    }

    @Test
    fun setTheLoginPasswordAfterVerifyingThePhone() {
        // Keeps sara's uid to compare with the account the new password logs into.
        val uid = AppHost.login("sara", "secret")
        // On LoginPasswordActivity, set_password leads to the phone verification screen, which tap
        // returns.
        val verify = tap(AppHost.open(LoginPasswordActivity::class.java), R.id.set_password)
        type(verify, R.id.et_phone, "87654321")
        tap(verify, R.id.get_code)
        type(verify, R.id.et_code, AppHost.users.sentCode(verify.findViewById<TextView>(R.id.tv_area).text.toString() + "87654321"))
        // After the code, next leads to the screen with the two password fields.
        val passwordScreen = tap(verify, R.id.next)
        type(passwordScreen, R.id.et_password, "newpass")
        type(passwordScreen, R.id.et_confirm, "newpass")
        tap(passwordScreen, R.id.submit)
        // Stores an empty LoginResult over the saved one before logging in again with the new
        // password.
        SharePreStore.saveLoginResult(LoginResult())
        // Equal uids show that the new password reaches the same account.
        assertEquals(uid, AppHost.login("sara", "newpass"))
    }
}
