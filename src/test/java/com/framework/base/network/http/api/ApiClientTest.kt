/*
 * Checks that ApiClient's signed, encrypted request reaches a route on a local ApiServer and that
 * the decrypted answer comes back. It also checks that a client with a different sign key is
 * refused before the route runs. setUp starts one server per test whose route adds params a and b
 * and echoes did. get sends through a given client and blocks until a callback fires.
 */
package com.framework.base.network.http.api

import android.app.Application
import com.framework.base.fw.utils.deviceutils.DeviceManager
import com.framework.base.network.http.Request
import com.google.gson.JsonObject
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.backend.ApiServer

/** ApiClient's signed, encrypted request and decrypted answer, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApiClientTest {
    private val decryptKey = "0123456789abcdef"
    private val signKey = "sign-key"
    @Volatile private var handled = 0
    private lateinit var server: ApiServer

    @Before
    fun setUp() {
        server = ApiServer(decryptKey, signKey).on("ptu-api/test/sum") { call ->
            handled++
            mapOf("sum" to call.params["a"].asInt + call.params["b"].asInt, "did" to call.param("did"))
        }.start()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    private fun get(client: ApiClient): ApiResponse {
        val latch = CountDownLatch(1)
        var result: ApiResponse? = null
        client.get("${server.baseUrl()}/api/ptu-api/test/sum", mapOf("a" to 2, "b" to 40), null, object : ApiCallback {
            override fun onResponse(response: ApiResponse) {
                result = response
                latch.countDown()
            }

            override fun onFailure(req: Request, e: Exception) {
                latch.countDown()
            }
        })
        // If onFailure fires instead, result stays null and result!! fails the test.
        assertTrue(latch.await(30, TimeUnit.SECONDS))
        return result!!
    }

    @Test
    fun signedRequestIsAnsweredAndWrongSignRefused() {
        val context = RuntimeEnvironment.getApplication()
        val deviceManager = DeviceManager(context)

        val ok = get(ApiClient(context, decryptKey, signKey, deviceManager))
        assertTrue(ok.isSuccess)
        val data = ok.data as JsonObject
        // 2 + 40 from the params sent in get.
        assertEquals(42, data["sum"].asInt)
        assertEquals(deviceManager.did, data["did"].asString)

        val refused = get(ApiClient(context, decryptKey, "other-key", deviceManager))
        assertFalse(refused.isSuccess)
        assertEquals("sign error", refused.msg)
        // Exactly one call reached the route, so the wrongly signed one was turned away before it.
        assertEquals(1, handled)
    }
}
