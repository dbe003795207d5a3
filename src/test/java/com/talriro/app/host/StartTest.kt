package com.talriro.app.host

import com.framework.base.network.http.Request
import com.framework.base.network.http.api.ApiCallback
import com.framework.base.network.http.api.ApiResponse
import com.google.gson.Gson
import com.talriro.app.bean.user.LoginResult
import com.talriro.app.local.SharePreStore
import com.talriro.app.network.request.User
import com.talriro.app.ui.home.HomeTabActivity
import com.talriro.app.ui.login.LoginActivity
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The app's start, as its users see it: the launcher activity decides between login and home. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class StartTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() = AppHost.startBackend()
    }

    @Test
    fun withNoStoredLoginTheLoginScreenOpens() {
        assertEquals(LoginActivity::class.java, AppHost.launch().javaClass)
    }

    @Test
    fun withAStoredLoginHomeOpensAndListsTheRooms() {
        // Logged in before, as IDLoginActivity does: the LoginResult is kept in SharePreStore.
        val latch = CountDownLatch(1)
        User.IDLogin("layla", "secret", object : ApiCallback {
            override fun onResponse(response: ApiResponse) {
                SharePreStore.saveLoginResult(Gson().fromJson(response.data.toString(), LoginResult::class.java))
                latch.countDown()
            }

            override fun onFailure(req: Request, e: Exception) = latch.countDown()
        })
        assertTrue(latch.await(30, TimeUnit.SECONDS))

        val screen = AppHost.launch()
        assertEquals(HomeTabActivity::class.java, screen.javaClass)
        val texts = AppHost.texts(screen)
        for (room in listOf("Layla's room", "Omar's room", "Sara's room")) {
            // The list shows each room's title after its country's flag.
            assertTrue(texts.toString(), texts.any { it.endsWith(room) })
        }
    }
}
