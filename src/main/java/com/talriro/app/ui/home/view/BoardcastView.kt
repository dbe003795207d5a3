/*
 * Shows one broadcast banner and lets the user jump to the room it names. It fills the avatar,
 * background, frame and text from an AppBoardcast, plays an animation on the body and posts RxBus
 * event code 27 when that animation ends. A tap on the banner is ignored when no room is open or
 * when the banner names the current room. Otherwise a password dialog or a confirmation dialog
 * leads to Room.EnterRoom. On success BaseRoomActivity starts on the UI thread; any failure shows
 * a toast. Each addFly call rebinds the views and replaces the click listener.
 */
package com.talriro.app.ui.home.view

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import com.talriro.app.R
import com.talriro.app.bean.user.AppBoardcast
import com.talriro.app.databinding.ViewBoardcastBinding
import com.talriro.app.netease.NeteaseUtil
import com.talriro.app.network.request.Room
import com.talriro.app.ui.croom.BaseRoomActivity
import com.talriro.app.ui.croom.dialog.InputDialog
import com.talriro.app.ui.guild.dialog.SingleChoseDialog
import com.talriro.app.utils.GlideUtil
import com.talriro.app.utils.rxbus.MessageEvent
import com.talriro.app.utils.rxbus.RxBus
import com.blankj.utilcode.util.ToastUtils
import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.framework.base.network.http.Request
import com.framework.base.network.http.api.ApiCallback
import com.framework.base.network.http.api.ApiResponse
import java.util.Locale
import com.blankj.utilcode.util.ThreadUtils as BlankjThreadUtils

/**
 * Only the (Context, AttributeSet) constructor exists, so this view is meant to be created from an
 * XML layout.
 */
class BoardcastView(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs) {
    /**
     * Inflating with attachToParent set to true makes the layout's views children of this
     * RelativeLayout itself.
     */
    private val binding: ViewBoardcastBinding =
        ViewBoardcastBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * No queue is kept here: each call goes straight to startFly, and startAnimation replaces any
     * animation still running on the body.
     */
    fun addFly(data: AppBoardcast) {
        startFly(data)
    }

