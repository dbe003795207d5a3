/*
 * Shows a full-screen result dialog after a lucky bag. A positive value shows the won coins;
 * otherwise a loss message appears, and a follow button is offered when the viewer neither follows
 * nor owns the current room. The follow state and owner are read once, at construction, from the
 * shared room view model and the login store. The follow outcome reaches the caller's callback
 * after the dialog has already closed.
 */
package com.talriro.app.ui.croom.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import com.framework.base.network.http.Request
import com.framework.base.network.http.api.ApiCallback
import com.framework.base.network.http.api.ApiResponse
import com.talriro.app.R
import com.talriro.app.databinding.DialogBagFinishBinding
import com.talriro.app.local.SharePreStore
import com.talriro.app.netease.NeteaseUtil
import com.talriro.app.network.request.Room
import com.talriro.app.ui.croom.BaseRoomActivity

class BagFinishDialog(
    context: Context,
    value: Double,
    roomId: String,
    callback: NeteaseUtil.BoolCallback
) :
    Dialog(context, R.style.progress_dialog) {
    private val binding: DialogBagFinishBinding

    init {
        binding = DialogBagFinishBinding.inflate(LayoutInflater.from(context), null, false)
        setContentView(binding.root)

        initWindow()

        // Tapping the area around the body closes the dialog.
        binding.root.setOnClickListener {
            dismiss()
        }

        // Swallow clicks on the body so they don't reach the dismissing root
        binding.llBody.setOnClickListener { }

        binding.close.setOnClickListener {
            dismiss()
        }

        // Any value above zero counts as a win. Zero or a negative value falls through to the loss
        // layout.
        if (value > 0) {
            binding.coins.text = value.toString()
            binding.content.text = String.format(
                context.resources.getString(R.string.win_bag_content),
                value.toString()
            )
            binding.next.setOnClickListener {
                dismiss()
            }
        } else {
            // Title and coins use INVISIBLE rather than GONE, so they keep their space and the
            // layout does not shift.
            binding.icon.setImageResource(R.mipmap.icon_sad_emoji)
            binding.title.visibility = View.INVISIBLE
            binding.coins.visibility = View.INVISIBLE
            // Offer to follow only when the room isn't followed yet and the user isn't its owner
            if (!(BaseRoomActivity.roomVM.roomInfo?.isIs_follow ?: false) && !BaseRoomActivity.roomVM.roomInfo?.owner?.uid.equals(
                    SharePreStore.getLoginResult().uid
                )
            ) {
                binding.content.text = context.resources.getString(R.string.lose_bag_content)
                binding.next.text = context.resources.getString(R.string.follow)
                // The dialog is dismissed right after the request is sent, without waiting for its
                // result. The caller's callback therefore runs once the dialog is already gone.
                binding.next.setOnClickListener {
                    // callback gets true on a successful response and false on a failure.
                    Room.followRoom(roomId, object : ApiCallback {
                        override fun onFailure(request: Request, e: Exception) {
                            callback.Result(false)
                        }

                        override fun onResponse(response: ApiResponse) {
                            if (response.isSuccess) {
                                callback.Result(true)
                            } else {
                                callback.Result(false)
                            }
                        }

                    })
                    dismiss()
                }
            } else {
                binding.content.text = context.resources.getString(R.string.lose_bag_follow)
                binding.next.text = context.resources.getString(R.string.ok)
                binding.next.setOnClickListener {
                    dismiss()
                }
            }
        }
    }

    /**
     * Clears the decor padding and stretches the window to the full screen, so the root view,
     * whose taps dismiss the dialog, covers everything. Making it cancelable lets Back close it
     * too.
     */
    private fun initWindow() {
        val win = window
        if (win != null) {
            val v = win.decorView
            if (v != null) {
                v.setPadding(0, 0, 0, 0)
            }
        }

        val lp = win?.attributes
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        lp?.height = WindowManager.LayoutParams.MATCH_PARENT
        win?.attributes = lp
        window?.setGravity(Gravity.TOP)

        setCancelable(true)
    }
}
