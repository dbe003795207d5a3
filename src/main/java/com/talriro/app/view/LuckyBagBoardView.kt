/*
 * Shows a lucky-bag notice with the sender's avatar and nickname above a fixed caption, and on tap
 * tries to enter the room the bag belongs to. Tapping calls Room.EnterRoom with the bag's room id,
 * asking first for a password in an InputDialog when the bag says the room has one. A successful
 * response calls BaseRoomActivity.checkShouldEnterViewRoom and then starts BaseRoomActivity. A
 * failed response or a transport error shows a toast instead. Every callback moves to the UI
 * thread through ThreadUtils before it shows a toast or starts the activity, and the avatar's
 * Glide load is cleared when the view leaves the window.
 */
package com.talriro.app.view

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.framework.base.network.http.Request
import com.framework.base.network.http.api.ApiCallback
import com.framework.base.network.http.api.ApiResponse
import com.talriro.app.R
import com.talriro.app.bean.croom.gift.LuckyBag
import com.talriro.app.databinding.ViewLuckybagBoardBinding
import com.talriro.app.netease.NeteaseUtil
import com.talriro.app.network.request.Room
import com.talriro.app.ui.croom.BaseRoomActivity
import com.talriro.app.ui.croom.dialog.InputDialog

/**
 * The bean is read only here in init, but the click listener and the network callbacks capture it,
 * so its room id and password flag are the values used on every tap.
 */
class LuckyBagBoardView(context: Context, bean: LuckyBag) : RelativeLayout(context) {
    private val binding: ViewLuckybagBoardBinding

    init {
        // Inflating with attachToParent true adds the layout as a child of this view, and the
        // click listener below is set on that child (binding.root).
        binding = ViewLuckybagBoardBinding.inflate(LayoutInflater.from(context), this, true)

        try {
            // The avatar is scaled to 100×100 and skips the memory cache, with the default avatar
            // as its placeholder. Any exception raised while starting the load is swallowed, so
            // the text below is still bound.
            Glide.with(context)
                .load(bean.avatar)
                .override(100, 100)
                .skipMemoryCache(true)
                .placeholder(R.drawable.icon_default_avatar)
                .into(binding.avatar)
        } catch (e: Exception) {
        }
        binding.senderNick.text = bean.nickname
        binding.content.text = context.resources.getString(R.string.bag_board_text)

        binding.root.setOnClickListener {
            // The password check happens only on the client; the room id is sent the same way in
            // both branches.
            if (bean.isHas_pwd) {
                // Password-protected room: ask for the password before entering
                var inputDialog =
                    InputDialog(context, "Enter Room Password", object : NeteaseUtil.ObjectCallback<String> {
                        // The dialog text is sent to EnterRoom as the password exactly as typed;
                        // nothing is sent until the dialog calls back.
                        override fun onBack(p0: String) {
                            Room.EnterRoom(bean.room_id, p0, object : ApiCallback {
                                // When the exception has no message, String.format writes "null"
                                // into the toast text.
                                override fun onFailure(request: Request, e: Exception) {
                                    ThreadUtils.runOnUiThread {
                                        ToastUtils.showShort(
                                            String.format(context.resources.getString(R.string.fail_), e.message)
                                        )
                                    }
                                }

                                // A parsed response with isSuccess false shows the server's msg,
                                // for example "Failed: wrong password" if the fail_ format inserts
                                // msg after a prefix.
                                override fun onResponse(result: ApiResponse) {
                                    if (result.isSuccess) {
                                        // This call runs on the thread that delivered the
                                        // response, before the hop to the UI thread.
                                        BaseRoomActivity.checkShouldEnterViewRoom(bean.room_id)
                                        ThreadUtils.runOnUiThread {
                                            // The room screen is opened with this bag's room_id,
                                            // owner set to false and rtr set to true.
                                            val intent =
                                                Intent(context, BaseRoomActivity::class.java).apply {
                                                    putExtra("room_id", bean.room_id)
                                                    putExtra("owner", false)
                                                    putExtra("rtr", true)
                                                }
                                            context.startActivity(intent)
                                        }
                                    } else {
                                        ThreadUtils.runOnUiThread {
                                            ToastUtils.showShort(
                                                String.format(context.resources.getString(R.string.fail_), result.msg)
                                            )
                                        }
                                    }

                                }
                            })
                        }
                    })
                inputDialog.show()
            } else {
                // Rooms without a password are entered with an empty password string.
                Room.EnterRoom(bean.room_id, "", object : ApiCallback {
                    override fun onFailure(request: Request, e: Exception) {
                        ThreadUtils.runOnUiThread {
                            ToastUtils.showShort(
                                String.format(context.resources.getString(R.string.fail_), e.message)
                            )
                        }
                    }

                    // Same success and failure handling as the password branch, which keeps both
                    // paths consistent.
                    override fun onResponse(result: ApiResponse) {
                        if (result.isSuccess) {
                            BaseRoomActivity.checkShouldEnterViewRoom(bean.room_id)
                            ThreadUtils.runOnUiThread {
                                val intent = Intent(context, BaseRoomActivity::class.java).apply {
                                    putExtra("room_id", bean.room_id)
                                    putExtra("owner", false)
                                    putExtra("rtr", true)
                                }
                                context.startActivity(intent)
                            }
                        } else {
                            ThreadUtils.runOnUiThread {
                                ToastUtils.showShort(
                                    String.format(context.resources.getString(R.string.fail_), result.msg)
                                )
                            }
                        }
                    }

                })
            }
        }
    }

    override fun onDetachedFromWindow() {
        // Clearing the request stops a pending avatar load from delivering into a view that is no
        // longer shown; exceptions here are ignored, so detaching always finishes.
        super.onDetachedFromWindow()
        try {
            if (binding.avatar != null) {
                Glide.with(context).clear(binding.avatar)
            }
        } catch (e: Exception) {
        }
    }
}
