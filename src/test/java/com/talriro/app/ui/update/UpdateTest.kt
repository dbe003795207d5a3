/*
 * Sets a forced update config before any test and checks that launching home leads to the update
 * screen with no cancel button.
 */
package com.talriro.app.ui.update

import android.view.View
import com.talriro.app.R
import com.talriro.app.host.AppHost
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The update check that home makes against the client config. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class UpdateTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            AppHost.startBackend()
            // Set in BeforeClass so the config is in place before home's check; version 9999 is
            // expected to count as newer than the build, and force_update 1 asks for a forced
            // update.
            AppHost.users.setConfig("updateConfig", mapOf("version" to 9999, "force_update" to 1, "apk_url" to "http://127.0.0.1/app.apk"))
        }
    }

    @Test
    fun aNewerForcedVersionOpensTheUpdateScreenWithoutCancel() {
        AppHost.login("layla", "secret")
        val screen = AppHost.launch()
        // launch ends on UpdateActivity rather than home.
        assertEquals(UpdateActivity::class.java, screen.javaClass)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.cancel).visibility)
    }
}
