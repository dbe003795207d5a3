/*
 * Shows the wheel task list and a countdown to the end of the day in GMT+3. Construction starts
 * both parts. setTask fetches tasks with User.getTaskList and binds them to a SpinTaskAdapter,
 * whose callback value is passed straight on to freeAdd. setTimeText starts a Timer that refreshes
 * the countdown text every second. The timer keeps running until the dialog's window detaches,
 * where it is cancelled.
 */
package com.talriro.app.ui.croom.wheel.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.framework.base.network.http.Request
import com.framework.base.network.http.api.ApiCallback
import com.framework.base.network.http.api.ApiResponse
import com.talriro.app.R
import com.talriro.app.bean.user.TaskTotalBean
import com.talriro.app.databinding.DialogSpinTaskBinding
import com.talriro.app.netease.NeteaseUtil
import com.talriro.app.network.request.User
import com.talriro.app.ui.croom.wheel.adapter.SpinTaskAdapter
import com.talriro.app.utils.DateFormatUtil
import java.util.Calendar
import java.util.TimeZone
import java.util.Timer
import java.util.TimerTask

class SpinTaskDialog(context: Context, val freeAdd: NeteaseUtil.ObjectCallback<Int>) :
    Dialog(context, R.style.progress_dialog) {
    val binding = DialogSpinTaskBinding.inflate(LayoutInflater.from(context), null, false)
    /**
     * Created in setTimeText and cancelled in onDetachedFromWindow. Without the cancel, the
     * Timer's own thread would keep posting updates after the dialog is gone.
     */
    private var timer: Timer? = null

    init {
        setContentView(binding.root)
        initWindow()
        binding.close.setOnClickListener {
            dismiss()
        }
        setTask()
        setTimeText()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        timer?.cancel()
    }

    private fun setTask() {
        User.getTaskList(object : ApiCallback {
            // A failure shows the exception message as a short toast, posted to the UI thread.
            override fun onFailure(request: Request, e: Exception) {
                ThreadUtils.runOnUiThread {
                    ToastUtils.showShort(e.message)
                }
            }

            override fun onResponse(apiResponse: ApiResponse) {
                ThreadUtils.runOnUiThread {
                    if (apiResponse.isSuccess) {
                        val taskTotal = apiResponse.getDataWithClass(TaskTotalBean::class.java)
                        val tasks = taskTotal?.tasks
                        // If the payload or its tasks list is null, adapter is null, and the list
                        // is left empty even though the layout manager is still set.
                        val adapter = tasks?.let { SpinTaskAdapter(context, it,object : NeteaseUtil.ObjectCallback<Int>{
                            override fun onBack(objects: Int) {
                                freeAdd.onBack(objects)
                            }
                        }) }
                        binding.rvTask.layoutManager = LinearLayoutManager(context)
                        binding.rvTask.adapter = adapter
                    }
                }
            }
        })
    }

    private fun setTimeText() {
        // The target is today's 23:59:59.059 in GMT+3. It is fixed once here and is not recomputed
        // if the dialog stays open past that moment.
        val tz: TimeZone = TimeZone.getTimeZone("GMT+3")
        val calendar = Calendar.getInstance(tz)
        calendar.set(Calendar.HOUR_OF_DAY, 23)
        calendar.set(Calendar.MINUTE, 59)
        calendar.set(Calendar.SECOND, 59)
        calendar[Calendar.MILLISECOND] = 59
        val timestamp = calendar.timeInMillis
        timer = Timer()
        try {
            // Runs once at once, then every 1000 ms on the Timer thread. Each tick posts the text
            // update to the UI thread, because views must not be touched from the Timer thread.
            timer!!.schedule(object : TimerTask() {
                override fun run() {
                    ThreadUtils.runOnUiThread {
                        val timeText = context.resources.getString(R.string.td_time_left_)
                        binding.tvTime.text = String.format(timeText, DateFormatUtil().getLastHours(timestamp))
                    }

                }
            }, 0, 1000)
        } catch (e: Exception) {
        }

    }

    /**
     * Full-screen window with no decor padding. It is cancelable, so the back key also dismisses
     * it, and onDetachedFromWindow then stops the timer.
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
}
