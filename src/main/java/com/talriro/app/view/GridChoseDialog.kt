/*
 * Full-screen dialog that shows strings in a grid of columnCount columns, with each cell given the
 * height value through SimpleTextAdapter. When the adapter reports a pick, the Int it passes goes
 * on to clickBack and the dialog closes. Tapping the backdrop or pressing back closes the dialog
 * without any callback.
 */
package com.talriro.app.view

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.talriro.app.R
import com.talriro.app.databinding.DialogGridChoseBinding
import com.talriro.app.netease.NeteaseUtil

/**
 * 列表选择窗
 * **/
class GridChoseDialog(
    context: Context,
    items: ArrayList<String>,
    height: Int,
    columnCount:Int,
    clickBack: NeteaseUtil.ObjectCallback<Int>
) : Dialog(context, R.style.progress_dialog) {
    private val binding: DialogGridChoseBinding =
        DialogGridChoseBinding.inflate(LayoutInflater.from(context), null, false)

    init {
        setContentView(binding.root)
        initWindow()
        // The span count is the number of columns in a vertical grid.
        binding.rvChose.layoutManager = GridLayoutManager(context, columnCount)
        // 选中后回调并关闭弹窗
        binding.rvChose.adapter = SimpleTextAdapter(context, items, height, object : NeteaseUtil.ObjectCallback<Int> {
            override fun onBack(objects: Int) {
                // The caller's callback runs before dismiss, while the dialog is still showing.
                clickBack.onBack(objects)
                dismiss()
            }
        })
        // The root fills the whole screen, so any tap that no child handles closes the dialog.
        binding.root.setOnClickListener {
            this.dismiss()
        }
        // The empty listener makes the list clickable, so taps on its blank area are handled here
        // instead of reaching the root's listener that closes the dialog.
        binding.rvChose.setOnClickListener {
        }
    }

    private fun initWindow() {
        val window = window!!
        window.decorView.setPadding(0, 0, 0, 0)
        val layoutParams = window.attributes
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        window.attributes = layoutParams
        window.setGravity(Gravity.CENTER)

        // The back key cancels the dialog with no callback.
        setCancelable(true)
    }
}
