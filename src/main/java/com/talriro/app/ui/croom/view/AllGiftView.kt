/*
 * Builds one floating banner that announces a gift sent in some room, and turns a tap on it into a
 * move to that room. The constructor fills the avatar, gift icon, background and text from an
 * AllGiftBean, then sets a click handler that compares the gift's room with nowRoomId. A tap from
 * another room takes one of two paths, a password prompt or a plain confirmation. Both paths call
 * Room.EnterRoom and, on success, BaseRoomActivity.checkShouldEnterViewRoom before starting
 * BaseRoomActivity on the UI thread, while failures only show a toast.
 */
package com.talriro.app.ui.croom.view

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.framework.base.network.http.Request
import com.framework.base.network.http.api.ApiCallback
import com.framework.base.network.http.api.ApiResponse
import com.talriro.app.R
import com.talriro.app.bean.croom.gift.AllGiftBean
import com.talriro.app.databinding.ViewAllGiftBinding
import com.talriro.app.netease.NeteaseUtil
import com.talriro.app.network.request.Room
import com.talriro.app.ui.croom.BaseRoomActivity
import com.talriro.app.ui.croom.dialog.InputDialog
import com.talriro.app.ui.guild.dialog.SingleChoseDialog

class AllGiftView : RelativeLayout {
    /**
     * Background drawables picked by float_id; position 0 holds screen1, so float_id 3 selects
     * img_floating_screen3.
     */
    val bgList = arrayListOf<Int>(
        R.drawable.img_floating_screen1,
        R.drawable.img_floating_screen2,
        R.drawable.img_floating_screen3,
        R.drawable.img_floating_screen4,
        R.drawable.img_floating_screen5
    )
    /**
     * Property initializers run before the constructor body, so binding is ready when the body
     * fills it.
     */
    val binding = ViewAllGiftBinding.inflate(LayoutInflater.from(context), this, true)

    constructor(
        context: Context,
        bean: AllGiftBean,
        nowRoomId: String
    ) : super(context) {
        // Any exception while starting the image loads is swallowed, so the banner is still built
        // with its text and click handling.
        try {
            // The avatar is requested at 100 by 100 pixels, with the default avatar shown until it
            // loads.
            Glide.with(context).load(bean.avatar)
                .override(100, 100)
                .placeholder(R.drawable.icon_default_avatar)
                .into(binding.avatar)
            Glide.with(context).load(bean.gift_icon)
                .into(binding.icon)
        } catch (e: Exception) {
        }
        // Without a float_id the layout's own background is kept.
        if (bean.float_id != null) {
            // float_id is 1-based
            binding.root.setBackgroundResource(bgList[bean.float_id!!.toInt() - 1])
        }
        // A "simple" banner names the receiving user; any other float_type puts the word Room in
        // that place, and both end with x and the count, so num 5 gives x5.
        if (bean.float_type.equals("simple")) {
            binding.nick.text = "${bean.nickname} ${context.resources.getString(R.string.send)} ${bean.target_nickname} ${
                context.resources.getString(
                    R.string.gift
                )
            } x${bean.num}"
        } else {
            binding.nick.text = "${bean.nickname} ${context.resources.getString(R.string.send)} Room ${
                context.resources.getString(
                    R.string.gift
                )
            } x${bean.num}"
        }
        ThreadUtils.runOnUiThread {
            // Selection is set so the TextView can run a marquee if its layout asks for one;
            // posting keeps the call on the UI thread.
            binding.nick.setSelected(true)
        }
        binding.root.setOnClickListener {
            // A tap on a banner for the room the user is already in does nothing.
            if (bean.room_id.equals(nowRoomId)) {
                return@setOnClickListener
            }
            // Rooms with a password ask for it first and pass the typed text to Room.EnterRoom.
            if (bean.isRoom_has_pwd) {
                InputDialog(
                    context,
                    context.resources.getString(R.string.enter_room_pass),
                    object : NeteaseUtil.ObjectCallback<String> {
                        override fun onBack(objects: String) {
                            Room.EnterRoom(bean.room_id, objects, object : ApiCallback {
                                override fun onResponse(response: ApiResponse) {
                                    if (response.isSuccess) {
                                        // Called before the new screen starts, only once the
                                        // server has accepted entry.
                                        BaseRoomActivity.checkShouldEnterViewRoom(bean.room_id)
                                        ThreadUtils.runOnUiThread {
                                            // The callback thread isn't fixed, so starting the
                                            // activity is posted to the UI thread; owner false and
                                            // rtr true go along with the room id.
                                            val intent =
                                                Intent(context, BaseRoomActivity::class.java)
                                            intent.putExtra("room_id", bean.room_id)
                                            intent.putExtra("owner", false)
                                            intent.putExtra("rtr", true)
                                            context.startActivity(intent)
                                        }
                                    } else {
                                        // On refusal the server's message is shown and no screen
                                        // opens.
                                        com.framework.base.fw.utils.miscutils.ThreadUtils.runOnUiThread(Runnable {
                                            ToastUtils.showShort(
                                                response.msg
                                            )
                                        })
                                    }
                                }

                                // Network failures are shown and leave the user in the
                                // current room.
                                override fun onFailure(request: Request, e: Exception) {
                                    ThreadUtils.runOnUiThread { ToastUtils.showShort(String.format(context.resources.getString(R.string.fail_), e.message)) }
                                }
                            })
                        }
                    }).show()
            } else {
                // Open rooms ask for confirmation with the jump tip and then enter with an empty
                // password; the Int the dialog returns is not read.
                SingleChoseDialog(
                    context, "",
                    context.resources.getString(R.string.jump_room_tip),
                    object : NeteaseUtil.ObjectCallback<Int> {
                        override fun onBack(objects: Int) {
                            Room.EnterRoom(bean.room_id, "", object : ApiCallback {
                                override fun onResponse(response: ApiResponse) {
                                    if (!response.isSuccess) {
                                        ThreadUtils.runOnUiThread { ToastUtils.showShort(response.msg) }
                                        return
                                    }
                                    BaseRoomActivity.checkShouldEnterViewRoom(bean.room_id)
                                    ThreadUtils.runOnUiThread {
                                        val intent = Intent(context, BaseRoomActivity::class.java)
                                        intent.putExtra("room_id", bean.room_id)
                                        intent.putExtra("owner", false)
                                        intent.putExtra("rtr", true)
                                        context.startActivity(intent)
                                    }
                                }

                                // As in the password path, the exception message is formatted into
                                // the fail_ string and the user stays in the current room.
                                override fun onFailure(request: Request, e: Exception) {
                                    ThreadUtils.runOnUiThread { ToastUtils.showShort(String.format(context.resources.getString(R.string.fail_), e.message)) }
                                }
                            })
                        }
                    }).show()
            }
        }
    }
}
