package com.talriro.app.ui.user

import com.talriro.app.R
import com.talriro.app.host.AppHost
import com.talriro.app.local.SharePreStore
import java.net.URL
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Editing my profile's avatar: a photo picked from the gallery, cropped and uploaded. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class ModifyInfoTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() = AppHost.startBackend()
    }

    @Test
    fun changeMyAvatar() {
        AppHost.login("omar", "secret")
        AppHost.launch()
        val edit = AppHost.open(ModifyInfoActivity::class.java)
        AppHost.pickImage(edit, edit.findViewById(R.id.rl_head))
        AppHost.settle(edit)

        // The backend took the uploaded photo's link as the avatar, and serves the photo there.
        val avatar = SharePreStore.getUserInfo().avatar
        assertTrue(avatar, avatar.startsWith(AppHost.server.baseUrl()) && URL(avatar).readBytes().isNotEmpty())
    }
}
