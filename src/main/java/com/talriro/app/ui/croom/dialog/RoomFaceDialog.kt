package com.talriro.app.ui.croom.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.shencoder.pagergridlayoutmanager.PagerGridLayoutManager
import com.talriro.app.R
import com.talriro.app.databinding.DialogRoomFaceBinding
import com.talriro.app.netease.NeteaseUtil
import com.talriro.app.network.AppGlobal
import com.talriro.app.ui.croom.adapter.FaceAdapter

/**
 * context is kept in its own property, and callBBack gets the chosen emoji string.
 */
class RoomFaceDialog(context: Context, callBBack: NeteaseUtil.ObjectCallback<String>) : Dialog(context, R.style.progress_dialog) {
    private val context = context
    val callBBack = callBBack

    private val binding = DialogRoomFaceBinding.inflate(LayoutInflater.from(context), null, false)

    /**
     * Shows an emoji picker built from the cloud-config emoji list, laid out as a paged horizontal
     * grid of 3 by 5, which gives 15 per page. A dot indicator follows the current page through
     * the pager listener. Picking an emoji posts a dismiss to the UI thread and passes the emoji
     * string to callBBack. A tap on the background closes the dialog without a callback. All setup
     * sits in one try block, so a failure leaves an empty panel.
     */
    init {
        setContentView(binding.root)
        initWindow()
        binding.root.setOnClickListener { dismiss() }
        // An empty listener consumes taps on the emoji panel, so taps there do not count as
        // background taps that close the dialog.
        binding.rlFace.setOnClickListener { }

        try {
            val emojiList = AppGlobal.clientCloudConfig.emojiList
            val adapter = FaceAdapter(context, emojiList, object : NeteaseUtil.ObjectCallback<String> {
                override fun onBack(objects: String) {
                    // The dismiss is handed to runOnUiThread and the callback is called right
                    // after, so callBBack may run before the dialog has closed.
                    ThreadUtils.runOnUiThread { dismiss() }
                    callBBack.onBack(objects)
                }
            })

            // setDebug is called on the class, not on this manager, so it sets debug output for
            // every PagerGridLayoutManager in the app.
            PagerGridLayoutManager.setDebug(false)
            val manager = PagerGridLayoutManager(3, 5, LinearLayoutManager.HORIZONTAL)
            // This turns on the library's handling of swipe conflicts with the surrounding views.
            manager.setHandlingSlidingConflictsEnabled(true)

            binding.rvFace.layoutManager = manager
            manager.setPagerChangedListener(object : PagerGridLayoutManager.PagerChangedListener {
                override fun onPagerIndexSelected(prePagerIndex: Int, currentPagerIndex: Int) {
                    binding.indicator.setSelectedPage(currentPagerIndex)
                }

                override fun onPagerCountChanged(pagerCount: Int) {
                }

            })

            binding.rvFace.adapter = adapter
            // At 15 per page, more than 30 emojis get one dot per page. 30 or fewer
            // always get two dots.
            if (emojiList.size > 30) {
                // Adding 14 before dividing by 15 rounds up: 31 emojis give 45/15 = 3 dots, and 46
                // give 60/15 = 4.
                binding.indicator.initIndicator((emojiList.size + 14) / 15, R.drawable.shape_indicator_present_cccccc, R.drawable.shape_indicator_present_purple)
            } else {
                binding.indicator.initIndicator(2, R.drawable.shape_indicator_present_cccccc, R.drawable.shape_indicator_present_purple)
            }
        } catch (e: Exception) {
        }


    }

    private fun initWindow() {
        val window = window
        /*去掉dialog默认的padding */
        window?.decorView?.setPadding(0, 0, 0, 0)
        val lp = window?.attributes
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT   //设置宽度
        lp?.height = WindowManager.LayoutParams.MATCH_PARENT
        window?.attributes = lp
        window?.setGravity(Gravity.CENTER)
        this.setCancelable(true)
    }


}
