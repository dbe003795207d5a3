package com.talriro.app.host

// Scratch check by helper "home" (removed after use): stored login -> MainActivity -> HomeTabActivity -> Me tab.
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.framework.base.network.http.Request
import com.framework.base.network.http.api.ApiCallback
import com.framework.base.network.http.api.ApiResponse
import com.google.gson.Gson
import com.talriro.app.R
import com.talriro.app.bean.user.LoginResult
import com.talriro.app.local.SharePreStore
import com.talriro.app.network.request.User
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class HomeChainScratch {
    companion object {
        @BeforeClass @JvmStatic fun backend() = AppHost.startBackend()
    }

    @Test
    fun chain() {
        AppHost.users.addAccount("alice", "secret", "Alice")
        val latch = CountDownLatch(1)
        User.IDLogin("alice", "secret", object : ApiCallback {
            override fun onResponse(response: ApiResponse) {
                println("login ${response.isSuccess} ${response.msg}")
                if (response.isSuccess) SharePreStore.saveLoginResult(Gson().fromJson(response.data.toString(), LoginResult::class.java))
                latch.countDown()
            }
            override fun onFailure(request: Request, e: Exception) { e.printStackTrace(); latch.countDown() }
        })
        latch.await(30, TimeUnit.SECONDS)
        val home = AppHost.launch()
        println("Screen: ${home.javaClass.name}")
        AppHost.texts(home).forEach { println("  $it") }
        val pager = home.findViewById<ViewPager2>(R.id.pager)
        pager.setCurrentItem(3, false)
        AppHost.settle(home, 1000, 5000)
        println("Me tab:")
        AppHost.texts(home).forEach { println("  $it") }
        AppHost.screenshot(home, File("/tmp/home-work/me.png"))
        for (id in listOf(R.id.rl_income, R.id.rl_vip, R.id.rl_shop, R.id.rl_family, R.id.ll_star, R.id.rl_mylevel, R.id.rl_cp, R.id.rl_invite, R.id.rl_self, R.id.rl_set)) {
            home.findViewById<View>(id).performClick()
            val next = shadowOf(home).nextStartedActivity
            println("${home.resources.getResourceEntryName(id)} -> ${next?.component?.className} ${next?.extras?.keySet()?.map { it + "=" + next.extras!!.get(it) }}")
            if (id == R.id.rl_set) {
                val set = AppHost.settle(org.robolectric.Robolectric.buildActivity(Class.forName(next!!.component!!.className) as Class<out android.app.Activity>, next).setup().get(), 500, 2000)
                AppHost.texts(set).forEach { println("  $it") }
                for (sid in listOf(R.id.rl_phone_password, R.id.tv_black, R.id.tv_language, R.id.tv_about, R.id.tv_delete)) {
                    set.findViewById<View>(sid).performClick()
                    val n = shadowOf(set).nextStartedActivity
                    println("  ${set.resources.getResourceEntryName(sid)} -> ${n?.component?.className}")
                    if (sid == R.id.tv_language) {
                        val lang = org.robolectric.Robolectric.buildActivity(Class.forName(n!!.component!!.className) as Class<out android.app.Activity>, n).setup().get()
                        lang.findViewById<View>(R.id.ar).performClick()
                        shadowOf(android.os.Looper.getMainLooper()).idle()
                        println("  lan saved=" + SharePreStore.getLocalStringValue(lang, "lan") + " finishing=" + lang.isFinishing)
                    }
                }
                set.findViewById<View>(R.id.tv_logout).performClick()
                val n = shadowOf(set).nextStartedActivity
                println("  logout -> ${n?.component?.className} uid=${SharePreStore.getLoginResult().uid}")
            }
        }
    }
}
