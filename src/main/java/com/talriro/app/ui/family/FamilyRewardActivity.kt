/*
 * Shows a family's reward progress: a list of contribution tasks, three reward stages with claim
 * buttons, and a weekly countdown. initView builds the fixed task list, starts a once-per-second
 * timer that refreshes the countdown text, and requests the stage data. The response fills the
 * progress bar and the coin list, and turns each reached stage's button into either a claim button
 * or a finished label. Claiming calls the server for that stage and, on success, locks the button
 * and plays a short animation. The timer is the only state kept between calls, and onDestroy
 * cancels it.
 */
package com.talriro.app.ui.family

import android.graphics.Color
import android.os.Handler
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.framework.base.network.http.Request
import com.framework.base.network.http.api.ApiCallback
import com.framework.base.network.http.api.ApiResponse
import com.gyf.immersionbar.ImmersionBar
import com.talriro.app.R
import com.talriro.app.base.BaseActivity
import com.talriro.app.bean.family.FamilyReward
import com.talriro.app.bean.family.FamilyRewardItem
import com.talriro.app.databinding.ActivityFamilyRewardBinding
import com.talriro.app.local.SharePreStore
import com.talriro.app.network.request.Family
import com.talriro.app.ui.family.adapter.FormatAdapter
import com.talriro.app.utils.DateFormatUtil
import com.talriro.app.utils.LinearGradientUtil
import com.talriro.app.utils.WebpUtil
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import java.util.Timer
import java.util.TimerTask

