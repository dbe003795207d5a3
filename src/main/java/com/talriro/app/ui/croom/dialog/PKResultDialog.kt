/*
 * Shows a full-screen, top-aligned dialog with the result of a PK round, built from a RoomPKBean.
 * The bean's winner value picks the layout. A tie hides the result body and firework, shows
 * gradient tie text, and then closes the dialog on a timer. A group1 or group2 win sets a red or
 * blue background and fills two lists with that group's ranking and top senders. Any other winner
 * value leaves the inflated layout unchanged and both lists without adapters.
 */
package com.talriro.app.ui.croom.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.talriro.app.R
import com.talriro.app.bean.croom.pk.RoomPKBean
import com.talriro.app.databinding.DialogPkResultBinding
import com.talriro.app.ui.croom.adapter.RoomPKAdapter

class PKResultDialog(context: Context, bean: RoomPKBean) : Dialog(context, R.style.progress_dialog) {
    private val binding: DialogPkResultBinding
    init {
        binding = DialogPkResultBinding.inflate(LayoutInflater.from(context), null, false)
        setContentView(binding.root)
        initWindow()
        binding.close.setOnClickListener {
            dismiss()
        }
        // Both lists get a vertical layout manager before the branch, so adapters attached below
        // can lay out; in a tie they never receive an adapter.
        binding.rvMember.layoutManager = LinearLayoutManager(context)
        binding.rvSupport.layoutManager = LinearLayoutManager(context)
        when (bean.winner) {
            "tie" -> {
                binding.llBody.visibility = View.GONE
                binding.firework.visibility = View.GONE
                binding.rlTie.visibility = View.VISIBLE
                // The gradient runs vertically from 0 to 160 px in text coordinates and repeats
                // beyond that; because it is set on the paint, it colours the glyphs themselves
                // rather than the view background.
                val textShader = LinearGradient(0f, 0f, 0f, 160f, Color.parseColor("#e9c107"), Color.parseColor("#18ebdf"), Shader.TileMode.REPEAT)
                binding.tieText.paint.shader = textShader
                // A tie closes itself after three seconds
                Handler().postDelayed({
                    ThreadUtils.runOnUiThread { dismiss() }
                }, 3000)
            }
            "group1" -> {
                binding.llBody.setBackgroundResource(R.drawable.bg_pk_result_red)
                binding.resultText.text = context.resources.getString(R.string.red_win_text)
                // Each win fills both lists from the winning group only; the third argument is 0
                // for the member ranking and 1 for the supporter list.
                binding.rvMember.adapter = RoomPKAdapter(context, bean.group1_rank, 0)
                binding.rvSupport.adapter = RoomPKAdapter(context, bean.group1_top_sender, 1)
            }
            "group2" -> {
                binding.llBody.setBackgroundResource(R.drawable.bg_pk_result_blue)
                binding.resultText.text = context.resources.getString(R.string.blue_win_text)
                binding.rvMember.adapter = RoomPKAdapter(context, bean.group2_rank, 0)
                binding.rvSupport.adapter = RoomPKAdapter(context, bean.group2_top_sender, 1)
            }
        }
    }

    private fun initWindow() {
        // Clearing the decor padding and then setting MATCH_PARENT in both directions lets the
        // content cover the whole window, anchored at the top.
        this.window?.decorView?.setPadding(0, 0, 0, 0)
        val params = window?.attributes
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        params?.height = WindowManager.LayoutParams.MATCH_PARENT
        this.window?.attributes = params
        this.window?.setGravity(Gravity.TOP)
        setCancelable(true)
    }
}
