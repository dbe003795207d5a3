/*
 * Drives User.IDLogin and User.getUserInfo through AppGlobal's client against a local ApiServer
 * holding one account. setUp points AppGlobal's setting at the server, using the same keys the
 * server was built with, then clears the stored login. The test checks three things: a wrong
 * password is refused and nothing is stored, the right one returns a LoginResult, and the stored
 * login lets the next request through.
 */
package com.talriro.app.network.request

import android.app.Application
import com.framework.base.network.http.Request
import com.framework.base.network.http.api.ApiCallback
import com.framework.base.network.http.api.ApiResponse
import com.google.gson.Gson
import com.talriro.app.bean.user.LoginResult
import com.talriro.app.bean.user.UserInfo
import com.talriro.app.local.SharePreStore
import com.talriro.app.network.AppGlobal
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.backend.ApiServer
import standin.backend.UserEndpoints

/** ID login as IDLoginActivity does it, through AppGlobal's client, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserLoginTest {
    private lateinit var server: ApiServer

    @Before
    fun setUp() {
        server = ApiServer("0123456789abcdef", "sign-key").start()
        UserEndpoints().register(server).addAccount("alice", "secret", "Alice")
        // URL, decrypt key and sign key, comma-separated, matching ApiServer's arguments. It is
        // set before AppGlobal.init, which reads it.
        System.setProperty(AppGlobal.SETTING, "${server.baseUrl()},0123456789abcdef,sign-key")
        val app = RuntimeEnvironment.getApplication()
        AppGlobal.init(app)
        SharePreStore.init(app)
        // SharePreStore keeps the login in a static field, which outlives the application between tests.
        SharePreStore.saveLoginResult(LoginResult())
    }

    @After
    fun tearDown() {
        server.stop()
    }

    /** Sends one request and, like the login screens, stores the LoginResult of a success. */
    private fun send(request: (ApiCallback) -> Unit): ApiResponse {
        val latch = CountDownLatch(1)
        var result: ApiResponse? = null
        request(object : ApiCallback {
            override fun onResponse(response: ApiResponse) {
                result = response
                latch.countDown()
            }

            override fun onFailure(req: Request, e: Exception) {
                latch.countDown()
            }
        })
        // onFailure leaves result null, so result!! fails the test on a transport error.
        assertTrue(latch.await(30, TimeUnit.SECONDS))
        return result!!
    }

    @Test
    fun wrongPasswordIsRefusedAndRightOneLogsIn() {
        val refused = send { User.IDLogin("alice", "guess", it) }
        assertFalse(refused.isSuccess)
        assertEquals("wrong password", refused.msg)
        // uid stays null because setUp stored an empty LoginResult and the refusal stored nothing.
        assertNull(SharePreStore.getLoginResult().uid)

        val ok = send { User.IDLogin("alice", "secret", it) }
        assertTrue(ok.isSuccess)
        // Stored by the test itself, because IDLogin only returns the answer.
        SharePreStore.saveLoginResult(Gson().fromJson(ok.data.toString(), LoginResult::class.java))
        val login = SharePreStore.getLoginResult()
        assertEquals("alice", login.username)

        // The stored token is what the next request is signed in with.
        val info = send { User.getUserInfo(login.uid, 0, 0, 0, 0, 0, 0, 1, 1, 0, it) }
        assertTrue(info.isSuccess)
        // getDataWithClass maps the answer's data to UserInfo. The nickname given to addAccount
        // must come back.
        assertEquals("Alice", info.getDataWithClass(UserInfo::class.java)!!.nickname)
    }
}
