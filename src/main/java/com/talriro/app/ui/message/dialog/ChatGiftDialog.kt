/*
 * A full-screen dialog for sending a gift to one peer in a one-to-one chat. The constructor sets
 * up the window, wires the click handlers, loads the coin balance, builds three tabbed gift pages
 * and subscribes to the event bus. The subscription is released when the window detaches. The send
 * button reads the gift from RoomGiftDialog.pickGiftItem, applies the VIP rule and calls
 * Room.giveGift. On success it shows the new gold balance, sends a custom P2P message describing
 * the gift, and posts that message on the bus with code 23. The count goes back to 1 whenever the
 * page changes or a code 8 event arrives.
 */
package com.talriro.app.ui.message.dialog

import android.app.Dialog
import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.ToastUtils
import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.framework.base.network.http.Request
import com.framework.base.network.http.api.ApiCallback
import com.framework.base.network.http.api.ApiResponse
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.talriro.app.R
import com.talriro.app.bean.croom.customMsg.noti.NotificationAttachment
import com.talriro.app.bean.croom.gift.GiftItem
import com.talriro.app.bean.im.OfficalMsg
import com.talriro.app.bean.im.P2PGiftBean
import com.talriro.app.databinding.DialogRoomGiftBinding
import com.talriro.app.local.SharePreStore
import com.talriro.app.netease.NeteaseUtil
import com.talriro.app.network.request.Room
import com.talriro.app.ui.croom.GiftFragment
import com.talriro.app.ui.croom.dialog.RoomGiftDialog
import com.talriro.app.ui.croom.dialog.SimpleChoseDialog
import com.talriro.app.ui.home.HomeTabActivity
import com.talriro.app.ui.paymen.PTUChargeActivity
import com.talriro.app.ui.ranking.dialog.NotifyDialog
import com.talriro.app.ui.vip.VIPActivity
import com.talriro.app.utils.rxbus.ISubcribe
import com.talriro.app.utils.rxbus.MessageEvent
import com.talriro.app.utils.rxbus.Observer
import com.talriro.app.utils.rxbus.RxBus

/**
 * mPeerUid is used twice: as the receiver in the gift request, and as the session and recipient of
 * the custom message built after a successful send.
 */
class ChatGiftDialog(context: FragmentActivity,mPeerUid:String): Dialog(context, R.style.progress_dialog) {

    /**
     * 礼物数量
     */
    var num: Int = 1

    /**
     * Set first in init, because initGood needs this activity's fragment manager and lifecycle for
     * the pager adapter.
     */
    private lateinit var mContext: FragmentActivity
    /**
     * Stops a second request from starting while one is in flight. It is set before the call and
     * cleared at the start of both callbacks, before their UI work is queued.
     */
    var isSending = false

    /**
     * Inflated with no parent. It becomes the content view in init, so every view reference in the
     * dialog goes through this binding.
     */
    internal val binding: DialogRoomGiftBinding =
        DialogRoomGiftBinding.inflate(LayoutInflater.from(context), null, false)

    
    /**
     * Without this release, the bus listener would keep receiving code 8 events and writing to
     * this dialog's views after it has closed.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (null != subscription)
            subscription!!.release()
    }

    /**
     * The label shows HomeTabActivity.walletInfo?.gold, not the callback argument. The text is set
     * on the UI thread because a view is changed.
     */
    private fun freshCoin() {
        HomeTabActivity.updateWallect(object : NeteaseUtil.ObjectCallback<Int> {
            override fun onBack(objects: Int) {
                ThreadUtils.runOnUiThread {
                    binding.tvCoins.text = "${HomeTabActivity.walletInfo?.gold}"
                }
            }

        })
    }
    /**
     * Null until the end of init, which is why onDetachedFromWindow checks it before releasing.
     */
    private var subscription: Observer? = null
    
