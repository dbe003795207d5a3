/*
 * Home tab screen that shows the signed-in user's header (avatar, nickname, ID, coin balance,
 * first-recharge strip), a room list and event banners, plus a button that opens a new room.
 * onCreateView wires the click handlers, starts the banner and room-list loads that both fill
 * rvRoom, and subscribes to RxBus so event 16 repaints the header. onResume repaints the header
 * from SharePreStore only while the shared isDontFresh flag is false, then sets it. Network
 * callbacks hop to the UI thread through ThreadUtils before touching binding.
 */
package com.talriro.app.ui.home.Hfragment

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.framework.base.network.http.Request
import com.framework.base.network.http.api.ApiCallback
import com.framework.base.network.http.api.ApiResponse
import com.google.gson.Gson
import com.talriro.app.MainActivity
import com.talriro.app.R
import com.talriro.app.base.BaseFragment
import com.talriro.app.bean.croom.RoomInfo
import com.talriro.app.bean.croom.roomlist.RoomListBean
import com.talriro.app.bean.user.BannerBean
import com.talriro.app.bean.user.BannerDetail
import com.talriro.app.databinding.FragmentHomeBinding
import com.talriro.app.local.SharePreStore
import com.talriro.app.netease.NeteaseUtil
import com.talriro.app.network.request.Room
import com.talriro.app.network.request.User
import com.talriro.app.ui.home.HomeTabActivity
import com.talriro.app.ui.home.adpter.HomeBannerAdapter
import com.talriro.app.ui.home.adpter.HomeRoomAdapter
import com.talriro.app.ui.paymen.PTUChargeActivity
import com.talriro.app.ui.croom.BaseRoomActivity
import com.talriro.app.ui.user.UserInfoActivity
import com.talriro.app.utils.DimensionConvert
import com.talriro.app.utils.DressUtil
import com.talriro.app.utils.SvgaPlayUtil
import com.talriro.app.utils.rxbus.ISubcribe
import com.talriro.app.utils.rxbus.MessageEvent
import com.talriro.app.utils.rxbus.Observer
import com.talriro.app.utils.rxbus.RxBus
import java.net.URL
import java.util.ArrayList

class HomeFragment : BaseFragment() {
    var adapter: BaseFragment.TabHostFragmentPagerAdapter? = null
    private lateinit var binding: FragmentHomeBinding
    private var roomAdapter: HomeRoomAdapter? = null
    /**
     * Rooms handed to HomeRoomAdapter, capped at ten; cleared and refilled on each non-empty
     * successful load.
     */
    private val plist = ArrayList<RoomInfo>()
    /**
     * Only banners whose place is "main_event", taken from MainActivity.bannerList.
     */
    private val bannerList = ArrayList<BannerDetail>()
    /**
     * RxBus handle, released in onDestroy and before each new subscription in onCreateView so
     * recreated views do not stack listeners.
     */
    private var subscriptions: Observer? = null

    companion object {
        // once set, onResume no longer refreshes the user header
        @JvmField var isDontFresh = false
        /**
         * Passing false lets the next visible onResume repaint the header once more.
         */
        fun setDontFresh(b: Boolean) { isDontFresh = b }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (subscriptions != null) {
            subscriptions!!.release()
        }

    }

