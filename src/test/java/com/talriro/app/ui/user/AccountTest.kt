/*
 * Exercises account settings against the backend: blocking through the User request API and then
 * unblocking on screen, deleting an account, the invite history page and user search. Screens are
 * reached from SettingActivity with tap, which returns the activity that follows the click. Their
 * contents are read with AppHost.texts.
 */
package com.talriro.app.ui.user

import android.view.View
import com.framework.base.network.http.Request
import com.framework.base.network.http.api.ApiCallback
import com.framework.base.network.http.api.ApiResponse
import com.talriro.app.R
import com.talriro.app.bean.user.LoginResult
import com.talriro.app.host.AppHost
import com.talriro.app.host.AppHost.tap
import com.talriro.app.local.SharePreStore
import com.talriro.app.network.request.User
import com.talriro.app.ui.login.LoginActivity
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The account's settings and lists: block list, deleting the account, invite history, user search. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class AccountTest {
    /**
     * Runs once, before any test in the class.
     */
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() = AppHost.startBackend()
    }

    @Test
    fun unblockSomeoneFromTheBlockList() {
        val layla = AppHost.login("layla", "secret")
        AppHost.login("omar", "secret")
        // The block call is asynchronous; the latch is released on either a response or a failure,
        // and await waits at most 30 seconds.
        val blocked = CountDownLatch(1)
        // omar, the current user, blocks layla.
        User.blockUser(layla, object : ApiCallback {
            override fun onResponse(response: ApiResponse) = blocked.countDown()
            override fun onFailure(req: Request, e: Exception) = blocked.countDown()
        })
        blocked.await(30, TimeUnit.SECONDS)
        val list = tap(AppHost.open(SettingActivity::class.java), R.id.tv_black)
        assertTrue(AppHost.texts(list).contains("Layla"))
        tap(list, R.id.remove)
        // The list updates in place after remove.
        assertFalse(AppHost.texts(list).contains("Layla"))
        // A newly opened block list must also lack Layla.
        assertFalse(AppHost.texts(AppHost.open(BlalckListActivity::class.java)).contains("Layla"))
    }

    @Test
    fun deleteMyAccount() {
        AppHost.login("sara", "secret")
        val delete = tap(AppHost.open(SettingActivity::class.java), R.id.tv_delete)
        delete.findViewById<View>(R.id.delete).performClick()
        // sure confirms in the dialog that delete opened.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.sure).performClick()
        assertEquals(LoginActivity::class.java, AppHost.settle(delete).javaClass)
        // The saved login result no longer holds a uid.
        assertNull(SharePreStore.getLoginResult().uid)
        AppHost.login("omar", "secret")
        // Stores an empty LoginResult before trying to log in to the deleted account.
        SharePreStore.saveLoginResult(LoginResult())
        // Logging in to the deleted account must throw.
        assertTrue(runCatching { AppHost.login("sara", "secret") }.isFailure)
    }

    @Test
    fun inviteHistoryListsWhoSignedUpWithMyCode() {
        val layla = AppHost.login("layla", "secret")
        val omar = AppHost.login("omar", "secret")
        // Records an invitation between omar and layla; omar's invite page is read after it.
        AppHost.profiles.invited(omar, layla)
        AppHost.launch()
        val texts = AppHost.texts(AppHost.open(InviteActivity::class.java))
        // One line must end with a colon and omar's uid, and Layla's name must be listed.
        assertTrue(texts.toString(), texts.any { it.endsWith(":$omar") })
        assertTrue(texts.toString(), texts.contains("Layla"))
    }

    @Test
    fun searchUsersByNickname() {
        AppHost.login("omar", "secret")
        val search = AppHost.open(SearchActivity::class.java)
        search.findViewById<android.widget.EditText>(R.id.et_search).setText("lay")
        tap(search, R.id.search)
        val texts = AppHost.texts(search)
        assertTrue(texts.toString(), texts.contains("Layla"))
        // Omar, the one searching, must not match lay.
        assertFalse(texts.toString(), texts.contains("Omar"))
    }
}
