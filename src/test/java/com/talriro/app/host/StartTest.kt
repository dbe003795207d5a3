package com.talriro.app.host

import com.talriro.app.ui.home.HomeTabActivity
import com.talriro.app.ui.login.LoginActivity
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
        AppHost.login("layla", "secret")
        val screen = AppHost.launch()
        assertEquals(HomeTabActivity::class.java, screen.javaClass)
        val texts = AppHost.texts(screen)
        for (room in listOf("Layla's room", "Omar's room", "Sara's room")) {
            // The list shows each room's title after its country's flag.
            assertTrue(texts.toString(), texts.any { it.endsWith(room) })
        }
    }
}
