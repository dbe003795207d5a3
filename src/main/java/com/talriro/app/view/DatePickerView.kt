/*
 * Builds a dialog of five NumberPicker wheels in code, in the device's default time zone. The year
 * wheel spans the years of beginTime and endTime, and the dialog starts on selectedTime clamped
 * into that range. A change of year or month recomputes the day wheel's maximum. Confirm turns the
 * visible wheels into milliseconds, clamps the result to beginTime..endTime again and hands it to
 * the callback. show(time) picks the wheels again before the dialog appears.
 */
package com.talriro.app.view

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.NumberPicker
import com.talriro.app.R
import java.util.Calendar

/**
 * Date picker dialog: year, month and day wheels (hour and minute with setCanShowPreciseTime(true))
 * limited to beginTime..endTime; confirming reports the chosen time in milliseconds.
 */
class DatePickerView(
    mContext: Context?,
    private val callback: Callback,
    private val beginTime: Long,
    private val endTime: Long,
    selectedTime: Long
) : Dialog(requireNotNull(mContext)) {
    interface Callback {
        fun onTimeSelected(timestamp: Long)
    }

    private val year = NumberPicker(context)
    private val month = NumberPicker(context)
    private val day = NumberPicker(context)
    private val hour = NumberPicker(context)
    private val minute = NumberPicker(context)
    private val wheels = listOf(year, month, day, hour, minute)

    init {
        val begin = calendar(beginTime)
        val end = calendar(endTime)
        // Only the years are bounded here. The months and days of the first and last year can go
        // outside the range, which is why selectedMillis clamps. For example, with begin at 15
        // June 2000, picking 1 January 2000 returns beginTime.
        year.minValue = begin.get(Calendar.YEAR)
        year.maxValue = end.get(Calendar.YEAR)
        month.minValue = 1
        month.maxValue = 12
        // The upper limit is set by updateDayRange, which setTime calls.
        day.minValue = 1
        hour.minValue = 0
        hour.maxValue = 23
        minute.minValue = 0
        minute.maxValue = 59
        // NumberPicker reports only changes the user makes, not values set in code, so setTime
        // calls updateDayRange itself.
        year.setOnValueChangedListener { _, _, _ -> updateDayRange() }
        month.setOnValueChangedListener { _, _, _ -> updateDayRange() }

        val row = LinearLayout(context)
        wheels.forEach { row.addView(it, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)) }
        val cancel = Button(context)
        cancel.setText(android.R.string.cancel)
        cancel.setOnClickListener { dismiss() }
        val sure = Button(context)
        sure.setText(R.string.sure)
        sure.setOnClickListener {
            callback.onTimeSelected(selectedMillis())
            dismiss()
        }
        val buttons = LinearLayout(context)
        buttons.addView(cancel, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        buttons.addView(sure, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.addView(row)
        root.addView(buttons)
        setContentView(root)
        // Hour and minute are shown by default. setTime runs last, once every wheel has its range.
        setCanShowPreciseTime(true)
        setTime(selectedTime)
    }

    private fun calendar(time: Long): Calendar = Calendar.getInstance().apply { timeInMillis = time }

    private fun updateDayRange() {
        val c = Calendar.getInstance()
        // After clear() only year, month and day 1 are set, so getActualMaximum gives that month's
        // length: February 2024 gives 29 and February 2023 gives 28. A day value above the new
        // maximum is pulled down by the picker.
        c.clear()
        c.set(year.value, month.value - 1, 1)
        day.maxValue = c.getActualMaximum(Calendar.DAY_OF_MONTH)
    }

    private fun setTime(time: Long) {
        // coerceIn throws if beginTime is greater than endTime.
        val c = calendar(time.coerceIn(beginTime, endTime))
        year.value = c.get(Calendar.YEAR)
        month.value = c.get(Calendar.MONTH) + 1
        // This must run before day.value is set, or a day such as 31 could be cut to the old
        // month's maximum.
        updateDayRange()
        day.value = c.get(Calendar.DAY_OF_MONTH)
        hour.value = c.get(Calendar.HOUR_OF_DAY)
        minute.value = c.get(Calendar.MINUTE)
    }

    /** Hidden wheels count as their first value (day 1, 00:00); the result stays in the range. */
    private fun selectedMillis(): Long {
        val c = Calendar.getInstance()
        // clear() zeroes the seconds and milliseconds, so the result is always a whole minute.
        c.clear()
        c.set(
            year.value, month.value - 1, if (day.visibility == View.VISIBLE) day.value else 1,
            if (hour.visibility == View.VISIBLE) hour.value else 0,
            if (minute.visibility == View.VISIBLE) minute.value else 0
        )
        return c.timeInMillis.coerceIn(beginTime, endTime)
    }

    fun setCanShowPreciseTime(canShow: Boolean) {
        val visibility = if (canShow) View.VISIBLE else View.GONE
        hour.visibility = visibility
        minute.visibility = visibility
    }

    fun setScrollLoop(loop: Boolean) {
        wheels.forEach { it.wrapSelectorWheel = loop }
    }

    /**
     * Once the day is hidden, the result always falls on day 1 of the chosen month.
     */
    fun setHideDay() {
        day.visibility = View.GONE
    }

    /**
     * The clamped time is set on the wheels before the dialog appears, so each showing can start
     * from a new time.
     */
    fun show(time: Long) {
        setTime(time)
        show()
    }
}
