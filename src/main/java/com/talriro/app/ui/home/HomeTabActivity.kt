package com.talriro.app.ui.home

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup.LayoutParams
import android.view.animation.Animation
import android.view.animation.Animation.AnimationListener
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.framework.base.network.http.Request
import com.framework.base.network.http.api.ApiCallback
import com.framework.base.network.http.api.ApiResponse
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.gyf.immersionbar.ImmersionBar
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.model.BroadcastMessage
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.talriro.app.MainActivity
import com.talriro.app.R
import com.talriro.app.base.BaseActivity
import com.talriro.app.bean.charge.WalletBean
import com.talriro.app.bean.croom.gift.LuckyBag
import com.talriro.app.bean.user.LoginResult
import com.talriro.app.bean.user.UserInfo
import com.talriro.app.databinding.ActivityHomeTabBinding
import com.talriro.app.local.SharePreStore
import com.talriro.app.netease.NeteaseUtil
import com.talriro.app.network.AppGlobal
import com.talriro.app.network.request.User
import com.talriro.app.ui.croom.BaseRoomActivity
import com.talriro.app.ui.croom.RoomViewModel
import com.talriro.app.ui.home.Hfragment.ExploreFragment
import com.talriro.app.ui.home.Hfragment.HomeFragment
import com.talriro.app.ui.home.Hfragment.MeFragment
import com.talriro.app.ui.home.Hfragment.MsgFragment
import com.talriro.app.ui.login.LoginActivity
import com.talriro.app.ui.update.UpdateActivity
import com.talriro.app.ui.user.UserInfoActivity
import com.talriro.app.ui.vip.VIPActivity
import com.talriro.app.ui.wb.WebViewActivity
import com.talriro.app.utils.AgoraUtil
import com.talriro.app.utils.DimensionConvert
import com.talriro.app.utils.rxbus.MessageEvent
import com.talriro.app.utils.rxbus.RxBus
import com.talriro.app.view.HomeTabView
import com.talriro.app.view.LuckyBagBoardView
import com.talriro.app.view.RedPointView
import java.lang.ref.WeakReference
import java.lang.reflect.Type

class HomeTabActivity : BaseActivity() {
    private lateinit var binding: ActivityHomeTabBinding

