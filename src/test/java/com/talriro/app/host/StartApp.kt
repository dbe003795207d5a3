package com.talriro.app.host

import java.io.File
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (`mvn -Pstart test`): starts the app as its users do, then prints the screen it
 * reaches, its texts and the path of a screenshot. Not part of the test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class StartApp {
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() = AppHost.startBackend()
    }

    @Test
    fun start() {
        val screen = AppHost.launch()
        println("Screen: ${screen.javaClass.name}")
        AppHost.texts(screen).forEach { println("  $it") }
        val png = AppHost.screenshot(screen, File(System.getProperty("build.dir", "target"), "start-screen.png"))
        println("Screenshot: ${png.absolutePath}")
    }
}
