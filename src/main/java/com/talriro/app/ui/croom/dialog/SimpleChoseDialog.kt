package com.talriro.app.ui.croom.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.talriro.app.R
import com.talriro.app.databinding.DialogBaseChooseBinding
import com.talriro.app.netease.NeteaseUtil
import com.talriro.app.view.SimpleTextAdapter

/**
 * 列表选择窗: a list of options at the bottom of the screen, each height pixels tall. A tap
 * reports the option's index and closes; cancel, a tap outside or back close without a callback.
 */
class SimpleChoseDialog(
    context: Context,
    itemList: ArrayList<String>,
    height: Int,
    clickBack: NeteaseUtil.ObjectCallback<in Int>
) : Dialog(context, R.style.progress_dialog) {
    private val binding: DialogBaseChooseBinding =
        DialogBaseChooseBinding.inflate(LayoutInflater.from(context), null, false)

    init {
        setContentView(binding.root)
        initWindow()
        binding.rvChose.layoutManager = LinearLayoutManager(context)
        binding.rvChose.adapter = SimpleTextAdapter(context, itemList, height, object : NeteaseUtil.ObjectCallback<Int> {
            override fun onBack(objects: Int) {
                clickBack.onBack(objects)
                dismiss()
            }
        })
        binding.root.setOnClickListener {
            dismiss()
        }
        // Taps on the list's blank area don't reach the dismissing root.
        binding.llBody.setOnClickListener {
        }
        binding.cancel.setOnClickListener {
            dismiss()
        }
    }

    private fun initWindow() {
        val window = window!!
        window.decorView.setPadding(0, 0, 0, 0)
        val layoutParams = window.attributes
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        window.attributes = layoutParams
        window.setGravity(Gravity.BOTTOM)
        setCancelable(true)
    }
}
