/*
 * Shows a full-screen dialog that lists family tasks and shows a countdown, updated every second,
 * to 23:59:59 of the current day in GMT+3. Init sets the content and window, wires the close
 * button, sets the list layout, requests the tasks, and starts the timer. The timer is kept in a
 * field so onDetachedFromWindow can cancel it when the dialog leaves the window.
 */
package com.talriro.app.ui.family.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.framework.base.network.http.Request
import com.framework.base.network.http.api.ApiResponse
import com.talriro.app.R
import com.talriro.app.bean.user.TaskTotalBean
import com.talriro.app.databinding.DialogSpinTaskBinding
import com.talriro.app.netease.NeteaseUtil
import com.talriro.app.network.request.Family
import com.talriro.app.ui.croom.wheel.adapter.SpinTaskAdapter
import com.talriro.app.utils.DateFormatUtil
import java.util.Calendar
import java.util.TimeZone
import java.util.Timer
import java.util.TimerTask

class FamilyTaskDialog(private val context: Context) : Dialog(context, R.style.progress_dialog) {
    private val binding =
        DialogSpinTaskBinding.inflate(LayoutInflater.from(context), null, false)

    /**
     * This field is null until startCount runs. After that it holds the running timer so it can be
     * cancelled.
     */
    private var timer: Timer? = null

    init {
        setContentView(binding.root)
        initWindow()


        binding.close.setOnClickListener { dismiss() }

        binding.rvTask.layoutManager = LinearLayoutManager(context)
        getData()
        startCount()
    }

    private fun getData() {
        Family.getFamilyTask(object : com.framework.base.network.http.api.ApiCallback{
            override fun onResponse(response: ApiResponse) {
                ThreadUtils.runOnUiThread {
                    // The adapter is attached only for a successful response. An unsuccessful
                    // response or onFailure leaves the list empty, with no message shown.
                    if (response.isSuccess) {
                        val bean = response.getDataWithClass(TaskTotalBean::class.java)!!

                        // Tapping a task triggers a callback that does nothing here.
                        val adapter = SpinTaskAdapter(context, bean.tasks, object : NeteaseUtil.ObjectCallback<Int> {
                            override fun onBack(objects: Int) {

                            }
                        })
                        binding.rvTask.adapter = adapter
                    }
                }

            }

            override fun onFailure(request: Request, exception: Exception) {
            }

        })
    }

    private fun startCount() {
        // Counts down to the end of the current day in GMT+3
        val instance = Calendar.getInstance(TimeZone.getTimeZone("GMT+3"))
        // Only the clock fields change, so the target stays on today's GMT+3 date. At 22:00:00
        // GMT+3 the target is 1h 59m 59s ahead. The timestamp is worked out once, when the dialog
        // is created.
        instance.set(Calendar.HOUR_OF_DAY, 23)
        instance.set(Calendar.MINUTE, 59)
        instance.set(Calendar.SECOND, 59)
        instance.set(Calendar.MILLISECOND, 0)
        val timestamp: Long = instance.timeInMillis
        timer = Timer()
        try {
            // With a delay of 0 and a period of 1000 ms, the first update runs at once and then
            // once per second.
            timer?.schedule(object : TimerTask() {
                override fun run() {
                    // TimerTask.run executes on the timer's own thread, so the text view is
                    // updated on the UI thread.
                    ThreadUtils.runOnUiThread {
                        binding.tvTime.text = String.format(
                            context.resources.getString(R.string.td_time_left_),
                            DateFormatUtil().getLastHours(timestamp)
                        )
                    }
                }
            }, 0, 1000)
        } catch (e: Exception) {

        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling stops further runs. Without it, the timer thread would keep posting updates
        // after the dialog is gone.
        timer?.cancel()
    }


    private fun initWindow(){
        window!!.decorView.setPadding(0, 0, 0, 0)
        val attributes = window!!.attributes
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT
        window!!.attributes = attributes
        window!!.setGravity(Gravity.CENTER)
        setCancelable(true)
    }
}
