/*
 * A generic confirm dialog that shows a caller-supplied title and message. Sure reports 1 through
 * the callback and then dismisses, while close and cancel only dismiss. Callers can recolor the
 * message with setColor after construction and before or after showing.
 */
package com.talriro.app.ui.guild.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.WindowManager
import com.talriro.app.R
import com.talriro.app.databinding.DialogFamilyChoseBinding
import com.talriro.app.netease.NeteaseUtil

class SingleChoseDialog(
    private val context: Context,
    private val title: String,
    private val content: String,
    private var callback: NeteaseUtil.ObjectCallback<Int>
) :
    Dialog(context, R.style.progress_dialog) {

    private val binding: DialogFamilyChoseBinding =
        DialogFamilyChoseBinding.inflate(layoutInflater, null, false)

    init {
        setContentView(binding.root)
        initWindow()
        binding.close.setOnClickListener {
            dismiss()
        }
        binding.cancel.setOnClickListener {
            dismiss()
        }
        binding.sure.setOnClickListener {
            callback.onBack(1)
            dismiss()
        }
        // Title and content are set once here, so changing them later requires a new dialog.
        binding.title.text = this.title
        binding.content.text = this.content
    }

    fun setColor(color: String) {
        // Color.parseColor accepts strings such as "#FF0000" or "#80FF0000" and throws
        // IllegalArgumentException for strings it cannot parse.
        binding.content.setTextColor(Color.parseColor(color))
    }

    private fun initWindow() {
        val window = window!!
        window.decorView.setPadding(0, 0, 0, 0)
        val lp = window.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        // The window fills the screen with no decor padding, so the layout itself positions the
        // visible card.
        lp.height = WindowManager.LayoutParams.MATCH_PARENT
        window.attributes = lp
        window.setGravity(Gravity.CENTER)
        setCancelable(true)
    }
}
