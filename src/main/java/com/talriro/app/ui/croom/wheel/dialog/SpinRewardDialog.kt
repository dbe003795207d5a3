/*
 * Shows the rewards won from a wheel spin in a full-screen dialog, laid out as a grid of
 * SpinRewardAdapter cells. The OK button reports true through the again callback before
 * dismissing, while a tap on the root dismisses without calling it.
 */
package com.talriro.app.ui.croom.wheel.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.talriro.app.R
import com.talriro.app.bean.game.wheel.WheelBean
import com.talriro.app.databinding.DialogSpinRewardBinding
import com.talriro.app.netease.NeteaseUtil
import com.talriro.app.ui.croom.wheel.adapter.SpinRewardAdapter

class SpinRewardDialog(context: Context, data: ArrayList<WheelBean.WheelItem>, again: NeteaseUtil.ObjectCallback<Boolean>) : Dialog(context, R.style.progress_dialog) {
    val binding = DialogSpinRewardBinding.inflate(LayoutInflater.from(context), null, false)

    init {
        setContentView(binding.root)
        initWindow()
        binding.root.setOnClickListener {
            dismiss()
        }
        binding.btnOk.setOnClickListener {
            again.onBack(true)
            dismiss()
        }
        // With an empty list, no layout manager or adapter is set. The column count is the item
        // count capped at five: 3 items give 3 columns, and 7 items give 5 columns over two rows.
        if (data.size > 0) {
            if (data.size >= 5) {
                binding.rvReward.layoutManager = GridLayoutManager(context,5)
            } else {
                binding.rvReward.layoutManager = GridLayoutManager(context,data.size)
            }
            val adapter = SpinRewardAdapter(context, data)
            binding.rvReward.adapter = adapter
        }
    }

    /**
     * Same window setup as the other wheel dialogs: no decor padding, match parent width and
     * height, and cancelable.
     */
    private fun initWindow() {
        val dialogWindow = window
        dialogWindow?.decorView?.setPadding(0, 0, 0, 0)
        val lp = dialogWindow?.attributes
        lp?.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp?.height = ViewGroup.LayoutParams.MATCH_PARENT

        dialogWindow?.attributes = lp
        window?.setGravity(Gravity.CENTER_HORIZONTAL or Gravity.CENTER)
        setCancelable(true)
    }
}
