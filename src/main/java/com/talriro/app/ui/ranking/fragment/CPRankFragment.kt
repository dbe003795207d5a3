package com.talriro.app.ui.ranking.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.framework.base.network.http.Request
import com.framework.base.network.http.api.ApiCallback
import com.framework.base.network.http.api.ApiResponse
import com.talriro.app.bean.cp.CPRankBean
import com.talriro.app.bean.cp.CPRewardBean
import com.talriro.app.databinding.FragmentCPRankBinding
import com.talriro.app.network.request.User
import com.talriro.app.ui.ranking.CPRankAdapter
import com.talriro.app.ui.ranking.adapter.CPRewardAdapter
import com.talriro.app.utils.DateFormatUtil
import com.talriro.app.utils.rxbus.MessageEvent
import com.talriro.app.utils.rxbus.RxBus
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.Calendar
import java.util.TimeZone
import java.util.Timer
import java.util.TimerTask

/**
 * Shows one CP ranking page chosen by the "index" argument: 0 requests an empty type, 1 the weekly
 * ranking and 2 the previous week's. Any non-zero index also loads per-rank reward grids behind a
 * second tab. The first fetch happens in onResume while the page is visible and nothing is cached.
 * Each ranking result, or null on failure, is posted on RxBus as MessageEvent 25, and a cached
 * result is re-posted on later resumes. Network callbacks switch to the UI thread before touching
 * the binding, and the weekly page runs a one-second countdown timer until onDestroy.
 */
class CPRankFragment : Fragment() {
    private lateinit var binding: FragmentCPRankBinding
    /**
     * Holds the last successful ranking response; while it is non-null, onResume re-posts it
     * instead of fetching again.
     */
    private var data: CPRankBean? = null
    /**
     * A value other than 1 or 2 sends an empty type, and only 0 skips the reward request and hides
     * the reward tab.
     */
    private var index = 0
    private var timer: Timer? = null

