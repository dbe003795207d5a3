/*
 * Runs the launch screen and decides where the user goes next. It first adds a query-parameter
 * interceptor to the shared API client, then asks for banners into a shared list. Without a stored
 * uid it opens login at once. With one, it asks for a splash ad and an auto-login at the same
 * time, and enterWay links the two results: if an ad is shown, the countdown, skip button or ad
 * tap moves on to home; otherwise a successful auto-login goes straight home. A failed auto-login
 * clears stored login and user data and opens login. Each exit path starts the next activity and
 * then calls finish.
 */
package com.talriro.app

import android.content.Intent
import android.util.Log
import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.framework.base.network.http.Request
import com.framework.base.network.http.api.ApiCallback
import com.framework.base.network.http.api.ApiResponse
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.talriro.app.base.BaseActivity
import com.talriro.app.bean.user.BannerBean
import com.talriro.app.bean.user.BannerDetail
import com.talriro.app.bean.user.LoginResult
import com.talriro.app.bean.user.UserInfo
import com.talriro.app.databinding.ActivityMainBinding
import com.talriro.app.local.SharePreStore
import com.talriro.app.netease.NeteaseUtil
import com.talriro.app.network.request.User
import com.talriro.app.ui.home.HomeTabActivity
import com.talriro.app.ui.login.LoginActivity
import com.talriro.app.utils.LanguageUtil
import java.io.IOException
import java.util.Timer
import java.util.TimerTask
import okhttp3.Interceptor
import okhttp3.Response

class MainActivity : BaseActivity() {

    private lateinit var binding: ActivityMainBinding

    /**
     * Set to 1 only when the splash request returns at least one item. The auto-login, skip and
     * timer code read it to decide which of them navigates.
     */
    private var enterWay = 0// 进入方式 0：加载完成进入 1：广告进入
    private var timer: Timer? = null

    companion object{
        /**
         * Shared through the companion, so these keep their values across instances and can be
         * read from other screens.
         */
        var config : Map<String, Any>? = null
        var bannerList = ArrayList<BannerDetail>()
        var neteaseLogin = false
    }

    /**
     * addInterceptor runs before getConfig and startApp send their requests, so the lan parameter
     * is in place for them.
     */
    override fun initView() {
        binding = ActivityMainBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)

        LanguageUtil().initLan(activity = this)

        addInterceptor()

        getConfig()

        startApp()

