/*
 * Finds every view-binding class on the test classpath and inflates each under the app theme,
 * gathering failures into one assertion. It lists the binding package's directories through the
 * class loader and keeps file names ending in Binding.class. Each class's static inflate is then
 * called by reflection, using a two-argument form where one exists.
 */
package com.talriro.app.databinding

import android.app.Application
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import com.facebook.drawee.backends.pipeline.Fresco
import com.talriro.app.R
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BindingInflateTest {
    /** Every binding in the build, committed or generated, inflates its layout and binds. */
    @Test
    fun everyBindingInflatesItsLayout() {
        // getResources returns every classpath root holding the package, so both compiled and
        // generated classes are searched. File(it.toURI()) needs each hit to be a directory, not a
        // jar entry. distinct drops names found in more than one root.
        val dirs = javaClass.classLoader!!.getResources("com/talriro/app/databinding").toList()
        val names = dirs.flatMap { File(it.toURI()).list()!!.toList() }.filter { it.endsWith("Binding.class") }.map { it.removeSuffix(".class") }.distinct()
        // Fails if the scan found 40 or fewer classes, so an empty scan cannot pass.
        assertTrue(names.size > 40)
        // As PtuApplication does at start: SimpleDraweeView needs Fresco.
        Fresco.initialize(RuntimeEnvironment.getApplication())
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_PartyU)
        val inflater = LayoutInflater.from(context)
        val failed = names.mapNotNull { name ->
            val cls = Class.forName("com.talriro.app.databinding.$name")
            try {
                // The two-argument inflate belongs to merge-rooted layouts, which must attach to a
                // parent. The others get a parent only for layout params, with attachToRoot false.
                val twoArgs = cls.methods.firstOrNull { it.name == "inflate" && it.parameterTypes.size == 2 }
                if (twoArgs != null) {
                    twoArgs.invoke(null, inflater, FrameLayout(context))
                } else {
                    cls.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)
                        .invoke(null, inflater, FrameLayout(context), false)
                }
                null
            } catch (e: Exception) {
                "$name: ${(e.cause ?: e).toString().take(300)}"
            }
        }
        // Comparing with the empty string puts every failing binding into the assertion message.
        assertEquals("", failed.joinToString("\n"))
    }
}