    override fun onDestroy() {
        super.onDestroy()
        if (timer != null) {
            timer!!.cancel()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentCPRankBinding.inflate(layoutInflater, null, false)

        arguments?.let {
            index = it.getInt("index")
        }
        // The ranking tab starts selected; btn1 and btn2 swap between the ranking list and the
        // reward panel, selecting one button and clearing the other.
        binding.btn1.isSelected = true

        binding.btn1.setOnClickListener {
            binding.rvRank.visibility = View.VISIBLE
            binding.rlReward.visibility = View.GONE
            binding.btn1.isSelected = true
            binding.btn2.isSelected = false
        }

        binding.btn2.setOnClickListener {
            binding.rvRank.visibility = View.GONE
            binding.rlReward.visibility = View.VISIBLE
            binding.btn1.isSelected = false
            binding.btn2.isSelected = true
        }

        binding.rl1.layoutManager = GridLayoutManager(context, 3)
        binding.rl2.layoutManager = GridLayoutManager(context, 3)
        binding.rl3.layoutManager = GridLayoutManager(context, 3)

        if (index == 0) {
            binding.btn2.visibility = View.GONE
        }

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        if (data != null) {
            RxBus.getDefault().post(MessageEvent(25, data))
        } else {
            // userVisibleHint gates the first load, so a page that has been created but not shown
            // does not fetch yet.
            if (userVisibleHint)
                getData()
        }
    }

    private fun getData() {
        var type = ""
        when (index) {
            1 -> {
                type = "weekly"
            }
            2 -> {
                type = "last_weekly"
            }
        }
        User.cpRank(type, object : ApiCallback {
            override fun onResponse(response: ApiResponse) {
                if (response.isSuccess) {
                    data = response.getDataWithClass<CPRankBean>(CPRankBean::class.java)
                    RxBus.getDefault().post(MessageEvent(25, data))
                    ThreadUtils.runOnUiThread(Runnable {
                        // The list appears only with more than three items; with exactly 3 items
                        // the no-data view is shown and no adapter is set.
                        if (data!!.items.size > 3) {
                            binding.nodata.visibility = View.GONE
                            binding.rvRank.layoutManager = LinearLayoutManager(context)
                            binding.rvRank.adapter = context?.let { CPRankAdapter(it, data!!.items) }
                        } else {
                            binding.nodata.visibility = View.VISIBLE
                        }

                        if (index == 1) {
                            binding.rlTime.visibility = View.VISIBLE
                            startCount()
                        } else {
                            binding.rlTime.visibility = View.GONE
                        }
                    })
                }
            }

            override fun onFailure(request: Request, e: Exception) {
                // Listeners still receive event 25, with null, and because data stays null the
                // next visible resume fetches again.
                RxBus.getDefault().post(MessageEvent(25, null))
                ThreadUtils.runOnUiThread(Runnable {
                    binding.nodata.visibility = View.VISIBLE
                })
            }
        })
        if (index != 0) {
            User.getCPReward(type, object : ApiCallback {
                override fun onResponse(response: ApiResponse) {
                    if (response.isSuccess) {
                        val bean = response.getDataWithClass<CPRewardBean>(CPRewardBean::class.java)
                        if (bean!!.rank_reward.size > 0) {
                            ThreadUtils.runOnUiThread(Runnable {
                                // All three no-data views are shown first, and each is hidden only
                                // when its rank has at least one reward item, so a rank missing
                                // from the response keeps its view shown.
                                binding.r1Nodata.visibility = View.VISIBLE
                                binding.r2Nodata.visibility = View.VISIBLE
                                binding.r3Nodata.visibility = View.VISIBLE
                                // Positions 0 and 1 fill the first two grids, and every later
                                // position falls into else, which reads rank_reward[2]; with four
                                // entries, the third grid is bound twice with the same items.
                                for (i in 0..bean!!.rank_reward.size - 1) {
                                    when (i) {
                                        0 -> {
                                            if (bean.rank_reward[0].reward_items.size > 0) {
                                                binding.r1Nodata.visibility = View.GONE
                                            }
                                            binding.rl1.adapter = context?.let { CPRewardAdapter(it, bean.rank_reward[0].reward_items) }
                                        }
                                        1 -> {
                                            if (bean.rank_reward[1].reward_items.size > 0) {
                                                binding.r2Nodata.visibility = View.GONE
                                            }
                                            binding.rl2.adapter = context?.let { CPRewardAdapter(it, bean.rank_reward[1].reward_items) }
                                        }
                                        else -> {
                                            if (bean.rank_reward[2].reward_items.size > 0) {
                                                binding.r3Nodata.visibility = View.GONE
                                            }
                                            binding.rl3.adapter = context?.let { CPRewardAdapter(it, bean.rank_reward[2].reward_items) }
                                        }
                                    }
                                }
                            })
                        }
                    }
                }

                override fun onFailure(request: Request, e: Exception) {
                }
            })
        }
    }

    private fun startCount() {
        timer = Timer()
        try {
            // Fires immediately and then every 1000 ms on the Timer thread, posting the text
            // update to the UI thread and skipping ticks while the fragment has no context.
            timer!!.schedule(object : TimerTask() {
                override fun run() {
                    if (context != null) {
                        ThreadUtils.runOnUiThread(Runnable {
                            binding.lastTime.text = getLastDay()
                        })
                    }
                }
            }, 0, 1000)
        } catch (e: Exception) {
        }
    }

    /**
     * Builds the countdown text as days, a colon, then the time left today, using a fixed GMT+3
     * zone for both the weekday and the day's end.
     */
    private fun getLastDay():String {
        val utcZone = TimeZone.getTimeZone("GMT+3")
        val nowDate = LocalDateTime.now(ZoneId.of("GMT+3"))
        // endDate becomes today at 23:59:59.000 in GMT+3, and its epoch millis are passed to
        // getLastHours for the time part.
        val endDate: Calendar = Calendar.getInstance(utcZone)
        endDate.set(Calendar.HOUR_OF_DAY, 23)
        endDate.set(Calendar.MINUTE, 59)
        endDate.set(Calendar.SECOND, 59)
        endDate.set(Calendar.MILLISECOND, 0)
        var currentTime = endDate.timeInMillis
        // dayOfWeek.value runs from Monday = 1 to Sunday = 7, so Wednesday gives "04" and Sunday
        // "00".
        val day = String.format("%02d", 7 - nowDate.dayOfWeek.value)
        return "$day:${DateFormatUtil().getLastHours(currentTime)}"
    }

    companion object {
        /**
         * Stores the page index under "index", the key onCreateView reads back.
         */
        fun newInstance(index: Int) =
                CPRankFragment().apply {
                    arguments = Bundle().apply {
                        putInt("index", index)
                    }
                }
    }
}