        // Skip works only while an ad is shown. Replacing both listeners with empty ones stops a
        // second tap from starting home twice.
        binding.splashSkip.setOnClickListener {
            if (enterWay == 1) {
                enterWay = 0
                binding.splash.setOnClickListener {

                }
                binding.splashSkip.setOnClickListener {

                }
                enterHome()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown so its task no longer posts UI work for this finished activity.
        timer?.cancel()
    }

    /**
     * Both a null uid and an empty uid count as not logged in and lead to the login screen.
     */
    private fun startApp() {
        // 判断是否登录过
        if (SharePreStore.getLoginResult().uid != null && SharePreStore.getLoginResult().uid.isNotEmpty()) {

            // 启动页
            User.getSplash(object : ApiCallback {
                override fun onResponse(response: ApiResponse) {
                    if (response.isSuccess) {
                        val bean = response.getDataWithClass(BannerBean::class.java) as BannerBean
                        // With no items, enterWay stays 0, so navigation is left to the auto-login
                        // success path.
                        if (bean.items == null || bean.items.size <= 0) {

                        } else {
                            enterWay = 1

                            // UI work from these callbacks is posted to the UI thread; only the
                            // first splash item is used.
                            ThreadUtils.runOnUiThread {
                                bean.items?.get(0)?.let { setSplash(it) }
                            }
                        }
                    }
                }

                override fun onFailure(request: Request, e: Exception) {

                }
            })

            User.AutoLogin("", object : ApiCallback {
                override fun onResponse(response: ApiResponse) {
                    if (response.isSuccess) {
                        Log.e("ytm","自动登录完成")
                        // The parsed result is saved first because the Netease login below reads
                        // uid and netease_token back from the store.
                        val result = Gson().fromJson(response.data.toString(), LoginResult::class.java)
                        SharePreStore.saveLoginResult(result)

                        NeteaseUtil().doLogin(this@MainActivity,
                            SharePreStore.getLoginResult().uid,
                            SharePreStore.getLoginResult().netease_token,
                            object : NeteaseUtil.BoolCallback {
                                override fun Result(b: Boolean) {
                                    Log.e("ytm", "云信登录：${b}")

                                    // Set to true whenever the callback fires, whatever the value
                                    // of b.
                                    neteaseLogin = true
                                }
                            })

                        // Clears the playing flag on each stored room music entry, then saves the
                        // list back.
                        if (SharePreStore.getRoomMusicList().size - 1 >= 0 )
                        for (i in 0..SharePreStore.getRoomMusicList().size - 1){
                            SharePreStore.getRoomMusicList()[i].playing = false
                        }
                        SharePreStore.saveRoomMusic(SharePreStore.getRoomMusicList())

                        // When an ad is shown (enterWay 1), this path does nothing more and the ad
                        // countdown or skip leads to home.
                        if (enterWay == 0)
                        ThreadUtils.runOnUiThread {
                            binding.splash.setOnClickListener {

                            }
                            binding.splashSkip.setOnClickListener {

                            }
                            enterHome()
                        }
                    } else {
                        // On a rejected login, stored login and user info are replaced with new
                        // empty instances. The toast formats R.string.fail_ with the server
                        // message before the login screen opens.
                        User.logRemote("logout", "token login fail:${response.msg ?: ""}")
                        SharePreStore.saveLoginResult(LoginResult())
                        SharePreStore.saveUserInfo(UserInfo())
                        ThreadUtils.runOnUiThread {
                            ToastUtils.showShort(String.format(resources.getString(R.string.fail_), response.msg))
                            startActivity(Intent(applicationContext, LoginActivity::class.java))
                            finish()
                        }
                    }
                }

                // A request failure clears the same stored data as a rejection but shows no toast.
                override fun onFailure(request: Request, e: Exception) {
                    User.logRemote("logout", "token login error:${e.message}")
                    SharePreStore.saveLoginResult(LoginResult())
                    SharePreStore.saveUserInfo(UserInfo())
                    ThreadUtils.runOnUiThread {
                        startActivity(Intent(applicationContext, LoginActivity::class.java))
                        finish()
                    }
                }

            })
        } else {
            //首次启动，没有登录过
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
        }

    }

    private fun enterHome() {
        startActivity(Intent(this@MainActivity, HomeTabActivity::class.java))
        finish()
    }
    /**
     * HomeTabActivity receives the jump type and link under "type" and "uid", with "jump" set to
     * true.
     */
    private fun enterHomeByJump(type:String, uid: String) {
        val intent = Intent(this@MainActivity, HomeTabActivity::class.java)
        intent.putExtra("type", type)
        intent.putExtra("uid", uid)
        intent.putExtra("jump", true)
        startActivity(intent)
        finish()
    }

    private fun getConfig() {
        if (SharePreStore.getUserInfo().level != null) {
            if (SharePreStore.getUserInfo().level?.charm != null && SharePreStore.getUserInfo().level?.wealth != null) {
                val userLevel = SharePreStore.getUserInfo().level.charm.lev
                val richLevel = SharePreStore.getUserInfo().level.wealth.lev
            }
        }
        // Builds a string with a leading comma before every badge code; codes a and b give ",a,b".
        var badess = ""
        if (SharePreStore.getUserInfo().badge_list != null) {
            //徽章列表
            for(badge in SharePreStore.getUserInfo().badge_list){
                badess = badess + "," + badge.code
            }
        }

        User.getBanner(object : ApiCallback{
            override fun onResponse(response: ApiResponse) {
                if (response.isSuccess) {
                    val bean = response.getDataWithClass(BannerBean::class.java) as BannerBean
                    // Replaces the shared list only on success; on failure the previous list
                    // stays.
                    bannerList = bean.items
                }
            }

            override fun onFailure(request: Request, e: Exception) {

            }
        })
    }

    //设置公共参数
    private fun addInterceptor(){
        // The language is read once, when the interceptor is added, and that value is attached to
        // every later request.
        val language = LanguageUtil().getCurrentLanguage(this)
        PtuApplication.apiClient?.addInterceptor(object : Interceptor {
            @Throws(IOException::class)
            override fun intercept(chain: Interceptor.Chain): Response {
                // setQueryParameter replaces any value already under the same name.
                // PtuApplication.isDebug returns false, so only the lan-only branch below runs.
                if (PtuApplication.isDebug()) {
                    val request = chain.request()
                    val url = request.url()
                        .newBuilder()
                        .setQueryParameter("lan", language)
                        .setQueryParameter("debug", "ptu")
                        .setQueryParameter("ckey", "ptu")
                        .build()
                    val newRequest = request.newBuilder().url(url).build()
                    return chain.proceed(newRequest)
                }
                val request = chain.request()
                val url = request.url()
                    .newBuilder()
                    .setQueryParameter("lan", language)
                    .build()
                val newRequest = request.newBuilder()
                    .url(url)
                    .build()
                return chain.proceed(newRequest)
            }
        })
    }

    private fun setSplash(bean: BannerDetail){
        binding.splash.visibility = View.VISIBLE
        binding.splash.run {
            setOnClickListener {
                // The ad tap acts only when jump_info has a non-empty type. It cancels the timer
                // first so the countdown cannot also call enterHome.
                if (enterWay == 1 && bean.jump_info != null && bean.jump_info!!.type?.isNotEmpty() == true) {
                    binding.splash.setOnClickListener {

                    }
                    binding.splashSkip.setOnClickListener {

                    }
                    timer?.cancel()

                    enterHomeByJump(bean.jump_info!!.type.toString(), bean.jump_info!!.link)

                }
            }
        }

        // Image load errors are swallowed so the countdown below still starts.
        try {
            Glide.with(this).load(bean.img).into(binding.splashImg)
        } catch (e: Exception) {}

        startCount(bean.stay_ts.toInt())
    }

    /**
     * Ticks every 1000 ms starting at once. With sec 3 the label shows 3, 2, 1, 0. At 0 it goes
     * home if enterWay is still 1; at -1 it goes home in any case.
     */
    private fun startCount(sec: Int){
        var count = sec
        timer?. cancel()
        timer = Timer()
        timer?.schedule(object : TimerTask(){
            override fun run() {
                // Ticks after the activity starts finishing are ignored; count is not decremented
                // on them.
                if (isFinishing || isDestroyed) {

                } else {
                    // count is copied because the timer thread decrements it before the posted UI
                    // block runs.
                    val current = count
                    ThreadUtils.runOnUiThread {
                        if (current == 0) {
                            if (enterWay == 1) {
                                timer?.cancel()
                                enterHome()
                            }
                        }
                        if (current < 0) {
                            timer?.cancel()
                            enterHome()
                        }
                        binding.splashSkip.text = "${current}s,${resources.getString(R.string.skip)}"
                    }
                    count--
                }
            }
        }, 0, 1000)
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        // Black status bar with light icons.
        ImmersionBar.with(this).statusBarColor("#000000").statusBarDarkFont(false).init()
    }

}