class FamilyRewardActivity : BaseActivity() {
    private lateinit var binding: ActivityFamilyRewardBinding
    /**
     * Created by count() and cancelled in onDestroy; it stays null until initView runs.
     */
    private var timer: Timer? = null

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops further ticks, which would otherwise keep writing to the views of a
        // destroyed activity.
        timer?.cancel()
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        // Lets the layout draw under a transparent status bar with light status icons.
        ImmersionBar.with(this)
            .fitsSystemWindows(false)
            .statusBarColor(R.color.translucent)
            .statusBarDarkFont(false)
            .init()
    }

    override fun initView() {
        binding = ActivityFamilyRewardBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        binding.back.setOnClickListener { finish() }
        LinearGradientUtil.loadGradient(this, binding.title1, 24f, true, "#F7D547", "#C99227")
        LinearGradientUtil.loadGradient(this, binding.title2, 24f, true, "#F7D547", "#C99227")
        // Shows the cached contribution only when the user has a family; getData later overwrites
        // this with the server's progress value.
        if (SharePreStore.getUserInfo().family_info != null)
            binding.tvMycontribution.text = SharePreStore.getUserInfo().contribution_value.toString()

        binding.rvTask.layoutManager = LinearLayoutManager(this)
        // The two lists are paired by index: each task name in the first list goes with the points
        // rule at the same position in the second, so both lists must be the same length.
        val adapter = FormatAdapter(
            this,
            arrayListOf(
                "Log in",
                "Stay in any  room for 20 minutes",
                "Go on mic in any  room for 10 minutes",
                "Recharge",
                "Send gifts",
            ),
            arrayListOf(
                "30 points per  person per day",
                "60 per time,300  per person per day",
                "50 per time,250  per person per day",
                "1 coin = 1 point",
                "1 coin = 1 point",
            )
        )
        binding.rvTask.adapter = adapter
        // The timer starts before the request, so the countdown shows even if loading fails.
        count()
        getData()
    }

    private fun getData() {
        showProgressDialog()
        // Both callbacks move to the UI thread before touching views, and each one dismisses the
        // progress dialog, so the dialog closes on success, on error and on failure alike.
        Family.getRewardInfo(SharePreStore.getUserInfo().family_info.id, object : ApiCallback {
            override fun onFailure(request: Request, e: Exception) {
                ThreadUtils.runOnUiThread {
                    dissmissProgressDialog()
                    ToastUtils.showShort(e.message)
                }
            }

            override fun onResponse(apiResponse: ApiResponse) {
                ThreadUtils.runOnUiThread {
                    dissmissProgressDialog()
                    if (apiResponse.isSuccess) {
                        // The non-null assertion throws if the payload can't be parsed into
                        // FamilyReward.
                        val data = apiResponse.getDataWithClass(FamilyReward::class.java)!!
                        binding.tvMycontribution.text = data.progress.toString()
                        // The bar's maximum is the last stage's threshold, so the bar spans the
                        // whole track. For example, thresholds 1000, 5000 and 20000 with progress
                        // 6000 give max 20000 and progress 6000; toInt truncates any fraction.
                        binding.progressbar.max = data.stages[data.stages.size-1].total_progress.toInt()
                        binding.progressbar.progress = data.progress.toInt()
                        // Stages 0 to 2 are read directly, so the response needs at least three
                        // stages; any extra stages only affect the bar maximum through the last
                        // one.
                        binding.tvExp1.text = data.stages[0].total_progress.toString()
                        binding.tvExp2.text = data.stages[1].total_progress.toString()
                        binding.tvExp3.text = data.stages[2].total_progress.toString()
                        // Reuses the same two-list adapter, this time pairing each stage threshold
                        // with its gold amount.
                        val adapter = FormatAdapter(
                            this@FamilyRewardActivity,
                            arrayListOf(
                                data.stages[0].total_progress.toString(),
                                data.stages[1].total_progress.toString(),
                                data.stages[2].total_progress.toString(),
                            ),
                            arrayListOf(
                                data.stages[0].gold.toString(),
                                data.stages[1].gold.toString(),
                                data.stages[2].gold.toString(),
                            )
                        )
                        binding.rvCoin.adapter = adapter
                        // A stage's button appears only once progress reaches that stage's
                        // threshold; with the example above, buttons 1 and 2 show and button 3
                        // stays hidden. "wait_reward" makes it a GET button bound to that stage.
                        // "finished" shows the finished label and the opened box. Any other status
                        // leaves the button visible with its layout text.
                        if (data.progress >= data.stages[0].total_progress) {
                            binding.tvReward1.visibility = View.VISIBLE
                            if (data.stages[0].status == "wait_reward") {
                                binding.tvReward1.isSelected = true
                                binding.tvReward1.text = "GET"
                                binding.tvReward1.setOnClickListener {
                                    getReward(binding.tvReward1, data.stages[0], 0)
                                }
                            } else if (data.stages[0].status == "finished") {
                                binding.tvReward1.text = resources.getString(R.string.finished)
                                binding.tvReward1.setTextColor(Color.WHITE)
                                binding.box1.setImageResource(R.drawable.icon_fa_reward1)
                            }
                        }

                        // Same rules as the first stage, applied to the second stage and its box.
                        if (data.progress >= data.stages[1].total_progress) {
                            binding.tvReward2.visibility = View.VISIBLE
                            if (data.stages[1].status == "wait_reward") {
                                binding.tvReward2.isSelected = true
                                binding.tvReward2.text = "GET"
                                binding.tvReward2.setOnClickListener {
                                    getReward(binding.tvReward2, data.stages[1], 1)
                                }
                            } else if (data.stages[1].status == "finished") {
                                binding.tvReward2.text = resources.getString(R.string.finished)
                                binding.tvReward2.setTextColor(Color.WHITE)
                                binding.box2.setImageResource(R.drawable.icon_fa_reward1)
                            }
                        }

                        // Same rules again, for the third stage and its box.
                        if (data.progress >= data.stages[2].total_progress) {
                            binding.tvReward3.visibility = View.VISIBLE
                            if (data.stages[2].status == "wait_reward") {
                                binding.tvReward3.isSelected = true
                                binding.tvReward3.text = "GET"
                                binding.tvReward3.setOnClickListener {
                                    getReward(binding.tvReward3, data.stages[2], 2)
                                }
                            } else if (data.stages[2].status == "finished") {
                                binding.tvReward3.text = resources.getString(R.string.finished)
                                binding.tvReward3.setTextColor(Color.WHITE)
                                binding.box3.setImageResource(R.drawable.icon_fa_reward1)
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * index picks which box image changes: 0 and 1 map to the first two boxes, and any other value
     * maps to the third.
     */
    private fun getReward(btn: TextView, data: FamilyRewardItem, index: Int) {
        showProgressDialog()
        Family.getReward(
            SharePreStore.getUserInfo().family_info.id, data.stage_id, object : ApiCallback {
                override fun onFailure(request: Request, e: Exception) {
                    ThreadUtils.runOnUiThread {
                        dissmissProgressDialog()
                        ToastUtils.showShort(e.message)
                    }
                }

                override fun onResponse(apiResponse: ApiResponse) {
                    ThreadUtils.runOnUiThread {
                        dissmissProgressDialog()
                        // The server message is shown as a toast whether or not the claim
                        // succeeded.
                        ToastUtils.showShort(apiResponse.msg)
                        if (apiResponse.isSuccess) {
                            btn.isSelected = false
                            // Clearing the listener stops a second claim of the same stage from
                            // this screen.
                            btn.setOnClickListener(null)
                            btn.text = resources.getString(R.string.finished)
                            btn.setTextColor(Color.WHITE)
                            binding.anim.visibility = View.VISIBLE
                            when (index) {
                                0 -> {
                                    WebpUtil().loadLocalWebp(binding.anim,"fa_reward1.webp")
                                    binding.box1.setImageResource(R.drawable.icon_fa_reward1)
                                }
                                1 -> {
                                    WebpUtil().loadLocalWebp(binding.anim,"fa_reward1.webp")
                                    binding.box2.setImageResource(R.drawable.icon_fa_reward1)
                                }
                                else -> {
                                    WebpUtil().loadLocalWebp(binding.anim,"fa_reward1.webp")
                                    binding.box3.setImageResource(R.drawable.icon_fa_reward1)
                                }
                            }
                            // Handler() binds to the current thread's looper, which is the UI
                            // thread here; the animation hides after 3000 ms.
                            Handler().postDelayed({
                                binding.anim.visibility = View.GONE
                            }, 3000)
                        }
                    }
                }
            })
    }

    private fun count() {
        timer = Timer()
        try {
            // Runs once immediately and then every 1000 ms on the timer's own thread; the text
            // update is posted to the UI thread.
            timer?.schedule(object : TimerTask() {
                override fun run() {
                    ThreadUtils.runOnUiThread {
                        binding.tvFreshTip.text = String.format(
                            Locale.ENGLISH,
                            resources.getString(R.string.count_down_this_week_),
                            getLast()
                        )
                    }
                }
            }, 0, 1000)
        } catch (e: Exception) {

        }
    }

    /**
     * Builds the countdown text from the days left in the week, followed by DateFormatUtil's
     * rendering of the end of today, both in the fixed GMT+3 zone.
     */
    private fun getLast(): String {
        val timeZone = TimeZone.getTimeZone("GMT+3")
        val todayTime: LocalDateTime = LocalDateTime.now(ZoneId.of("GMT+3"))
        val currentDate: Calendar = Calendar.getInstance(timeZone)
        //定义时分秒，在当前日期基础上设置时分秒
        currentDate.set(Calendar.HOUR_OF_DAY, 23)
        currentDate.set(Calendar.MINUTE, 59)
        currentDate.set(Calendar.SECOND, 59)
        // The calendar now holds today at 23:59:59 in that zone, with the milliseconds set to 59.
        currentDate.set(Calendar.MILLISECOND, 59)
        //计算总时间的毫秒数
        val last = currentDate.timeInMillis
        // dayOfWeek counts Monday as 1 through Sunday as 7, so Monday gives "06" and Sunday "00";
        // %02d pads the number to two digits.
        return "${String.format("%02d", 7 - todayTime.dayOfWeek.value)}:${
            DateFormatUtil().getLastHours(
                last
            )
        }"
    }


}