    /**
     * The titles and fragments are matched by index: position 0 is the hot tab backed by "game", 1
     * is flag, and 2 is VIP.
     */
    private fun initGood() {
        val titles = arrayOf(context.resources.getString(R.string.hot),context.resources.getString(R.string.flag),"VIP")
        val fragmentList = arrayListOf<Fragment>(
            GiftFragment.newInstance("game"),
            GiftFragment.newInstance("flag"),
            GiftFragment.newInstance("vip")
        )

        // The adapter uses the activity's fragment manager and lifecycle, so the gift pages belong
        // to the activity and not to the dialog.
        binding.pager.adapter = VIPActivity.TabHostFragmentPagerAdapter(mContext.supportFragmentManager, mContext.lifecycle, fragmentList)
        TabLayoutMediator(binding.tab, binding.pager) { tab, position ->
            tab.text = titles[position]
        }.attach()


        
        // Each page change resets the count to 1 and hides the lucky label, so a count chosen on
        // one tab never carries over to another.
        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                binding.tvGiftNum.text = "1"
                num = 1
                binding.tvLucky.visibility = View.GONE

            }
        })
        // 这里指tab有多少页
        binding.pager.setOffscreenPageLimit(3)
    }

    /**
     * Zero decor padding and MATCH_PARENT size make the root cover the whole screen. That is what
     * lets a tap on the root act like a tap outside the dialog.
     */
    private fun initWindow() {
        window?.let {
            // 设置内容区域与窗口边框无距离
            it.decorView.setPadding(0, 0, 0, 0)
        }
        val attributes: WindowManager.LayoutParams? = window?.attributes
        attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
        attributes?.height = WindowManager.LayoutParams.MATCH_PARENT
        window?.attributes = attributes
        window?.setGravity(Gravity.CENTER)
        setCancelable(true)
    }

    init {
        mContext = context
        setContentView(binding.root)
        initWindow()
        // A tap on the root closes the dialog. The empty listener on rlGift makes the gift panel
        // clickable, so taps on its blank areas are taken by the panel and do not close the
        // dialog.
        binding.root.setOnClickListener { dismiss() }
        binding.rlGift.setOnClickListener { }
        binding.giftSend.setOnClickListener {
            if (RoomGiftDialog.pickGiftItem != null) {
                // VIP gifts need vip_info to be non-null and lev to be at least 3. For example, a
                // user at level 2 gets the same toast as a non-VIP user. A null gift_type is not
                // treated as vip.
                if(RoomGiftDialog.pickGiftItem?.gift_type.equals("vip")){
                    if(SharePreStore.getUserInfo().vip_info == null){
                        //不是vip
                        ToastUtils.showShort(context.resources.getString(R.string.tip_vip_gift))
                        return@setOnClickListener
                    }else{
                        if(SharePreStore.getUserInfo().vip_info.lev < 3){
                            //vip等级不够
                            ToastUtils.showShort(context.resources.getString(R.string.tip_vip_gift))
                            return@setOnClickListener
                        }
                    }
                }

                // The in-flight check comes after the VIP checks, so a refused VIP gift never sets
                // the flag.
                if (isSending)
                    return@setOnClickListener
                isSending = true
                binding.progress.setVisibility(View.VISIBLE)
                // The label is blanked while the progress view shows. Both callbacks put back
                // R.string.send.
                binding.giftSend.setText("        ")
                val sentGift = RoomGiftDialog.pickGiftItem
                // num can be reset by a page change or a code 8 event while the request runs. This
                // copy keeps the count in the message equal to the count that was sent.
                val sentNum = num
                Room.giveGift(mPeerUid, sentGift?.gift_id, "", sentNum, object : ApiCallback {
                    // On failure the error text goes into the fail_ format and the dialog closes.
                    override fun onFailure(request: Request, e: Exception) {
                        isSending = false
                        ThreadUtils.runOnUiThread {
                            ToastUtils.showShort(String.format(context.resources.getString(R.string.fail_), e.message))
                            binding.giftSend.setText(context.resources.getString(R.string.send))
                            binding.progress.setVisibility(View.GONE)
                            dismiss()
                        }

                    }

                    // A successful response leaves the dialog open so the user can send again. A
                    // failed response shows its msg and closes the dialog.
                    override fun onResponse(response: ApiResponse) {
                        isSending = false
                        ThreadUtils.runOnUiThread {
                            binding.giftSend.setText(context.resources.getString(R.string.send))
                            binding.progress.setVisibility(View.GONE)
                            if (response.isSuccess) {
                                // The data is read as a map from string to number.
                                val walletMap: Map<String, Long> = response.getDataWithType<Map<String, Long>>(object : TypeToken<Map<String, Long>>() {}.type)!!
                                ToastUtils.showShort(context.resources.getString(R.string.success))
                                // The balance changes only when the map has a gold key. For
                                // example, {"gold": 950} sets walletInfo.gold and the label to
                                // 950, and a map without gold leaves both as they were.
                                if (null != walletMap["gold"]) {
                                    HomeTabActivity.walletInfo?.gold = walletMap["gold"]!!
                                    binding.tvCoins.text = "${HomeTabActivity.walletInfo?.gold}"
                               }

                                // The payload holds the sender uid, the peer uid, the picked
                                // gift's icon and title, and the count as a string. The gift is
                                // the one picked when the send started.
                                val data =
                                    Gson().toJson(
                                        OfficalMsg(
                                            "send_gift",
                                            P2PGiftBean(
                                                SharePreStore.getLoginResult().uid, mPeerUid,
                                                sentGift?.icon, sentNum.toString(),
                                                sentGift?.title
                                            )
                                        )
                                    )

                                // The JSON is wrapped in a NotificationAttachment on a P2P custom
                                // message to the peer. The same message object is sent through
                                // NeteaseUtil and posted on the bus as event 23.
                                val message: IMMessage = MessageBuilder.createCustomMessage(mPeerUid, SessionTypeEnum.P2P, NotificationAttachment(data))
                                NeteaseUtil().sendP2PCustomMsg(message)
                                RxBus.getDefault().post(MessageEvent(23, message))
                            } else {
                                ToastUtils.showShort(response.msg)
                                dismiss()
                            }
                        }
                    }

                })
            } else {
                // The send button does nothing but show this toast until a gift has been picked.
                ToastUtils.showShort(context.resources.getString(R.string.toast_chose_target))
            }
        }
        // Tapping the coin balance opens the charge screen.
        binding.tvCoins.setOnClickListener {
            context.startActivity(Intent(context, PTUChargeActivity::class.java))
        }
        binding.tvLucky.setOnClickListener {
            NotifyDialog(context,"",context.resources.getString(R.string.lucky_context)).show()
        }
        // The choices are 1, 7, 17, 77, 177 and 777. The callback passes back an index, so index 3
        // shows "77" and sets num to 77.
        binding.tvGiftNum.setOnClickListener {
            val plist = ArrayList<String>()
            plist.add("1")
            plist.add("7")
            plist.add("17")
            plist.add("77")
            plist.add("177")
            plist.add("777")
            SimpleChoseDialog(context, plist,120, object:NeteaseUtil.ObjectCallback<Int> {
                override fun onBack(objects: Int) {
                    ThreadUtils.runOnUiThread {
                        binding.tvGiftNum.text = plist[objects]
                        num = plist[objects].toInt()
                    }
                }
            }).show()
        }
        freshCoin()
        initGood()
        
        // Only eventCode 8 is handled, and it resets the count to 1. Other codes are ignored.
        subscription = RxBus.getDefault().subscribe(object : ISubcribe<GiftItem?> {
            override fun onEvent(event: MessageEvent<GiftItem?>) {
                if (event.eventCode == 8) {
                    //切换
                    ThreadUtils.runOnUiThread{
                        binding.tvGiftNum.text = "1"
                        num = 1
                    }
                }
            }
        })
        
    }

}