    override fun onResume() {
        super.onResume()
        // Fragments not marked user-visible skip the refresh entirely and leave the flag
        // untouched.
        if (userVisibleHint) {
            // The first visible resume with the flag false sets it and continues; later resumes
            // return early until setDontFresh(false) is called.
            if (!isDontFresh) {
                isDontFresh = true
            } else {
                return
            }
            // Glide runs only with a non-empty avatar, and context?.let skips it when the fragment
            // has no context.
            if (SharePreStore.getUserInfo() != null && SharePreStore.getUserInfo().avatar != null && SharePreStore.getUserInfo().avatar.isNotEmpty()) {
                context?.let {
                    Glide.with(it)
                            .load(SharePreStore.getUserInfo().avatar)
                            .override(80, 80).into(binding.ivHomeAvatar)
                }
            }
            binding.tvHomeNickname.text = SharePreStore.getUserInfo().nickname
            // is_recharged 0 shows the first-recharge strip, which opens PTUChargeActivity when
            // tapped.
            if (SharePreStore.getUserInfo().is_recharged == 0) {
                binding.llShouchong.visibility = View.VISIBLE
            } else {
                binding.llShouchong.visibility = View.GONE
            }
            // Pretty IDs drop the "ID:" prefix and get 32dp left padding for the bg_pretty_min
            // badge, so username 8888 shows "8888" instead of "ID:8888".
            if (SharePreStore.getUserInfo().is_pretty == 1) {
                binding.tvHomeId.text=SharePreStore.getUserInfo().username
                binding.tvHomeId.setPadding(DimensionConvert.dip2px(context, 32f), 0, 20, 0)
                binding.tvHomeId.setBackgroundResource(R.drawable.bg_pretty_min)
            } else {
                binding.tvHomeId.text = "ID:" + SharePreStore.getUserInfo().username
            }
            // The callback's Int argument is ignored; the balance is read from
            // HomeTabActivity.walletInfo, on the UI thread because the callback thread is not
            // guaranteed.
            HomeTabActivity.updateWallect(object : NeteaseUtil.ObjectCallback<Int> {
                override fun onBack(objects: Int) {
                    ThreadUtils.runOnUiThread {
                        binding.tvCoins.text = HomeTabActivity.walletInfo?.gold.toString()
                        // A null wallet or gold counts as 0 here, so only a strictly negative
                        // balance shows the warning.
                        if ((HomeTabActivity.walletInfo?.gold ?: 0L) < 0L) {
                            binding.warning.visibility = View.VISIBLE
                        } else {
                            binding.warning.visibility = View.GONE
                        }
                    }
                }
            })
            // Level 7 and above gets the gold nickname colour; nothing here resets the colour for
            // lower levels.
            if (SharePreStore.getUserInfo().vip_info != null && SharePreStore.getUserInfo().vip_info.lev >= 7) {
                binding.tvHomeNickname.setTextColor(Color.parseColor("#F9C246"))
            }

        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without a parent; the returned root is attached by the fragment machinery.
        binding = FragmentHomeBinding.inflate(inflater, null, false)
        // Both the coin count and the first-recharge strip lead to the same charge screen.
        binding.tvCoins.setOnClickListener {
            val intent = Intent(requireActivity(), PTUChargeActivity::class.java)
            startActivity(intent)
        }
        binding.llShouchong.setOnClickListener {
            val intent = Intent(requireActivity(), PTUChargeActivity::class.java)
            startActivity(intent)

        }
        binding.createRoom.setOnClickListener {
            // Visitor logins get a toast and no request is sent.
            if (SharePreStore.getLoginResult().uid == "visitor") {
                ToastUtils.showShort("Coming soon")
                return@setOnClickListener
            }
            // Every outcome below (success, empty room_id, exception, unsuccessful or detached
            // response, failure) dismisses this dialog.
            showProgressDialog()
            Room.OpenRoom(object : ApiCallback {
                override fun onResponse(response: ApiResponse) {
                    // isAdded guards the later requireActivity calls, which throw once the
                    // fragment is detached; a detached fragment is treated as a failure.
                    if (isAdded && response.isSuccess) {
                        try {
                            // response.data is turned back into JSON and parsed again to get a
                            // typed RoomInfo from its generic form.
                            val roomInfo = Gson().fromJson(Gson().toJson(response.data), RoomInfo::class.java)
                            if (roomInfo.room_id != null && roomInfo.room_id.isNotEmpty()) {
                                var room_id: String = roomInfo.room_id
                                // Called with the new room_id before the room screen is started.
                                BaseRoomActivity.checkShouldEnterViewRoom(room_id)
                                ThreadUtils.runOnUiThread {
                                    dissmissProgressDialog()
                                    val intent = Intent(requireActivity(), BaseRoomActivity::class.java)
                                    intent.putExtra("room_id", roomInfo.room_id)
                                    // owner=true tells BaseRoomActivity the user is entering the
                                    // room they just opened.
                                    intent.putExtra("owner", true)
                                    requireActivity().startActivity(intent)
                                }

                            } else {
                                openRoomFailed()
                            }
                        } catch (e: Exception) {
                            openRoomFailed()
                        }
                    } else {
                        openRoomFailed()
                    }
                }

                override fun onFailure(request: Request, exception: Exception) {
                    ThreadUtils.runOnUiThread {
                        dissmissProgressDialog()
                        ToastUtils.showShort("Open Room Fail")
                    }
                }
            })
        }
        binding.ivHomeAvatar.setOnClickListener {
            // Tapping the avatar opens the user's own profile; visitors get no response.
            if (SharePreStore.getLoginResult().uid != "visitor") {
                val intent = Intent(requireActivity(), UserInfoActivity::class.java)
                intent.putExtra("uid", SharePreStore.getLoginResult().uid)
                startActivity(intent)
            }
        }

        binding.rvRoom.layoutManager = LinearLayoutManager(context)
        // setBanner and loadData both assign rvRoom.adapter, so whichever assignment runs last
        // decides what the list shows; with cached banners the banner adapter is set at once and a
        // later successful room load replaces it.
        setBanner()
        loadData()
        subscriptions?.release()
        subscriptions = RxBus.getDefault()
            .subscribe(object : ISubcribe<Int> {
                override fun onEvent(messageEvent: MessageEvent<Int>) {
                    // Unlike onResume, this refresh ignores both isDontFresh and userVisibleHint.
                    if (messageEvent.eventCode == 16) { //刷新头像、头饰
                        if (SharePreStore.getUserInfo() != null) {
                            if (SharePreStore.getUserInfo().avatar != null && SharePreStore.getUserInfo().avatar.isNotEmpty()) {
                                context?.let {
                                    SvgaPlayUtil.loadAvatar(
                                        it,
                                        SharePreStore.getUserInfo().avatar,
                                        binding.ivHomeAvatar
                                    )
                                }
                            }
                            if (SharePreStore.getUserInfo().dress != null) {
                                if (SharePreStore.getUserInfo().dress.items != null) {
                                    // An empty headwear URL means none is worn, so the view is
                                    // cleared; a dress with null items leaves the headwear view
                                    // unchanged.
                                    if (DressUtil().findHeadwear(SharePreStore.getUserInfo().dress.items).isNotEmpty()) {
                                        context?.let {
                                            SvgaPlayUtil.LoadHeadwear(
                                                binding.headwearAvatar, it, URL(
                                                    DressUtil().findHeadwear(SharePreStore.getUserInfo().dress.items)
                                                ), SharePreStore.getUserInfo().nickname
                                            )
                                        }
                                    } else {
                                        binding.headwearAvatar.clear()
                                    }
                                }
                            } else {
                                binding.headwearAvatar.clear()
                            }
                        }
                        // Same nickname, first-recharge and ID rules as onResume, but without the
                        // VIP colour or wallet update.
                        binding.tvHomeNickname.text = SharePreStore.getUserInfo().nickname
                        if (SharePreStore.getUserInfo().is_recharged == 0) {
                            binding.llShouchong.visibility = View.VISIBLE
                        } else {
                            binding.llShouchong.visibility = View.GONE
                        }
                        if (SharePreStore.getUserInfo().is_pretty == 1) {
                            binding.tvHomeId.text=SharePreStore.getUserInfo().username
                            binding.tvHomeId.setPadding(DimensionConvert.dip2px(context, 32f), 0, 20, 0)
                            binding.tvHomeId.setBackgroundResource(R.drawable.bg_pretty_min)
                        } else {
                            binding.tvHomeId.text = "ID:" + SharePreStore.getUserInfo().username
                        }
                    }
                }
            })

        return binding.root
    }



    /**
     * Shared failure path for opening a room: closes the dialog and shows the toast on the UI
     * thread.
     */
    private fun openRoomFailed() {
        ThreadUtils.runOnUiThread {
            dissmissProgressDialog()
            ToastUtils.showShort("Open Room Fail")
        }
    }

    private fun loadData() {

        Room.getRoomList("1", "home", "", object : ApiCallback {
            override fun onResponse(response: ApiResponse) {
                if (isAdded && response.isSuccess) {
                    try {
                        var roomlist: RoomListBean = Gson().fromJson(Gson().toJson(response.data), RoomListBean::class.java)
                        // An empty list keeps the previous rooms and adapter, and the progress
                        // view is not hidden on this path.
                        if (roomlist.items.size > 0) {
                            plist.clear()
                            // Adding stops once plist holds ten entries (the size > 9 check); with
                            // 25 items, indices 0 to 9 are added and the rest skipped.
                            for (i in 0..roomlist.items.size - 1) {
                                if (plist.size > 9) {
                                    continue
                                }
                                plist.add(roomlist.items.get(i))
                            }
                            ThreadUtils.runOnUiThread {
                                // A new adapter wraps the same plist on every load; with no
                                // context the adapter becomes null and the list is emptied.
                                roomAdapter = context?.let { HomeRoomAdapter(it, plist) }
                                roomAdapter?.setHasStableIds(false)
                                binding.rvRoom.adapter = roomAdapter
                            }
                        }
                    } catch (e: Exception) {
                        ThreadUtils.runOnUiThread {
                            binding.progress.visibility = View.GONE
                        }
                    }

                }
            }

            override fun onFailure(request: Request, exception: Exception) {
                ThreadUtils.runOnUiThread {
                    binding.progress.visibility = View.GONE

                }
            }
        })
    }

    private fun setBanner() {
        // A cached MainActivity.bannerList avoids a request and is filtered into bannerList right
        // away.
        if (MainActivity.bannerList.size > 0) {
            binding.progress.visibility = View.GONE
            bannerList.clear()
            for (bean in MainActivity.bannerList) {
                if (bean.getPlace() == "main_event") {
                    bannerList.add(bean)
                }
            }

            binding.rvRoom.adapter = context?.let { HomeBannerAdapter(it, bannerList) }
            return
        }
        User.getBanner(object : ApiCallback {

            override fun onResponse(response: ApiResponse) {
                if (response.isSuccess) {
                    var bannerBean: BannerBean = response.getDataWithClass(BannerBean::class.java)!!
                    // Stores the fetched items in MainActivity so later setBanner calls take the
                    // cached path.
                    MainActivity.bannerList = bannerBean.items
                    ThreadUtils.runOnUiThread {
                        binding.progress.visibility = View.GONE
                        for (bean in MainActivity.bannerList) {
                            if (bean.getPlace() == "main_event") {
                                bannerList.add(bean)
                            }
                        }
                        binding.rvRoom.adapter = context?.let { HomeBannerAdapter(it, bannerList) }
                    }
                }
            }

            // A failed banner request changes nothing, so the progress view stays until loadData
            // hides it.
            override fun onFailure(request: Request, exception: Exception) {
            }
        })
    }
}
