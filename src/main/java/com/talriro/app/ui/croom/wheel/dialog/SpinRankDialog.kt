/*
 * Shows a full-screen leaderboard for the wheel. On construction it requests the rank with
 * User.getWheelRank, then fills a three-place podium, a list and the current user's own row.
 * Network callbacks may arrive off the main thread, so every view update is posted through
 * ThreadUtils.runOnUiThread. A tap outside the body or on the close button dismisses the dialog,
 * and a tap on a podium avatar opens that user's profile.
 */
package com.talriro.app.ui.croom.wheel.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.framework.base.network.http.Request
import com.framework.base.network.http.api.ApiCallback
import com.framework.base.network.http.api.ApiResponse
import com.talriro.app.R
import com.talriro.app.bean.croom.wheel.WheelRank
import com.talriro.app.databinding.DialogSpinRankBinding
import com.talriro.app.local.SharePreStore
import com.talriro.app.network.request.User
import com.talriro.app.ui.croom.wheel.adapter.SpinRankAdapter
import com.talriro.app.ui.user.UserInfoActivity
import com.talriro.app.utils.GlideUtil
import java.util.Locale

/**
 * Uses the progress_dialog style; the binding is inflated without a parent, and setContentView
 * then attaches its root to the dialog window.
 */
class SpinRankDialog(context: Context) : Dialog(context, R.style.progress_dialog) {
    private val binding = DialogSpinRankBinding.inflate(LayoutInflater.from(context), null, false)

    init {
        setContentView(binding.root)
        initWindow()
        binding.root.setOnClickListener {
            dismiss()
        }
        binding.close.setOnClickListener {
            dismiss()
        }
        // Consume clicks on the body so they don't reach the root and dismiss the dialog
        binding.rlBody.setOnClickListener {
        }
        // The request starts as soon as the dialog is constructed, even before show(), and the
        // views fill in whenever the response arrives.
        getData()
    }

    private fun getData() {
        User.getWheelRank(object : ApiCallback {
            override fun onResponse(apiResponse: ApiResponse) {
                if (apiResponse.isSuccess) {
                    val rank = apiResponse.getDataWithClass(WheelRank::class.java)!!
                    ThreadUtils.runOnUiThread {
                        // Each of the three podium slots is filled only if the list is long
                        // enough. With two items, for example, the third slot keeps its layout
                        // defaults and gets no click listener.
                        if (rank.items.size > 0) {
                            GlideUtil.loadAvatar(
                                context,
                                rank.items[0].avatar,
                                binding.ivFirst
                            )
                            binding.tvFirst.text = rank.items[0].nickname
                            binding.tvValue1.text = beautyScore(rank.items[0].score)
                            binding.ivFirst.setOnClickListener {
                                UserInfoActivity.start(context, rank.items[0].uid)
                            }
                        }
                        if (rank.items.size > 1) {
                            GlideUtil.loadAvatar(
                                context,
                                rank.items[1].avatar,
                                binding.ivSecond
                            )
                            binding.tvSecond.text = rank.items[1].nickname
                            binding.tvValue2.text = beautyScore(rank.items[1].score)
                            binding.ivSecond.setOnClickListener {
                                UserInfoActivity.start(context, rank.items[1].uid)
                            }
                        }
                        if (rank.items.size > 2) {
                            GlideUtil.loadAvatar(
                                context,
                                rank.items[2].avatar,
                                binding.ivThird
                            )
                            binding.tvThird.text = rank.items[2].nickname
                            binding.tvValue3.text = beautyScore(rank.items[2].score)
                            binding.ivThird.setOnClickListener {
                                UserInfoActivity.start(context, rank.items[2].uid)
                            }
                        }
                        // The list adapter gets the whole items list, including the top three, and
                        // only when there are at least four entries. With three or fewer entries,
                        // rvUser has no adapter.
                        if (rank.items.size > 3) {
                            binding.rvUser.layoutManager = LinearLayoutManager(context)
                            val adapter = SpinRankAdapter(context, rank.items)
                            binding.rvUser.adapter = adapter
                        }

                        // The self row takes its avatar and nickname from the locally stored user
                        // info, but its score comes from the server's my_item.
                        GlideUtil.loadAvatar(context,SharePreStore.getUserInfo().avatar,binding.selfAvatar)
                        binding.selfNickname.text = SharePreStore.getUserInfo().nickname
                        binding.selfValue.text = beautyScore(rank.my_item.score)
                    }
                }
            }

            override fun onFailure(request: Request, e: Exception) {
            }
        })
    }

    /**
     * Removes the decor padding and sets the window to match parent in both directions, so the
     * layout root covers the whole screen and its click listener catches taps outside the body.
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

    /**
     * Abbreviates a score to two decimals with an M or K suffix. The thresholds are strict, so
     * 1000 stays "1000", 1500 becomes "1.50K" and 2500000 becomes "2.50M". Locale.US keeps the
     * decimal separator a dot.
     */
    private fun beautyScore(value:Long):String{
        return when {
            value > 1000000L -> {
                String.format(Locale.US, "%.2fM", (value / 1000000.0))
            }
            value > 1000L -> {
                String.format(Locale.US, "%.2fK", (value / 1000.0))
            }
            else -> {
                value.toString()
            }
        }
    }
}
