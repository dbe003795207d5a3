/*
 * Shows a full-screen, bottom-anchored dialog where a six-digit code is typed on a number pad.
 * Each tapped digit is appended to the chouxiang field. A text watcher on that field shows one dot
 * per character. At six characters it passes the string to the callback and clears the field. The
 * forgot link opens BindPhoneActivity, and type decides which activity finishes afterwards.
 */
package com.talriro.app.ui.shipping.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.recyclerview.widget.GridLayoutManager
import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.talriro.app.R
import com.talriro.app.databinding.DialogEnterPasswordBinding
import com.talriro.app.netease.NeteaseUtil
import com.talriro.app.ui.shipping.BindPhoneActivity
import com.talriro.app.ui.shipping.adapter.NumPanAdapter
import de.hdodenhof.circleimageview.CircleImageView

class EnterPasswordDialog(
    private val context: Activity,
    val type: Int,
    private val callback: NeteaseUtil.ObjectCallback<String>
) : Dialog(context, R.style.progress_dialog) {
    private val binding: DialogEnterPasswordBinding
    /**
     * The dots in order: entry i becomes visible once the text has at least i+1 characters.
     */
    val passList: ArrayList<CircleImageView>



    init {
        binding = DialogEnterPasswordBinding.inflate(LayoutInflater.from(context), null, false)
        setContentView(binding.root)
        initWindow()
        this.passList = arrayListOf(
            binding.pass1,
            binding.pass2,
            binding.pass3,
            binding.pass4,
            binding.pass5,
            binding.pass6
        )

        binding.rvNum.setLayoutManager(GridLayoutManager(context, 3))
        // The pad reports a tapped key as a Number, and the overload turns it into an Int and
        // appends it, so tapping 3 after "12" gives "123".
        val adapter = NumPanAdapter(context, object : NeteaseUtil.ObjectCallback<Any?> {
            override fun onBack(objects: Any?) {
                onBack((objects as Number).toInt())
            }

            fun onBack(objects: Int) {
                binding.chouxiang.setText("" + binding.chouxiang.text + objects)
            }
        })
        binding.rvNum.setAdapter(adapter)
        binding.close.setOnClickListener {
            // Clearing first makes the watcher hide every dot before the dialog closes.
            binding.chouxiang.setText("")
            dismiss()
        }
        binding.forgot.setOnClickListener {
            val intent = Intent(context, BindPhoneActivity::class.java)
            intent.putExtra("type", 1)
            // With type 1 the host activity stays open and BindPhoneActivity gets isfinish=true;
            // with any other type the host activity finishes right after starting it.
            if (type == 1) {
                intent.putExtra("isfinish", true)
            }
            context.startActivity(intent)
            if (type != 1) {
                context.finish()
            }
        }
        binding.chouxiang.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                ThreadUtils.runOnUiThread {
                    // An empty field, as after the clear on close or after a full code, hides all
                    // six dots.
                    if (s.toString().length == 0) {
                        for (view in passList) {
                            view.visibility = View.GONE
                        }
                    } else {
                        val length: Int = s.toString().length
                        // Shows the first length dots, so "123" shows pass1 to pass3.
                        for (i in 0 until length) {
                            passList[i].visibility = View.VISIBLE
                        }
                        if (s.toString().length == 6) {
                            // The code is delivered before the clear, and the clear re-enters this
                            // watcher with an empty string and hides the dots.
                            callback.onBack(s.toString())
                            binding.chouxiang.setText("")
                        }
                    }
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })
    }

    private fun initWindow() {
        // Removes decor padding and stretches the window to the whole screen with its content at
        // the bottom; cancelable lets back dismiss it.
        window!!.decorView.setPadding(0, 0, 0, 0)
        val lp = window!!.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.MATCH_PARENT
        window!!.setAttributes(lp)
        window!!.setGravity(Gravity.BOTTOM)
        setCancelable(true)
    }
}
