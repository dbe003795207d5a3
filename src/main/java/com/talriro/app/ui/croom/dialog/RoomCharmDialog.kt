/*
 * Builds a full-screen dialog that lets the user pick a charm mode duration and start it for the
 * current room through Room.startCharmMode. A picker fills pickType with a duration in seconds.
 * The save button sends that value with the room_id from roomVM.roomInfo. Other buttons open the
 * charm history dialog or a tip dialog, and taps outside the body close the dialog. The default
 * duration and the gift race override are read from roomVM once, when the dialog is built.
 */
package com.talriro.app.ui.croom.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import com.blankj.utilcode.util.ToastUtils
import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.framework.base.network.http.Request
import com.framework.base.network.http.api.ApiCallback
import com.framework.base.network.http.api.ApiResponse
import com.talriro.app.R
import com.talriro.app.databinding.DialogRoomCharmBinding
import com.talriro.app.netease.NeteaseUtil
import com.talriro.app.network.request.Room
import com.talriro.app.ui.croom.BaseRoomActivity.Companion.roomVM
import com.talriro.app.ui.ranking.dialog.NotifyDialog

class RoomCharmDialog(context: Context) :
    Dialog(context, R.style.progress_dialog) {
    /**
     * Inflated with no parent; init then sets its root as the dialog's content view.
     */
    val binding: DialogRoomCharmBinding =
        DialogRoomCharmBinding.inflate(LayoutInflater.from(context), null, false);
    /**
     * Seven labels whose list positions are the indexes the picker callback maps to durations, so
     * their order must match the when block below.
     */
    val choseList = arrayListOf<String>(
        context.resources.getString(R.string.charm_chose_1),
        context.resources.getString(R.string.charm_chose_2),
        context.resources.getString(R.string.charm_chose_3),
        context.resources.getString(R.string.charm_chose_4),
        context.resources.getString(R.string.charm_chose_5),
        context.resources.getString(R.string.charm_chose_6),
        context.resources.getString(R.string.charm_chose_7)
    );
    /**
     * Duration in seconds sent by save; it starts at 60, the same value chosen by index 1.
     */
    var pickType: Long = 60;

    init {
        setContentView(binding.root)
        this.initWindow()

        // The empty listener makes the body clickable, so taps on it stop there and don't reach
        // the root listener that dismisses.
        binding.body.setOnClickListener {
        }
        // The root fills the screen (see initWindow), so any tap outside the body closes the
        // dialog.
        binding.root.setOnClickListener {
            dismiss()
        }
        binding.back.setOnClickListener {
            dismiss()
        }
        binding.history.setOnClickListener {
            // The history dialog opens only when room info and its room_id are both non-null;
            // otherwise the tap does nothing.
            val dialog: RoomCharmHisDialog?
            if (roomVM.roomInfo != null) {
                dialog = roomVM.roomInfo?.room_id?.let { RoomCharmHisDialog(context, it) }
                dialog?.show()
            }
        }
        binding.what.setOnClickListener {
            val dialog =
                NotifyDialog(
                    context,
                    "",
                    context.resources.getString(R.string.charm_tip_content)
                );
            dialog.show()
        }
        // Default is 7 × 24 × 60 × 60 = 604800 seconds. It is replaced by gift_race.mul_duration
        // only when activity, gift_race and mul_duration are all non-null. Because it is read once
        // here, later roomInfo changes never reach index 0.
        var mulDuration = 7 * 24 * 60 * 60L;
        if (roomVM.roomInfo?.activity != null && roomVM.roomInfo?.activity?.gift_race != null && roomVM.roomInfo?.activity?.gift_race?.mul_duration != null) {
            mulDuration = roomVM.roomInfo?.activity?.gift_race!!.mul_duration!!
        }

        binding.textChose.setOnClickListener {
            val dialog = SimpleChoseDialog(
                context,
                choseList,
                120,
                object : NeteaseUtil.ObjectCallback<Any> {
                    override fun onBack(t: Any) {
                        // The picker reports the chosen position as a Number; the same Int picks
                        // both the label and the duration.
                        val index = (t as Number).toInt()
                        // Label and pickType are written on the UI thread, the thread where the
                        // save click later reads pickType.
                        ThreadUtils.runOnUiThread {
                            binding.textChose.text = choseList[index]
                            // Values are seconds, matching the 7-day default. For example, index 4
                            // gives 1800 and index 0 gives mulDuration.
                            when (index) {
                                0 -> pickType = mulDuration
                                1 -> pickType = 60
                                2 -> pickType = 300
                                3 -> pickType = 600
                                4 -> pickType = 1800
                                5 -> pickType = 3600
                                6 -> pickType = 7200
                            }
                        }
                    }

                })
            dialog.show()
        }
        binding.save.setOnClickListener {
            // The request is sent only once room info is loaded; room_id itself is passed through
            // even if it is null.
            if (roomVM.roomInfo != null) {
                Room.startCharmMode(
                    roomVM.roomInfo?.room_id,
                    pickType,
                    object : ApiCallback {
                        override fun onResponse(p0: ApiResponse) {
                            ThreadUtils.runOnUiThread {
                                // On success the dialog shows a toast and closes. Otherwise it
                                // stays open and shows the server msg inside the fail_ format
                                // string, so the user can try again.
                                if (p0.isSuccess) {
                                    ToastUtils.showShort(context.resources.getString(R.string.success));
                                    dismiss()
                                } else {
                                    ToastUtils.showShort(
                                        String.format(
                                            context.resources.getString(R.string.fail_),
                                            p0.msg
                                        )
                                    )
                                }
                            }
                        }

                        // A transport failure puts the exception message into the same fail_ text
                        // and leaves the dialog open.
                        override fun onFailure(p0: Request, p1: Exception) {
                            ThreadUtils.runOnUiThread {
                                ToastUtils.showShort(
                                    String.format(
                                        context.resources.getString(R.string.fail_),
                                        p1.message
                                    )
                                )
                            }
                        }
                    })
            }
        }
    }

    /**
     * Removes decor padding and sets the window to MATCH_PARENT in both directions, so the root
     * covers the screen and tap-outside-to-dismiss works. The back key can also cancel.
     */
    private fun initWindow() {
        val w: Window? = window
        w?.decorView?.setPadding(0, 0, 0, 0)
        val lp: WindowManager.LayoutParams? = w?.attributes

        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        lp?.height = WindowManager.LayoutParams.MATCH_PARENT
        w?.attributes = lp

        w?.setGravity(Gravity.CENTER)
        setCancelable(true)
    }

}
