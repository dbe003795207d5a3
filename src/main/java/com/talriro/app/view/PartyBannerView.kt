/*
 * A banner strip built from a ViewPager2 and a page indicator, filled either with image banners
 * through setData or with a ranking adapter through setRank. Both call startCount, which runs a
 * Timer that moves the pager forward one page at a time and wraps back to the first page. The
 * Timer reads index, which the page-change callback keeps up to date, and type, which only setData
 * sets. The companion functions turn a tapped banner's jump_info into a web page, room, user
 * profile or activity. onDetachedFromWindow stops the Timer.
 */
package com.talriro.app.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import androidx.viewpager2.widget.ViewPager2

import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.talriro.app.R
import com.talriro.app.bean.user.BannerDetail
import com.talriro.app.databinding.ViewPtuBanneerBinding
import com.talriro.app.local.SharePreStore
import com.talriro.app.netease.NeteaseUtil
import com.talriro.app.ui.croom.BaseRoomActivity
import com.talriro.app.ui.croom.adapter.BSAdapter
import com.talriro.app.ui.explore.adapter.HomeRankAdapter
import com.talriro.app.ui.home.Hfragment.ExploreFragment
import com.talriro.app.ui.home.HomeTabActivity
import com.talriro.app.ui.user.UserInfoActivity
import com.talriro.app.ui.wb.WebViewActivity

import java.util.Timer
import java.util.TimerTask

class PartyBannerView(mContext: Context, attrs: AttributeSet?) : RelativeLayout(mContext, attrs) {
    /**
     * Inflated once at construction and attached to this layout, so pager and indicator exist
     * before setData or setRank is called.
     */
    val binding = ViewPtuBanneerBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Position of the page last selected. It is written by onPageSelected on the main thread and
     * read by the Timer tick on the main thread, and it starts at 0.
     */
    private var index = 0

    /**
     * Holds the one running Timer. startCount cancels any earlier Timer before it replaces it.
     */
    private var timer: Timer? = null