    companion object {
        var hasSetListener: Boolean = false
        var msgPoint: RedPointView? = null
        var inpage = false
        /** The home screen last resumed: the broadcast listener, set once a process, draws on it. */
        private var current = WeakReference<HomeTabActivity>(null)
        var walletInfo: WalletBean? = WalletBean()
        var hasPopUpdate = false
        fun updateWallect(call: NeteaseUtil.ObjectCallback<Int>) {
            User.getWalletInfo(object : ApiCallback {
                override fun onFailure(request: Request, e: Exception) {

                }

                override fun onResponse(response: ApiResponse) {
                    if (response.isSuccess) {
                        walletInfo = response.getDataWithClass(WalletBean::class.java)!!
                        call.onBack(1)
                    }
                }
            })
        }
        fun updateWallect() {
            User.getWalletInfo(object : ApiCallback {
                override fun onFailure(request: Request, e: Exception) {

                }

                override fun onResponse(response: ApiResponse) {
                    if (!response.isSuccess) return
                    walletInfo = response.getDataWithClass(WalletBean::class.java)!!
                    ThreadUtils.runOnUiThread {
                        RxBus.getDefault()
                            .post(MessageEvent(5, 1))
                    }
                }
            })
        }
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this).fitsSystemWindows(false).statusBarColor("#000000")
            .statusBarDarkFont(false).init()
    }

    override fun initView() {
        binding = ActivityHomeTabBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        msgPoint = RedPointView(this)
        setTab()
        binding.roomCloseImage.setOnClickListener {
            binding.roomMinLayout.visibility = View.GONE
            BaseRoomActivity.roomVM.quitRoom()
            BaseRoomActivity.roomVM = RoomViewModel()
            BaseRoomActivity.cacheRoomInfo = null
            AgoraUtil().getInstance().leaveChannel()
        }

        binding.layoutRotate.setOnClickListener {
            binding.roomMinLayout.visibility = View.GONE
            var intent = Intent(this, BaseRoomActivity::class.java)
            intent.putExtra("room_id", BaseRoomActivity.cacheRoomInfo?.room_id)
            intent.putExtra("owner", BaseRoomActivity.cacheRoomInfo?.owner)
            intent.putExtra("isBack", true)
            startActivity(intent)
        }

        if (!hasSetListener) {
            hasSetListener = true
            AgoraUtil().getInstance().init(this)
            NeteaseUtil().observervMessage(object : NeteaseUtil.ObjectCallback<List<IMMessage>> {
                override fun onBack(objects: List<IMMessage>?) {
                    RxBus.getDefault().post(MessageEvent(1, objects))
                    if (NIMClient.getService(MsgService::class.java)
                            .getTotalUnreadCount(true) > 0
                    ) {
                        ThreadUtils.runOnUiThread {
                            msgPoint?.setRedPoint(
                                true,
                                NIMClient.getService(MsgService::class.java)
                                    .getTotalUnreadCount(true)
                            )
                        }
                    }
                }
            })
            NeteaseUtil().registerChatRoomStatus()
            NeteaseUtil().registBoardcast(object : NeteaseUtil.ObjectCallback<BroadcastMessage> {
                override fun onBack(objects: BroadcastMessage) {
                    //判断消息是什么
                    val type: Type = object : TypeToken<HashMap<String?, Any?>?>() {}.type
                    val data: Map<String, Any> =
                        Gson().fromJson(objects.content, type)
                    if (data.containsKey("action") && data.get("action").toString() == "lucky_bag_start") {
                        //幸运礼物
                        val luckybag =
                            Gson().fromJson(Gson().toJson(data.get("payload")), LuckyBag::class.java)
                        RxBus.getDefault().post(MessageEvent(17, luckybag))
                        //place anim
                        val home = current.get()
                        if (inpage && home != null) {
                            ThreadUtils.runOnUiThread {
                                var luckyBagBoardView = LuckyBagBoardView(home,luckybag)
                                val lp = RelativeLayout.LayoutParams(
                                    LayoutParams.MATCH_PARENT,
                                    DimensionConvert.dip2px(home,50f)
                                )
                                luckyBagBoardView.layoutParams = lp
                                home.binding.root.addView(luckyBagBoardView)
                                var anim: Animation? = null
                                anim =
                                    AnimationUtils.loadAnimation(home, R.anim.boardcast_anim)
                                anim!!.setAnimationListener(object : AnimationListener {
                                    override fun onAnimationStart(animation: Animation?) {
                                    }

                                    override fun onAnimationEnd(animation: Animation?) {
                                        try {
                                            anim?.cancel()
                                            anim = null
                                            ThreadUtils.runOnUiThread {
                                                home.binding.root.removeView(luckyBagBoardView)
                                            }
                                        } catch (e: Exception) {
                                        }
                                    }
                                    override fun onAnimationRepeat(animation: Animation?) {
                                    }
                                })
                                luckyBagBoardView.startAnimation(anim)
                            }
                        }
                    }
                }
            })
            NeteaseUtil().registerRoomMsgListener(object : NeteaseUtil.ObjectCallback<ChatRoomMessage> {
                override fun onBack(objects: ChatRoomMessage) {
                    RxBus.getDefault().post(MessageEvent(11, objects))
                }
            })
            NeteaseUtil().sendRoomMsgListener(object : NeteaseUtil.ObjectCallback<ChatRoomMessage> {
                override fun onBack(objects: ChatRoomMessage) {
                    RxBus.getDefault().post(MessageEvent(12, objects))
                }
            })
            NeteaseUtil().msgRevokeListener(object : NeteaseUtil.PosObjCallback<IMMessage> {
                override fun onBack(pos: Int, obj: IMMessage) {
                    RxBus.getDefault().post(MessageEvent(15, pos))
                }
            })

        }
        if (intent.getBooleanExtra("jump", false)) {
            intent.removeExtra("jump")
            if (intent.getStringExtra("type").equals("user")) {
                //跳转主播界面
                intent.getStringExtra("uid")?.let { UserInfoActivity.start(this, it) }
            } else if (intent.getStringExtra("type").equals("webview")) {
                if (walletInfo?.gold != null) {
                    val path: String = "${intent.getStringExtra("uid")}?uid=${SharePreStore.getLoginResult().uid}&coin=${walletInfo?.gold}&nickname=${Uri.encode(SharePreStore.getUserInfo().nickname)}"
                    WebViewActivity.start(this,path,"")
                }
            }else if (intent.getStringExtra("type").equals("room")) {
                //跳转主播界面
                var i = Intent(this, BaseRoomActivity::class.java)
                i.putExtra("room_id", intent.getStringExtra("uid"))
                i.putExtra("owner", false)
                startActivity(i)
            } else if (intent.getStringExtra("type").equals("page")) {
                //跳转到固定界面
                try {
                    val c = Class.forName("com.talriro.app.ui.${intent.getStringExtra("uid")}")
                    val i = Intent(this, c)
                    startActivity(i)
                } catch (e: Exception) {
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        inpage = true
        current = WeakReference(this)
        NeteaseUtil().observeOnlineStatus(this)
        if (BaseRoomActivity.cacheRoomInfo != null) {
            binding.roomMinLayout.visibility = View.VISIBLE
            try {
                Glide.with(this).load(BaseRoomActivity.cacheRoomInfo!!.thumbnail)
                    .into(binding.avatarImage)
            } catch (e: Exception) {

            }

        } else {
            binding.roomMinLayout.visibility = View.GONE
        }

        updateInfo()
        if (MainActivity.neteaseLogin) {//消息未读数
            if (NIMClient.getService(MsgService::class.java).getTotalUnreadCount(true) > 0) {
                msgPoint?.setRedPoint(
                    true,
                    NIMClient.getService(MsgService::class.java).getTotalUnreadCount(true)
                )
            } else {
                msgPoint?.setRedPoint(false, 0)
            }

        }
        //update popup
        if (!hasPopUpdate) {
            if (packageManager.getPackageInfo(
                    packageName,
                    0
                ).versionCode < AppGlobal.clientCloudConfig.updateConfig.version
                && AppGlobal.clientCloudConfig.updateConfig.apk_url != null
                && AppGlobal.clientCloudConfig.updateConfig.apk_url.length > 0
            ) {
                startActivity(Intent(this, UpdateActivity::class.java))
            }
        }
    }

    override fun onPause() {
        super.onPause()
        inpage = false
    }

    private fun setTab() {
        var pages = arrayListOf<Fragment>(
            ExploreFragment(),
            HomeFragment(),
            MsgFragment(),
            MeFragment()
        )
        var tabIcons =
            arrayListOf<Int>(
                R.drawable.selector_tab2,
                R.drawable.selector_tab1,
                R.drawable.selector_tab3,
                R.drawable.selector_tab4
            )
        var tabNames = arrayListOf(
            resources.getString(R.string.chat),
            resources.getString(R.string.game),
            resources.getString(R.string.message),
            resources.getString(R.string.my)
        )
        binding.pager.adapter =
            VIPActivity.TabHostFragmentPagerAdapter(
                supportFragmentManager,
                lifecycle,
                pages
            )
        TabLayoutMediator(binding.tabbar, binding.pager) { tab, position ->
            if (position == 2) {
                tab.setCustomView(msgPoint)
            } else {
                tab.setCustomView(HomeTabView(this, position, tabNames, tabIcons))
            }

        }.attach()
        // 设置预加剧数
        binding.pager.offscreenPageLimit = 4
        binding.pager.setUserInputEnabled(false)
        binding.pager.setCurrentItem(0, false)
    }

    private fun updateInfo() {
        if (SharePreStore.getLoginResult().uid != null) {
            User.getAllUserInfo(SharePreStore.getLoginResult().uid, object : ApiCallback {
                override fun onResponse(response: ApiResponse) {
                    if (response.isSuccess) {
                        var user = response.getDataWithClass(UserInfo::class.java)!!
                        if (user.badge_list != null) {
                            var codes: String = ""
                            for (badgeBean in user.badge_list) {
                                codes = codes + "," + badgeBean.code
                            }
                        }
                        SharePreStore.saveUserInfo(user)
                        ThreadUtils.runOnUiThread {
                            RxBus.getDefault().post(MessageEvent(16, 1))
                        }
                        NeteaseUtil().updateInfo()
                    } else if (response.status == 401) {
                        User.logRemote("logout", "status=401 msg=${response.msg}")
                        SharePreStore.saveUserInfo(UserInfo());
                        SharePreStore.saveLoginResult(LoginResult())
                        ThreadUtils.runOnUiThread {
                            var intent =
                                Intent(this@HomeTabActivity, LoginActivity::class.java)
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                            startActivity(intent)
                            finish()
                        }
                    }
                }

                override fun onFailure(request: Request, e: Exception) {

                }
            })
        }

    }

    override fun onBackPressed() {
    }

}
