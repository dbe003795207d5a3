package com.talriro.app.host

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.talriro.app.network.AppGlobal
import java.io.File
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.backend.ApiServer
import standin.backend.RankEndpoints
import standin.backend.RoomEndpoints
import standin.backend.UserEndpoints

/**
 * The app's host here, in place of a device: starts the stand-in backend on 127.0.0.1 and points the
 * app's setting at it, launches the manifest's launcher activity under Robolectric, and follows the
 * screens that the app starts until they settle.
 */
object AppHost {
    private const val DECRYPT_KEY = "0123456789abcdef"
    private const val SIGN_KEY = "talriro-sign-key"
    lateinit var server: ApiServer
    lateinit var users: UserEndpoints
    lateinit var rooms: RoomEndpoints

    /** Runs before the application is created, which reads the setting in AppGlobal.init. */
    fun startBackend() {
        server = ApiServer(DECRYPT_KEY, SIGN_KEY).start()
        users = UserEndpoints().register(server)
        rooms = RoomEndpoints(users).register(server)
        RankEndpoints(users, rooms).register(server)
        // A few hosts with open rooms, so that the home screen has something to list.
        for ((name, country) in listOf("Layla" to "eg", "Omar" to "sa", "Sara" to "eg")) {
            rooms.addRoom(users.addAccount(name.lowercase(), "secret", name), "$name's room", country, "")
        }
        System.setProperty(AppGlobal.SETTING, "${server.baseUrl()},$DECRYPT_KEY,$SIGN_KEY")
    }

    /** Starts the launcher activity as the home screen does and returns the screen the app settles on. */
    fun launch(): Activity {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        return settle(Robolectric.buildActivity(activityClass(intent.component!!.className), intent).setup().get())
    }

    /** Runs the main looper, starting each activity the app asks for, until nothing new comes for a while. */
    fun settle(start: Activity, quietMillis: Long = 3000, maxMillis: Long = 30000): Activity {
        var current = start
        val end = System.currentTimeMillis() + maxMillis
        var quietSince = System.currentTimeMillis()
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < quietMillis) {
            shadowOf(Looper.getMainLooper()).idle()
            val next = shadowOf(current).nextStartedActivity
            if (next?.component != null) {
                current = Robolectric.buildActivity(activityClass(next.component!!.className), next).setup().get()
                quietSince = System.currentTimeMillis()
            } else {
                Thread.sleep(50)
            }
        }
        shadowOf(Looper.getMainLooper()).idle()
        return current
    }

    /** The texts the screen shows, in view order. */
    fun texts(activity: Activity): List<String> {
        val out = ArrayList<String>()
        fun walk(view: View) {
            if (!view.isShown) return
            if (view is TextView && view.text.isNotBlank()) out.add(view.text.toString())
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(activity.window.decorView)
        return out
    }

    /** Draws the screen into a PNG (needs @GraphicsMode(NATIVE)). */
    fun screenshot(activity: Activity, file: File): File {
        val root = activity.window.decorView
        val metrics = activity.resources.displayMetrics
        root.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, metrics.widthPixels, metrics.heightPixels)
        val bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    @Suppress("UNCHECKED_CAST")
    private fun activityClass(name: String) = Class.forName(name) as Class<out Activity>
}