    companion object {
        /**
         * Routes on jump_info.type. "room" opens BaseRoomActivity with link as room_id and owner
         * false. "user" opens UserInfoActivity with link as uid. "page" starts an activity found
         * by class name. Any other type does nothing, and "webview" does nothing while
         * HomeTabActivity.walletInfo is null.
         */
        fun bannerClick(context: Context, bean: BannerDetail) {
            if (bean.jump_info.type == "webview") {  // webview
                if (HomeTabActivity.walletInfo != null) {
                    if (bean.jump_info.link.contains("?")) {
                        val nBaseUrl =
                            "${bean.jump_info.link}&uid=${SharePreStore.getLoginResult().uid}&coin=${HomeTabActivity.walletInfo?.gold}&nickname=${Uri.encode(SharePreStore.getUserInfo().nickname)}"
                        // open "out" hands the URL to any app that handles ACTION_VIEW. Any other
                        // value, including null, opens WebViewActivity with the banner title.
                        if (bean.jump_info.open != null && bean.jump_info.open == "out") {
                            context.startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse(nBaseUrl)
                                )
                            )
                        } else WebViewActivity.start(context, nBaseUrl, bean.title)
                    } else {
                        val nBaseUrl =
                            "${bean.jump_info.link}?uid=${SharePreStore.getLoginResult().uid}&coin=${HomeTabActivity.walletInfo?.gold}&nickname=${Uri.encode(SharePreStore.getUserInfo().nickname)}"
                        if (bean.jump_info.open != null && bean.jump_info.open == "out") {
                            context.startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse(nBaseUrl)
                                )
                            )
                        } else WebViewActivity.start(context, nBaseUrl, bean.title)
                    }
                }
            } else if (bean.jump_info.type == "room")
            //房间
                context.startActivity(
                    Intent(
                        context,
                        BaseRoomActivity::class.java
                    ).putExtra("room_id", bean.jump_info.link)
                        .putExtra("owner", false)
                )
            else if (bean.jump_info.type == "user") // 用户
                context.startActivity(
                    Intent(
                        context,
                        UserInfoActivity::class.java
                    ).putExtra("uid", bean.jump_info.link)
                )
            else if (bean.jump_info.type == "page") // 页面
                try {
                    // link names a class relative to com.talriro.app.ui, so
                    // "user.UserInfoActivity" opens com.talriro.app.ui.user.UserInfoActivity. An
                    // unknown class or a failed start is silently ignored.
                    val cls: Class<*> =
                        Class.forName("com.talriro.app.ui.${bean.jump_info.link}")
                    context.startActivity(Intent(context, cls))
                } catch (ex: Exception) {
                }
        }

        /**
         * Same routing as bannerClick, except webview URLs also carry the current room's id. The
         * room, user and page branches ignore roomId.
         */
        fun roomBannerClick(context: Context, bean: BannerDetail, roomId: String) {
            if (bean.jump_info.type == "webview") {  // webview
                if (HomeTabActivity.walletInfo != null) {
                    // Query parameters start with "?", or "&" when the link already has a query
                    // string, and room_id carries the room the banner was tapped in.
                    val nBaseUrl =
                        "${bean.jump_info.link}${if (bean.jump_info.link.contains("?")) "&" else "?"}uid=${SharePreStore.getLoginResult().uid}&coin=${HomeTabActivity.walletInfo?.gold}&nickname=${Uri.encode(SharePreStore.getUserInfo().nickname)}&room_id=$roomId"
                    // Chooses between the external viewer and the in-app WebViewActivity by the
                    // same "out" test as bannerClick.
                    if (bean.jump_info.open != null && bean.jump_info.open == "out") {
                        context.startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(nBaseUrl)
                            )
                        )
                    } else WebViewActivity.start(context, nBaseUrl, bean.title)
                }
            } else if (bean.jump_info.type == "room")
            //房间
                context.startActivity(
                    Intent(
                        context,
                        BaseRoomActivity::class.java
                    ).putExtra("room_id", bean.jump_info.link)
                        .putExtra("owner", false)
                )
            else if (bean.jump_info.type == "user") // 用户
                context.startActivity(
                    Intent(
                        context,
                        UserInfoActivity::class.java
                    ).putExtra("uid", bean.jump_info.link)
                )
            else if (bean.jump_info.type == "page") // 页面
                // The page branch behaves as in bannerClick: the class name is relative to
                // com.talriro.app.ui, and failures are swallowed.
                try {
                    val cls: Class<*> =
                        Class.forName("com.talriro.app.ui.${bean.jump_info.link}")
                    context.startActivity(Intent(context, cls))
                } catch (ex: Exception) {
                }
        }

    }

    /**
     * Defaults to 1, so a view set up only through setRank keeps the explore-page gate in the
     * Timer tick.
     */
    private var type = 1
    /**
     * plist sets the page count, the number of indicator dots and the wrap point of the Timer.
     * plist and nlist both go to BSAdapter, and the adapter's Int callback is passed straight
     * through to callback. Everything runs inside a try, so an exception leaves the view partly
     * set up with no error reported.
     */
    fun setData(
        context: Context,
        plist: ArrayList<String>,
        nlist: ArrayList<String>,
        mtype: Int,
        scale: Boolean,
        showIndicator: Boolean,
        callback: NeteaseUtil.ObjectCallback<Int>
    ) {
        try {
            this.type = mtype
            val adapter = BSAdapter(context, plist, nlist, scale)
            adapter.setCallbackListener(object : NeteaseUtil.ObjectCallback<Int> {
                override fun onBack(o: Int) {
                    callback.onBack(o)
                }
            })
            binding.pager.adapter = adapter
            binding.indicator.initIndicator(
                plist.size,
                R.drawable.shape_indicator_present_cccccc,
                R.drawable.shape_indicator_present_purple
            )
            binding.pager.registerOnPageChangeCallback(object :
                ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    index = position
                    binding.indicator.setSelectedPage(position)
                }
            })
            // The indicator shows only when requested and there is more than one banner. INVISIBLE
            // rather than GONE keeps the space it takes in the layout.
            if (showIndicator && plist.size > 1)
                binding.indicator.visibility = View.VISIBLE
            else binding.indicator.visibility = View.INVISIBLE
            // A new page every 6 seconds. With an empty plist, startCount does nothing and any
            // earlier Timer keeps running.
            startCount(6,plist.size)
        } catch (e: Exception) {
        }
    }

    /**
     * The ranking pager gets one indicator dot, and its page callback updates only index, not the
     * indicator.
     */
    fun setRank(context: Context, callback: NeteaseUtil.ObjectCallback<Int>) {
        binding.indicator.initIndicator(
            1,
            R.drawable.shape_indicator_present_cccccc,
            R.drawable.shape_indicator_present_purple
        )
        val adapter = HomeRankAdapter(context)
        adapter.setCallbackListener(object : NeteaseUtil.ObjectCallback<Int> {
            override fun onBack(o: Int) {
                callback.onBack(o)
            }

        })
        binding.pager.adapter = adapter
        binding.pager.registerOnPageChangeCallback(object :
                ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    index = position
                }
            })
        // maxIndex is fixed at 2, so the Timer alternates between pages 0 and 1 whatever the
        // adapter's size.
        startCount(6,2)
    }


    /**
     * When maxIndex is 0 or below, nothing happens and an existing Timer is left untouched.
     * Otherwise the old Timer is cancelled and a fresh one is created, because a cancelled Timer
     * cannot be scheduled again.
     */
    fun startCount(changeSec: Int, maxIndex: Int) {
        if (maxIndex > 0) {
            timer?.cancel()
            timer = Timer()
            // The first tick fires after changeSec seconds and later ticks every changeSec
            // seconds, so 6 gives a 6000 ms period. The tick runs on the Timer's own thread, so
            // the pager is only touched inside runOnUiThread.
            timer?.schedule(object : TimerTask() {
                override fun run() {
                    if (context != null) {
                        ThreadUtils.runOnUiThread {
                            // type 1 banners only auto-scroll while the explore page is shown
                            if (type != 1 || ExploreFragment.inpage) {
                                try {
                                    // Wrap-around: with maxIndex 3 and a steady index, the pages
                                    // go 0, 1, 2, then back to 0, each with a smooth scroll. Any
                                    // exception from the pager is ignored for that tick.
                                    if (index == maxIndex - 1) {
                                        binding.pager.setCurrentItem(0, true)
                                    } else {
                                        if (context != null)
                                        binding.pager.setCurrentItem(index + 1, true)
                                    }
                                } catch (ex: Exception) {
                                }
                            }
                        }
                    }
                }
            }, (changeSec * 1000).toLong(), (changeSec * 1000).toLong())

        }
    }

    /**
     * Cancelling here stops further ticks once the view leaves the window. Attaching it again does
     * not restart the pager, because only setData or setRank start a Timer.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        timer?.cancel()
    }
}
