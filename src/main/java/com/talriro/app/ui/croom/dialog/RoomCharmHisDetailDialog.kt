/*
 * Shows the details of one finished charm record in a full-screen dialog, and makes no network
 * call. It reuses the charm history layout: the history list and progress views are hidden and the
 * detail panel is shown. The winner, end time, duration and diamond total all come from the record
 * passed in. The record's items fill a RoomCharmAdapter list, and an empty item list shows the
 * no-data view instead.
 */
package com.talriro.app.ui.croom.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.talriro.app.R
import com.talriro.app.bean.croom.roomlist.RoomCharmBean
import com.talriro.app.databinding.DialogRoomCharmHisBinding
import com.talriro.app.ui.croom.adapter.RoomCharmAdapter
import com.talriro.app.utils.DateFormatUtil

/**
 * The record is read only inside init, so later changes to it do not reach a dialog that is
 * already built.
 */
class RoomCharmHisDetailDialog(context: Context, record: RoomCharmBean.RoomCharm) : Dialog(context, R.style.progress_dialog) {
    val binding = DialogRoomCharmHisBinding.inflate(LayoutInflater.from(context), null, false)

    init {
        setContentView(binding.root)
        initWindow()
        // The shared layout starts in its history-list state with a spinner, so both must be
        // hidden here or they would cover the detail panel.
        binding.rlHis.visibility = View.GONE
        binding.progress.visibility = View.GONE
        binding.detail.visibility = View.VISIBLE
        binding.back.setOnClickListener { dismiss() }

        // The nickname of items[0] is shown as the winner as given, since nothing here sorts the
        // items by score.
        if (record.items.size > 0) {
            binding.winner.text = String.format(context.resources.getString(R.string.winner_), record.items[0].nickname)
        } else {
            binding.winner.text = "No Winner"
        }

        // end_time is taken as seconds and multiplied by 1000 for the millisecond formatter, so
        // 1700000000 becomes 1700000000000 before it is formatted as day/month/year with 24-hour
        // time.
        binding.date.text = String.format(context.resources.getString(R.string.time_),
                record.end_time.toLong().times(1000)
                        .let { DateFormatUtil().getDateFormat("dd/MM/yyyy HH:mm:ss", it) })
        binding.duration.text = String.format(context.resources.getString(R.string.duration_),
                record.duration.let { DateFormatUtil().formatSeconds(it) })
        // Scores are summed into a Long, so with no items the total stays 0 and "0" is shown.
        var total = 0L
        for (info in record.items) {
            total += info.score
        }
        binding.totalDiamond.text = String.format(context.resources.getString(R.string.total_diamond_), total.toString())

        // The list and the no-data view are shown only in exclusive branches, so exactly one of
        // them appears.
        if (record.items.size > 0) {
            binding.rvUser.layoutManager = LinearLayoutManager(context)
            val adapter = RoomCharmAdapter(context, record.items, false)
            binding.rvUser.adapter = adapter
        } else {
            binding.nodata.visibility = View.VISIBLE
        }
    }

    /**
     * Makes the window fill the screen with no decor padding and lets back or outside taps cancel
     * it; it runs after setContentView in init.
     */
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
