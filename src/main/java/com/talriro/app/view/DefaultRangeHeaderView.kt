/*
 * Calendar header that hides its range label and uses the title label both for the chosen date
 * range and for the displayed year and month. init looks up both labels, and dateRange and
 * updateTitle then overwrite the same title text, so whichever runs last decides what is shown.
 */
package com.talriro.app.view

import android.content.Context
import android.view.View
import android.widget.TextView
import com.hdev.calendar.R
import com.hdev.calendar.bean.DateInfo
import com.hdev.calendar.listener.IDateRange
import com.hdev.calendar.view.DefaultHeaderView
import com.talriro.app.utils.DateFormatUtil

class DefaultRangeHeaderView : DefaultHeaderView, IDateRange {
    private lateinit var dateRangeLabel: TextView
    private lateinit var dateTitle: TextView

    constructor(context: Context) : super(context)

    override fun getLayoutId(): Int {
        return R.layout.default_range_header_view
    }

    override fun init() {
        super.init()
        // The !! throws if the layout from getLayoutId has no view with this id.
        dateRangeLabel = findViewById<TextView>(R.id.date_range_label)!!
        dateRangeLabel.visibility = View.GONE
        dateTitle = findViewById<TextView>(R.id.title_label)!!
    }

    override fun dateRange(startDate: DateInfo?, endDate: DateInfo?) {
        if (endDate != null) {
            // With a null startDate, let yields null and StringBuilder appends the text "null",
            // giving "null - yyyy-MM-dd".
            dateTitle.text = StringBuilder().append(startDate?.let {DateFormatUtil().getDateFormat("yyyy-MM-dd", it.timeInMillis())}).append(" - ").append(DateFormatUtil().getDateFormat("yyyy-MM-dd", endDate.timeInMillis())).toString()
        } else {
            // A null startDate sets null text, which TextView shows as empty.
            dateTitle.text = startDate?.let {DateFormatUtil().getDateFormat("yyyy-MM-dd", it.timeInMillis())}
        }
    }

    override fun updateTitle(year: Int, month: Int) {
        super.updateTitle(year, month)
        // This replaces whatever super.updateTitle wrote, and the month is printed as the raw
        // number with no padding, e.g. 3 rather than 03.
        dateTitle.text =   "$year - $month"
    }
}
