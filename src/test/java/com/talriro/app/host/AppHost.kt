package com.talriro.app.host

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.framework.base.network.http.Request
import com.framework.base.network.http.api.ApiCallback
import com.framework.base.network.http.api.ApiResponse
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.talriro.app.R
import com.talriro.app.bean.user.LoginResult
import com.talriro.app.local.SharePreStore
import com.talriro.app.network.AppGlobal
import com.talriro.app.network.request.User
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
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
    lateinit var ranks: RankEndpoints
    lateinit var profiles: standin.backend.ProfileEndpoints
    lateinit var families: standin.backend.FamilyEndpoints
    lateinit var guilds: standin.backend.GuildEndpoints

    /** Runs before the application is created, which reads the setting in AppGlobal.init. */
    fun startBackend() {
        server = ApiServer(DECRYPT_KEY, SIGN_KEY).start()
        users = UserEndpoints().register(server)
        rooms = RoomEndpoints(users).register(server)
        standin.backend.RoomPlayEndpoints(users, rooms, RankEndpoints(users, rooms).register(server).also { ranks = it }).register(server)
        profiles = standin.backend.ProfileEndpoints(users).register(server).also { it.ranks = ranks }
        families = standin.backend.FamilyEndpoints(users).register(server).also { rooms.families = it }
        standin.backend.MediaEndpoints(users).register(server)
        guilds = standin.backend.GuildEndpoints(users).register(server).also { it.ranks = ranks; it.rooms = rooms }
        standin.backend.ShopEndpoints(users).register(server)
        // A few hosts with open rooms, so that the home screen has something to list.
        for ((name, country) in listOf("Layla" to "eg", "Omar" to "sa", "Sara" to "eg")) {
            rooms.addRoom(users.addAccount(name.lowercase(), "secret", name), "$name's room", country, "")
        }
        System.setProperty(AppGlobal.SETTING, "${server.baseUrl()},$DECRYPT_KEY,$SIGN_KEY")
    }

    /** Logs in as IDLoginActivity does, keeping the LoginResult in SharePreStore; returns the uid. */
    fun login(username: String, password: String): String {
        val latch = CountDownLatch(1)
        User.IDLogin(username, password, object : ApiCallback {
            override fun onResponse(response: ApiResponse) {
                if (response.isSuccess) {
                    SharePreStore.saveLoginResult(Gson().fromJson(response.data.toString(), LoginResult::class.java))
                }
                latch.countDown()
            }

            override fun onFailure(req: Request, e: Exception) = latch.countDown()
        })
        latch.await(30, TimeUnit.SECONDS)
        return SharePreStore.getLoginResult().uid!!
    }

    /** Sends one of the app's requests as the logged-in user and returns its answer's data (null if it is no JSON object). */
    fun send(request: (ApiCallback) -> Unit): JsonObject? {
        val latch = CountDownLatch(1)
        var data: JsonObject? = null
        request(object : ApiCallback {
            override fun onResponse(response: ApiResponse) {
                data = JsonParser.parseString(response.data.toString()).takeIf { it.isJsonObject }?.asJsonObject
                latch.countDown()
            }

            override fun onFailure(req: Request, e: Exception) = latch.countDown()
        })
        latch.await(30, TimeUnit.SECONDS)
        return data
    }

    /** Starts one screen with the intent the app would send, and follows what it starts. */
    fun <T : Activity> open(cls: Class<T>, intent: Intent = Intent()): Activity =
        settle(Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get())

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

    /** Taps the view id on screen, as a finger would, and returns the screen the app settles on. */
    fun tap(screen: Activity, id: Int): Activity {
        screen.findViewById<View>(id).performClick()
        return settle(screen)
    }

    /** Confirms the dialog the screen shows last (SingleChoseDialog). */
    fun confirm(screen: Activity) {
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.sure).performClick()
        settle(screen)
    }

    /** A new account of its own, its username the nickname in lower case, password "secret". */
    fun account(nickname: String) = users.addAccount(nickname.lowercase(), "secret", nickname)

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

    /**
     * Taps view and answers the image picker it opens (ACTION_GET_CONTENT) as the gallery would, with a
     * small PNG from the cache; then runs the crop screen the app starts next and hands its result back.
     */
    fun pickImage(activity: Activity, view: View) {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES)
        view.performClick()
        // Taken from the started list (which settle reads), so that settle does not run the cropper again
        // while the app uploads its output.
        val pick = shadowOf(activity).nextStartedActivity
        val image = File(app.cacheDir, "picked.png")
        image.outputStream().use { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, Intent().setData(android.net.Uri.fromFile(image)))
        val crop = shadowOf(activity).nextStartedActivity
        val cropper = Robolectric.buildActivity(activityClass(crop.component!!.className), crop).setup().get()
        shadowOf(activity).receiveResult(crop, shadowOf(cropper).resultCode, shadowOf(cropper).resultIntent)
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