    private fun startFly(data: AppBoardcast) {
        // Selecting the content TextView lets it scroll when its layout sets marquee ellipsizing.
        binding.content.isSelected = true
        GlideUtil.loadAvatar(context, data.avatar, binding.avatar)
        // Only the exact action "lucky_gift_big" picks style 1; every other action, null included,
        // falls to style 2. For example, with num 3 and gift_gold 100, style 1 passes "300" as its
        // total, while style 2 shows "100 * 3".
        if (data.action.equals("lucky_gift_big")) {
            binding.body.setBackgroundResource(R.drawable.bg_boardcast1)
            binding.frame.setImageResource(R.drawable.frame_boardcast1)
            binding.icon.visibility = INVISIBLE
            binding.tvTimes.visibility = VISIBLE
            // The count sits above the word on two lines, for example "3" over "Times".
            binding.tvTimes.text = "${data.num}\nTimes"
            binding.content.text =
                String.format(
                    Locale.ENGLISH,
                    context.resources.getString(R.string.boardcast_lucky_text),
                    data.nickname,
                    "gift",
                    (data.num * data.gift_gold).toString()
                )
        } else {
            // Style 2 shows the gift icon in the slot that style 1 gives to the count, so the two
            // views swap visibility.
            binding.body.setBackgroundResource(R.drawable.bg_boardcast2)
            binding.frame.setImageResource(R.drawable.frame_boardcast2)
            binding.icon.visibility = VISIBLE
            binding.tvTimes.visibility = INVISIBLE
            GlideUtil.loadImg(context, data.gift_icon, binding.icon)
            binding.content.text =
                String.format(
                    Locale.ENGLISH,
                    context.resources.getString(R.string.boardcast_spin_text),
                    data.nickname,
                    "${data.gift_gold} * ${data.num}"
                )
        }
        // A new Animation is loaded on each call, so the listener below belongs to this banner's
        // run only.
        val animation = AnimationUtils.loadAnimation(context, R.anim.anim_boardcast)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(anim: Animation?) {}

            override fun onAnimationStart(anim: Animation?) {}

            override fun onAnimationEnd(anim: Animation?) {
                // The cancel and the bus post are queued on the Handler rather than run inside the
                // listener callback. Exceptions are swallowed, so a failure there cannot escape
                // the posted task.
                Handler().post {
                    try {
                        animation?.cancel()
                        // Tell listeners the broadcast animation has finished
                        RxBus.getDefault().post(MessageEvent(27, 1))
                    } catch (e: Exception) {
                    }
                }
            }
        })

        binding.body.startAnimation(animation)

        // Setting the listener on each startFly makes the click use the latest data, not the data
        // from an earlier call.
        binding.body.setOnClickListener {
            // A null roomInfo means no room is open, so the tap does nothing.
            if (BaseRoomActivity.roomVM.roomInfo == null) {
                return@setOnClickListener
            }
            // A banner for the room the user is already in does nothing when tapped.
            if (data.room_id.equals(BaseRoomActivity.roomVM.roomInfo?.room_id)) {
                return@setOnClickListener
            }
            // For rooms with a password, the text typed into InputDialog is sent as the password
            // to Room.EnterRoom.
            if (data.isRoom_has_pwd) {
                InputDialog(
                    context,
                    "Enter Room ${data.room_id} Password",
                    object : NeteaseUtil.ObjectCallback<String> {
                        override fun onBack(objects: String) {
                            Room.EnterRoom(
                                data.room_id,
                                objects,
                                object : ApiCallback {
                                    override fun onResponse(response: ApiResponse) {
                                        if (response.isSuccess) {
                                            // The check runs after a successful enter, as in the
                                            // confirm path below.
                                            BaseRoomActivity.checkShouldEnterViewRoom(data.room_id)
                                            // The API callback is not assumed to run on the main
                                            // thread, so the navigation is posted to the UI
                                            // thread.
                                            ThreadUtils.runOnUiThread {
                                                val intent = Intent(context, BaseRoomActivity::class.java)
                                                intent.putExtra("room_id", data.room_id)
                                                intent.putExtra("owner", false)
                                                context.startActivity(intent)
                                            }
                                        } else {
                                            // The server's message is filled into the fail_ format
                                            // string for the toast.
                                            ThreadUtils.runOnUiThread {
                                                ToastUtils.showShort(
                                                    String.format(
                                                        context.resources.getString(R.string.fail_),
                                                        response.msg
                                                    )
                                                )
                                            }
                                        }
                                    }

                                    // Transport errors show the exception message through the same
                                    // fail_ format.
                                    override fun onFailure(request: Request, e: Exception) {
                                        ThreadUtils.runOnUiThread {
                                            ToastUtils.showShort(
                                                String.format(
                                                    context.resources.getString(R.string.fail_),
                                                    e.message
                                                )
                                            )
                                        }
                                    }
                                }
                            )
                        }
                    }).show()
            } else {
                // The dialog has an empty title and the jump_room_tip text. The Int it returns is
                // not read, so any confirmation goes on to enter the room.
                SingleChoseDialog(
                    context,
                    "",
                    context.resources.getString(R.string.jump_room_tip),
                    object :
                        NeteaseUtil.ObjectCallback<Int> {
                        override fun onBack(objects: Int) {
                            // Rooms without a password are entered with an empty password string.
                            Room.EnterRoom(
                                data.room_id,
                                "",
                                object : ApiCallback {
                                    override fun onResponse(response: ApiResponse) {
                                        if (!response.isSuccess) {
                                            BlankjThreadUtils.runOnUiThread {
                                                ToastUtils.showShort(
                                                    String.format(
                                                        context.resources.getString(R.string.fail_),
                                                        response.msg
                                                    )
                                                )
                                            }
                                            // Returning here skips both checkShouldEnterViewRoom
                                            // and the navigation when the enter call fails.
                                            return
                                        }
                                        BaseRoomActivity.checkShouldEnterViewRoom(data.room_id)
                                        // This path uses Blankj's runOnUiThread, while the
                                        // password path uses the framework's ThreadUtils. Both hop
                                        // to the main thread before touching UI.
                                        BlankjThreadUtils.runOnUiThread {
                                            val intent = Intent(context, BaseRoomActivity::class.java)
                                            intent.putExtra("room_id", data.room_id)
                                            intent.putExtra("owner", false)
                                            // The "rtr" extra is set only on this confirmation
                                            // path; the password path starts the activity without
                                            // it.
                                            intent.putExtra("rtr", true)
                                            context.startActivity(intent)
                                        }
                                    }

                                    // This failure handler matches the password path: the
                                    // exception message shown as a toast on the UI thread.
                                    override fun onFailure(request: Request, e: Exception) {
                                        BlankjThreadUtils.runOnUiThread {
                                            ToastUtils.showShort(
                                                String.format(
                                                    context.resources.getString(R.string.fail_),
                                                    e.message
                                                )
                                            )
                                        }
                                    }
                                }
                            )
                        }
                    }
                ).show()
            }
        }
    }
}
