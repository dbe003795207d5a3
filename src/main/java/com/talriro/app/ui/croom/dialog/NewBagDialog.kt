package com.talriro.app.ui.croom.dialog

import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import com.bumptech.glide.Glide
import com.talriro.app.R
import com.talriro.app.bean.croom.gift.LuckyBag
import com.talriro.app.databinding.DialogNewBagBinding
import com.talriro.app.utils.DateFormatUtil

/**
 * A lucky bag in this room: its sender, coins, winners and the time left until it opens
 * (start_ts, in seconds). Being in the room when it opens is what takes part in the draw; the
 * result comes as lucky_bag_end. The dialog closes by itself when the time is up.
 */
class NewBagDialog(context: Context, private val bean: LuckyBag) :
    Dialog(context, R.style.progress_dialog) {
    private val binding = DialogNewBagBinding.inflate(LayoutInflater.from(context), null, false)
    private val handler = Handler(Looper.getMainLooper())
    private val tick = object : Runnable {
        override fun run() {
            if (bean.start_ts * 1000 <= System.currentTimeMillis()) {
                // Posted, so that a bag already open when shown is closed after show() ends.
                handler.post { dismiss() }
                return
            }
            binding.lastTime.text = DateFormatUtil().getLastMins(bean.start_ts * 1000)
            handler.postDelayed(this, 1000)
        }
    }

    init {
        setContentView(binding.root)
        initWindow()
        try {
            Glide.with(context).load(bean.avatar).placeholder(R.drawable.icon_default_avatar).into(binding.avatar)
        } catch (e: Exception) {
        }
        binding.nick.text = bean.nickname
        binding.coins.text = bean.gold.toString()
        binding.num.text = bean.bag_num.toString()
        binding.root.setOnClickListener {
            dismiss()
        }
        binding.llBody.setOnClickListener {
        }
        binding.close.setOnClickListener {
            dismiss()
        }
        binding.btnOk.setOnClickListener {
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        tick.run()
    }

    override fun onStop() {
        super.onStop()
        handler.removeCallbacks(tick)
    }

    private fun initWindow() {
        val window = window
        window?.decorView?.setPadding(0, 0, 0, 0)
        val layoutParams = window?.attributes
        layoutParams?.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams?.height = WindowManager.LayoutParams.MATCH_PARENT
        window?.attributes = layoutParams
        window?.setGravity(Gravity.CENTER)
        setCancelable(true)
    }
}
