/*
 * Founds a family through its creation screen and then checks the backend's record directly.
 * AppHost.pickImage feeds an image to the cover view, the form is filled in and submitted, and
 * AppHost.families reads back the stored card of the founder's family.
 */
package com.talriro.app.ui.family

import android.view.View
import android.widget.EditText
import com.talriro.app.R
import com.talriro.app.host.AppHost
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Founding a family: a cover picked from the gallery and uploaded, a name and an introduction. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class CreateFamilyTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() = AppHost.startBackend()
    }

    @Test
    fun createAFamilyWithAnUploadedCover() {
        val me = AppHost.users.addAccount("founder", "secret", "Founder")
        AppHost.login("founder", "secret")
        val screen = AppHost.open(CreateFamilyActivity::class.java)
        // The picked image is uploaded as the cover, and settle waits for that before the form is
        // filled in.
        AppHost.pickImage(screen, screen.findViewById(R.id.avatar))
        AppHost.settle(screen)
        screen.findViewById<EditText>(R.id.et_name).setText("Oasis")
        screen.findViewById<EditText>(R.id.et_content).setText("Friends of the oasis")
        screen.findViewById<View>(R.id.create).performClick()
        AppHost.settle(screen)

        // A finishing screen shows that the creation went through and the form closed.
        assertTrue(screen.isFinishing)
        val family = AppHost.families.card(AppHost.families.familyOf(me))
        assertEquals(listOf("Oasis", "Friends of the oasis"), listOf(family["name"], family["introduction"]))
        // The cover is the uploaded image, served by the backend.
        val cover = family["avatar"] as String
        // The cover URL is the failure message, so a failure shows what was stored. readBytes
        // fetches the image from the test server, and the result must not be empty.
        assertTrue(cover, cover.startsWith(AppHost.server.baseUrl()) && URL(cover).readBytes().isNotEmpty())
    }
}
