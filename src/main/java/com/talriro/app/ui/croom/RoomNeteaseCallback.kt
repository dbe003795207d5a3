/*
 * Turns chat-room and voice-engine events from the room view model into changes on the room
 * activity: toasts, exits, seat and message list refreshes, gift and lucky-bag effects, and
 * dialogs. Most view work is posted through ThreadUtils.runOnUiThread, but several side effects
 * (quit, finish, Agora calls, menuView calls, the gift queue) run on whatever thread delivers the
 * event. State is shared through BaseRoomActivity's companion roomVM and noSvgaMode and through
 * mutable activity fields such as charmEndTs, seatnum, timer, bagAdapter and cacheFlagList. The
 * roominfo passed in is only used to retry the login when joining fails.
 */
package com.talriro.app.ui.croom

import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.opensource.svgaplayer.SVGAImageView
import com.talriro.app.R
import com.talriro.app.bean.croom.RoomInfo
import com.talriro.app.bean.croom.customMsg.UserFlagBean
import com.talriro.app.bean.croom.gift.AllGiftBean
import com.talriro.app.bean.croom.gift.LuckyBag
import com.talriro.app.bean.croom.gift.SendGiftBean
import com.talriro.app.local.SharePreStore
import com.talriro.app.netease.NeteaseUtil
import com.talriro.app.ui.croom.BaseRoomActivity.Companion.noSvgaMode
import com.talriro.app.ui.croom.BaseRoomActivity.Companion.roomVM
import com.talriro.app.ui.croom.adapter.LuckyBagAdapter
import com.talriro.app.ui.croom.dialog.BagFinishDialog
import com.talriro.app.ui.croom.dialog.NewBagDialog
import com.talriro.app.ui.croom.dialog.RoomCharmFinishDialog
import com.talriro.app.ui.croom.view.RoomFlagVIew
import com.talriro.app.ui.guild.dialog.SingleChoseDialog
import com.talriro.app.utils.AgoraUtil
import com.talriro.app.utils.DimensionConvert
import com.talriro.app.utils.SvgaPlayUtil
import io.agora.rtc2.IRtcEngineEventHandler
import java.net.URL
import com.netease.nimlib.sdk.ResponseCode
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum

/**
 * Every handler reads or writes the given activity's views and fields, and roominfo is kept only
 * for LoginRetryCallback in joinRoomFail.
 */
class RoomNeteaseCallback(
    private val activity: BaseRoomActivity,
    private val roominfo: RoomInfo
) : RoomViewModel.NeteaseListener {
    /**
     * Only KICKOUT and UNLOGIN are handled; all others are ignored. The toast is posted, but the pause,
     * quit and finish run at once on the calling thread.
     */
    override fun joinRoomStatus(status: StatusCode) {
        if (status == StatusCode.KICKOUT) {
            //被踢出房间
            ThreadUtils.runOnUiThread {
                ToastUtils.showShort(activity.resources.getString(R.string.room_be_kick))
            }
            // Music is paused before quit() and finish(), so audio stops even if leaving the room
            // takes time; the toast is posted and may appear after these calls.
            AgoraUtil().getInstance().setMusicPause(true)
            activity.quit()
            activity.finish()
        } else if (status == StatusCode.UNLOGIN) {
            //重新连接
            NeteaseUtil().reconnect(ReconnectCallback())
        }
    }

    /**
     * Hides the loading overlay once the join succeeds; nothing else changes here.
     */
    override fun joinRoomSuccess() {
        ThreadUtils.runOnUiThread { activity.binding.rlLoading.visibility = View.GONE }
    }

    /**
     * 13002 and RES_ROOM_BLACK_LIST end the room the same way. Any other code logs in again with the uid and
     * netease_token stored at login.
     */
    override fun joinRoomFail(code: Int) {
        when (code) {
            13002 -> {
                //房间被关闭
                ThreadUtils.runOnUiThread {
                    ToastUtils.showShort(activity.resources.getString(R.string.room_close))
                }
                AgoraUtil().getInstance().setMusicPause(true)
                activity.quit()
                activity.finish()
            }
            ResponseCode.RES_ROOM_BLACK_LIST -> {
                ThreadUtils.runOnUiThread {
                    ToastUtils.showShort(activity.resources.getString(R.string.room_ban))
                }
                AgoraUtil().getInstance().setMusicPause(true)
                activity.quit()
                activity.finish()
            }
            else -> {
                //重新登录
                NeteaseUtil().doLogin(
                    activity,
                    SharePreStore.getLoginResult().uid,
                    SharePreStore.getLoginResult().netease_token,
                    LoginRetryCallback(roominfo)
                )

            }
        }
    }

    /**
     * Status success on a text message clears the input and redraws the list. Other message types leave
     * typed text alone, status fail only logs, and any other status does nothing.
     */
    override fun SendMsgStatus(chatRoomMessage: ChatRoomMessage) {
        //notify发送状态
        ThreadUtils.runOnUiThread {
            if (chatRoomMessage.status == MsgStatusEnum.success) {
                // The enums are compared by their int value, so any type whose value equals text's
                // counts as text.
                if (chatRoomMessage.msgType.value == MsgTypeEnum.text.value) {
                    activity.binding.etMessage.setText("")
                    activity.msgAdapter?.notifyDataSetChanged()
                }
            } else if (chatRoomMessage.status == MsgStatusEnum.fail) {
                Log.e(
                    "ytm",
                    "Send message fail! Please try again type: " + chatRoomMessage.msgType + " " + chatRoomMessage.attachStr
                )
            }
        }
    }

    /**
     * Fewer than 2 messages redraws the whole list; otherwise only the last row is notified, e.g.
     * 5 messages notify position 4.
     */
    override fun FreshMsgList(plist: ArrayList<ChatRoomMessage>) {
        //刷新留言列表
        ThreadUtils.runOnUiThread {
            if (plist.size < 2) {
                activity.msgAdapter?.notifyDataSetChanged()
            } else {
                activity.msgAdapter?.notifyItemChanged(plist.size - 1)
                // canScrollVertically(1) is false only when the list is already at its bottom;
                // then it follows the new row (position 4 in the example), otherwise it shows the
                // newMsg hint and leaves the scroll alone.
                if (!activity.binding.rvMsg.canScrollVertically(1)) {
                    //到底部
                    activity.binding.rvMsg.smoothScrollToPosition(plist.size - 1)
                } else {
                    activity.binding.newMsg.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Nothing runs once the activity is finishing or destroyed; the admin and mic menu calls run
     * on the calling thread, and only the view changes after them are posted.
     */
    override fun RoomQueueChange() {
        if (!activity.isDestroyed && !activity.isFinishing) {
            if (roomVM.isAdmin(SharePreStore.getLoginResult().uid)) {
                activity.menuView?.setAdmin()
            }
            //刷新麦位
            Log.e("ytm", "上麦状态：${roomVM.isUpMic}")
            // While up on a mic the music bar shows; otherwise a positive getMicPos() selects
            // jinYingMic() and zero or less selects downMic().
            if (roomVM.isUpMic) {
                activity.menuView?.upMic()
                ThreadUtils.runOnUiThread {
                    activity.binding.llMusic.visibility = View.VISIBLE
                }
                activity.menuView?.checkShouldCloseMic()
            } else {
                if (roomVM.getMicPos() > 0) {
                    activity.menuView?.jinYingMic()
                } else {
                    activity.menuView?.downMic()
                }
                // The voice engine is told the user is off the mic on every update where isUpMic
                // is false, not only when that state changes.
                AgoraUtil().getInstance().setUpMic(false)
                ThreadUtils.runOnUiThread {
                    activity.binding.llMusic.visibility = View.GONE
                }
            }
            // One posted block does the pk score, charm race, seat count and seat data refreshes
            // in that order.
            ThreadUtils.runOnUiThread {
                //pk模式刷新得分
                if (activity.seatAdapter != null && activity.seatAdapter!!.pkMode) {
                    roomVM.roomInfo?.micro_queue?.let {
                        activity.binding.seatShaderView.setData(it)
                    }
                }
                //魅力值排行
                if (roomVM.roomInfo?.activity != null && !roomVM.charmMode) {
                    // Example: end_ts 500 and now 499 s means the race is still running, so both
                    // timestamps are copied and the countdown is drawn.
                    if ((roomVM.roomInfo?.activity?.gift_race?.end_ts ?: 0L) > System.currentTimeMillis() / 1000) {
                        activity.charmEndTs = roomVM.roomInfo?.activity?.gift_race?.end_ts ?: 0L
                        activity.charmStartTs = roomVM.roomInfo?.activity?.gift_race?.start_ts ?: 0L
                        activity.setCharm()
                    } else {
                        activity.charmEndTs = 0
                        activity.binding.charmTime.visibility = View.GONE
                        // The seat overlay is hidden only when an adapter exists, it is not in pk
                        // mode and micro_mode is known to lack "pk"; a null micro_mode gives null,
                        // not false, so the overlay stays.
                        if (activity.seatAdapter != null && !activity.seatAdapter!!.pkMode) {
                            if (roomVM.roomInfo?.micro_mode?.contains("pk") == false) {
                                activity.binding.seatShaderView.visibility = View.GONE
                            }
                        }
                        roomVM.charmMode = false
                    }
                } else if (roomVM.charmMode) {
                    if (roomVM.roomInfo?.activity != null && roomVM.roomInfo?.activity?.gift_race?.end_ts != null) {
                        // The strict < keeps a race whose end_ts equals the current second in the
                        // running branch.
                        if (roomVM.roomInfo?.activity?.gift_race!!.end_ts < System.currentTimeMillis() / 1000) {
                            // The finish dialog is built only when room_id is non-null; clearing
                            // charmMode below keeps later queue updates from showing it again.
                            roomVM.roomInfo?.room_id?.let { RoomCharmFinishDialog(activity, it) }?.show()
                            activity.charmEndTs = 0

                            activity.binding.charmTime.visibility = View.GONE
                            if (activity.seatAdapter != null && !activity.seatAdapter!!.pkMode) {
                                if (roomVM.roomInfo?.micro_mode?.contains("pk") == false) {
                                    activity.binding.seatShaderView.visibility = View.GONE
                                }
                            }
                            // Cancelling and nulling the timer stops the countdown after the race
                            // has ended.
                            if (activity.timer != null) {
                                activity.timer!!.cancel()
                                activity.timer = null
                            }
                            roomVM.charmMode = false
                        } else {
                            activity.charmEndTs = roomVM.roomInfo?.activity?.gift_race!!.end_ts
                            activity.charmStartTs = roomVM.roomInfo?.activity?.gift_race?.start_ts ?: 0L
                            activity.setCharm()
                        }
                    }
                }
                // If micro_queue is null the !! throws, the empty catch swallows it, and seatnum
                // keeps its old value; otherwise seatnum follows the queue size.
                try {
                    if (roomVM.roomInfo?.micro_queue == null
                        || activity.seatnum != roomVM.roomInfo?.micro_queue!!.size
                    ) {
                        activity.seatnum = roomVM.roomInfo?.micro_queue!!.size
                    }
                } catch (e: java.lang.Exception) {
                }
                // Seat data is pushed only after rvSeat has a layout manager, so early updates
                // before the seat list is set up are dropped.
                if (activity.binding.rvSeat.layoutManager != null) {
                    roomVM.roomInfo?.micro_queue?.let {
                        activity.seatAdapter?.setNewData(it)
                    }
                }
            }
        }
    }

    /**
     * With noSvgaMode set, no animation is played.
     */
    override fun showSvga(url: String) {
        if (!noSvgaMode) {
            ThreadUtils.runOnUiThread {
                try {
                    // URLs ending in ".mp4" play as video in vpaView; anything else is parsed as a
                    // URL for the SVGA player, and a malformed one throws into the empty catch so
                    // nothing plays.
                    if (url.endsWith(".mp4")) {
                        activity.loadAnim(activity.binding.vpaView, url)
                    } else {
                        activity.showSvga(URL(url))
                    }
                } catch (e: java.lang.Exception) {
                }
            }
        }
    }

    /**
     * The count shows the whole online list, while at most three avatars appear, each loaded at 50
     * by 50 pixels with a default placeholder.
     */
    override fun freshOnline() {
        //刷新在线信息
        ThreadUtils.runOnUiThread {
            activity.binding.onlineNum.visibility = View.VISIBLE
            activity.binding.onlineNum.text = roomVM.onlineList.size.toString()
            try {
                // Example: with 2 users online, ivO1 and ivO2 show the first two avatars and ivO3
                // is hidden.
                if (roomVM.onlineList.size > 0) {
                    activity.binding.ivO1.visibility = View.VISIBLE
                    try {
                        Glide.with(activity).load(roomVM.onlineList[0].avatar)
                            .override(50, 50).placeholder(R.drawable.icon_default_avatar)
                            .into(activity.binding.ivO1)
                    } catch (e: java.lang.Exception) {
                    }
                } else {
                    activity.binding.ivO1.visibility = View.GONE
                }
                if (roomVM.onlineList.size > 1) {
                    activity.binding.ivO2.visibility = View.VISIBLE
                    try {
                        Glide.with(activity).load(roomVM.onlineList[1].avatar)
                            .override(50, 50).placeholder(R.drawable.icon_default_avatar)
                            .into(activity.binding.ivO2)
                    } catch (e: java.lang.Exception) {
                    }
                } else {
                    activity.binding.ivO2.visibility = View.GONE
                }
                if (roomVM.onlineList.size > 2) {
                    activity.binding.ivO3.visibility = View.VISIBLE
                    // The third avatar has no try of its own; a failure here reaches the outer
                    // catch, and since this is the last step nothing else is skipped.
                    Glide.with(activity).load(roomVM.onlineList[2].avatar)
                        .override(50, 50).placeholder(R.drawable.icon_default_avatar)
                        .into(activity.binding.ivO3)
                } else {
                    activity.binding.ivO3.visibility = View.GONE
                }
            } catch (e: java.lang.Exception) {
            }
        }
    }

    /**
     * The enter animation is started only when avatar is non-null; a null cp_avatar is first
     * replaced on the bean by an empty string.
     */
    override fun showUserFlag(flagBean: UserFlagBean) {
        //用户信息活动
        ThreadUtils.runOnUiThread {
            try {
                if (flagBean.cp_avatar != null) {
                    if (flagBean.avatar != null) {
                        activity.binding.enterRoomView.startLoad(
                            flagBean.isSvga,
                            flagBean.url,
                            flagBean.nickname,
                            flagBean.lev,
                            flagBean.avatar,
                            flagBean.cp_avatar
                        )
                    }
                } else {
                    // This writes into the bean itself, so any later reader sees "" instead of
                    // null.
                    flagBean.cp_avatar = ""
                    if (flagBean.avatar != null) {
                        activity.binding.enterRoomView.startLoad(
                            flagBean.isSvga,
                            flagBean.url,
                            flagBean.nickname,
                            flagBean.lev,
                            flagBean.avatar,
                            flagBean.cp_avatar
                        )
                    }
                }
            } catch (e: java.lang.Exception) {
            }
        }
    }

    /**
     * Dice-style faces pass the index as text with the result and false; showNewFace uses the same
     * setShowFace with a URL, result 0 and true.
     */
    override fun showFace(pos: Int, index: Int, result: Int) {
        //显示表情结果
        ThreadUtils.runOnUiThread {
            activity.setShowFace(pos, index.toString(), result, false)
        }
    }

    override fun showNewFace(pos: Int, url: String) {
        //新表情
        ThreadUtils.runOnUiThread {
            activity.setShowFace(pos, url, 0, true)
        }
    }

    /**
     * With noSvgaMode set, lucky gift effects are skipped entirely.
     */
    override fun showLucky(pos: Int, url: String, num: Int, sender: String) {
        if (!noSvgaMode) {
            ThreadUtils.runOnUiThread {
                try {
                    // pos 99 plays the effect on every occupied seat (status 1) whose user is not
                    // the sender; any other pos plays it on that one seat.
                    if (pos == 99) {
                        if (roomVM.roomInfo?.micro_queue != null) {
                            for (micropos in roomVM.roomInfo?.micro_queue!!) {
                                if (micropos.status == 1) {
                                    if (micropos.user?.uid != null && micropos.user?.uid != sender) {
                                        if (roomVM.roomInfo != null && roomVM.roomInfo?.micro_queue != null) { //null异常
                                            // Example: an 8-seat queue with others on seats 2 and
                                            // 5 calls setLucky for positions 2 and 5, each with a
                                            // queue size of 8.
                                            activity.setLucky(
                                                micropos.position,
                                                url,
                                                num,
                                                roomVM.roomInfo?.micro_queue!!.size
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        if (roomVM.roomInfo != null && roomVM.roomInfo?.micro_queue != null) { //null异常
                            activity.setLucky(
                                pos,
                                url,
                                num,
                                roomVM.roomInfo?.micro_queue!!.size
                            )
                        }
                    }
                } catch (e: java.lang.Exception) {
                }
            }
        }
    }

    /**
     * The nickname fills up_mic_title, and the chosen answer goes to InviteChoseCallback together
     * with pos.
     */
    override fun showInviteDialog(nickname: String, pos: Int) {
        ThreadUtils.runOnUiThread {
            val title = String.format(
                activity.resources.getString(R.string.up_mic_title),
                nickname
            )
            // This check runs inside the posted block, so an activity that finished while the post
            // waited shows no dialog.
            if (!activity.isFinishing && !activity.isDestroyed) {

                SingleChoseDialog(activity, "", title, InviteChoseCallback(pos)).show()
            }
        }
    }

    /**
     * Volume events are ignored until the seat layout reports seatSetupFinish.
     */
    override fun isTalking(speakers: Array<IRtcEngineEventHandler.AudioVolumeInfo>) {
        //判断音量
        if (activity.seatSetupFinish) { //麦位布局didfinish 才打开动效
            try {
                ThreadUtils.runOnUiThread {
                    for (info in speakers) {
                        // Only speakers whose volume is above 5 start the speaking effect.
                        if (info.volume > 5) {
                            if (roomVM.roomInfo?.micro_queue != null) {
                                for (micropos in roomVM.roomInfo?.micro_queue!!) {
                                    if (micropos.status == 1) {
                                        // Agora reports the local speaker as uid 0, so it is
                                        // swapped for the logged-in uid before matching seat
                                        // users, which are stored as strings.
                                        if (info.uid == 0 && SharePreStore.getLoginResult().uid != null) {
                                            info.uid = SharePreStore.getLoginResult().uid.toInt()
                                        }
                                        // Each matched seat finds its rl_seat item by position and
                                        // plays the local micspeak.svga on its mic_speak view; a
                                        // missing view only logs.
                                        if (micropos.user?.uid.equals(info.uid.toString())) {
                                            val itemsView: RelativeLayout? =
                                                activity.findItemView(
                                                    micropos.position,
                                                    R.id.rl_seat
                                                ) as RelativeLayout?
                                            val micspeak: SVGAImageView? =
                                                itemsView?.findViewById(R.id.mic_speak)
                                            try {
                                                if (micspeak != null) {
                                                    SvgaPlayUtil.LoadLoacalSvga(
                                                        micspeak,
                                                        "micspeak.svga"
                                                    )

                                                } else {
                                                    Log.e("ytm", "check null")
                                                }
                                            } catch (e: Exception) {
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (e: java.lang.Exception) {
            }
        }
    }

    /**
     * Skipped when noSvgaMode is set or the bean has no gift.
     */
    override fun showBigWinFlag(giftBean: SendGiftBean) {
        //中奖信息滚动
        if (!noSvgaMode) {
            ThreadUtils.runOnUiThread {
                if (giftBean.gift != null) {
                    val flagView = RoomFlagVIew(
                        activity,
                        giftBean.avatar,
                        giftBean.send_uid,
                        giftBean.uid,
                        giftBean.gift.icon,
                        giftBean.num
                    )
                    // Each banner is full width and 50 dp high, converted to pixels for the
                    // layout.
                    val params = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, DimensionConvert.dip2px(
                            activity, 50f
                        )
                    )
                    flagView.setLayoutParams(params)
                    activity.binding.flagView.addView(flagView)
                    val anim: Animation =
                        AnimationUtils.loadAnimation(activity, R.anim.anim_flag)
                    // The listener receives the animation, activity and banner view, so it can act
                    // on this banner when anim_flag ends.
                    anim.setAnimationListener(BigWinAnimationListener(anim, activity, flagView))
                    flagView.startAnimation(anim)
                }
            }
        }
    }

    /**
     * The bean is added to cacheFlagList on the calling thread, even when it is also shown at
     * once; it is shown directly only when no float is already showing.
     */
    override fun showAllGift(bean: AllGiftBean) {
        if (!noSvgaMode) {
            activity.cacheFlagList.add(bean)
            if (!activity.isShowingFlag) {
                ThreadUtils.runOnUiThread { activity.showGiftFloat(bean) }
            }
        }
    }

    /**
     * The alive check runs before posting, so the dialog can still open if the activity finishes
     * while the post is pending.
     */
    override fun newBag(bean: LuckyBag) {
        if (!activity.isDestroyed && !activity.isFinishing) {
            ThreadUtils.runOnUiThread { NewBagDialog(activity, bean).show() }
        }
    }

    override fun luckyBagWin(value: Double, sender: String) {
        //中奖
        ThreadUtils.runOnUiThread {
            // Only a positive win posts a chat message with the value and sender; the finish
            // dialog below shows either way, e.g. a value of 0 gives only the dialog.
            if (value > 0) {
                if (roomVM.roomInfo != null && roomVM.roomInfo!!.room_id != null) {
                    NeteaseUtil().SendChatRoomMsg(
                        String.format(
                            activity.resources.getString(R.string.bag_win_content),
                            value, sender
                        ),
                        roomVM.roomInfo!!.room_id!!
                    )
                }
            }
            if (!activity.isDestroyed && !activity.isFinishing) {
                // The dialog needs a room_id; if it is null, let yields null and nothing is shown.
                roomVM.roomInfo?.room_id?.let {
                    BagFinishDialog(
                        activity,
                        value,
                        it,
                        BagFinishCallback(activity)
                    )
                }?.show()
            }
        }
    }

    /**
     * The adapter is created and attached on the first list; later lists replace its data instead
     * of making a new adapter.
     */
    override fun luckyBagChange(plist: java.util.ArrayList<LuckyBag>) {
        ThreadUtils.runOnUiThread {
            if (activity.bagAdapter == null) {
                activity.bagAdapter = LuckyBagAdapter(activity, plist)
                activity.binding.rvLuckyBag.adapter = activity.bagAdapter
            } else {
                activity.bagAdapter!!.setNewData(plist)
            }
        }
    }

    /**
     * Room info redraw is left to the activity's infoUpdate on the UI thread.
     */
    override fun updateRoomUI() {
        //更新房间信息
        ThreadUtils.runOnUiThread { activity.infoUpdate() }
    }

    /**
     * Same score refresh as the pk step in RoomQueueChange, but without checking pkMode first.
     */
    override fun freshRoomScore() {
        //pk信息
        ThreadUtils.runOnUiThread {
            //pk模式刷新得分
            roomVM.roomInfo?.micro_queue?.let {
                activity.binding.seatShaderView.setData(it)
            }
        }
    }
}
