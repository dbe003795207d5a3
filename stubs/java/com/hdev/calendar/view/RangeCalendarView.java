// Stand-in for the calendar library's com.hdev.calendar.view.RangeCalendarView (library not served): a month
// calendar with previous/next arrows on which two taps pick a date range; a tap before the start, or after a
// finished range, starts a new range.
package com.hdev.calendar.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hdev.calendar.bean.DateInfo;

import java.util.Calendar;

/**
 * The view keeps one Calendar pinned to the first day of the shown month; the arrows shift it by a
 * month and showMonth rebuilds the seven-column grid, so start, end and their colors survive
 * paging. Leading blanks align day 1 with its weekday from the locale's first day of week: a month
 * starting Wednesday with Sunday first gives (4 - 1 + 7) % 7 = 3 blanks. Days compare by
 * DateInfo.timeInMillis, so a range can span months. The listener fires once a tap sets end, which
 * may equal start.
 */
public class RangeCalendarView extends LinearLayout {
    public interface OnDateRangeSelectedListener {
        void onDateRangeSelected(RangeCalendarView view, DateInfo selectedDate, DateInfo startDate, DateInfo endDate);
    }

    private static final int END_COLOR = 0xFF9C27B0;
    private static final int RANGE_COLOR = 0x409C27B0;

    private final Calendar month = Calendar.getInstance();
    private final DefaultHeaderView header;
    private final GridLayout grid;
    private DateInfo start;
    private DateInfo end;
    private OnDateRangeSelectedListener listener;

    public RangeCalendarView(Context context) {
        this(context, null);
    }

    public RangeCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.addView(arrow("<", -1));
        header = new DefaultHeaderView(context);
        bar.addView(header, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(arrow(">", 1));
        addView(bar);
        grid = new GridLayout(context);
        grid.setColumnCount(7);
        addView(grid);
        int year = month.get(Calendar.YEAR);
        int monthOfYear = month.get(Calendar.MONTH);
        month.clear();
        month.set(year, monthOfYear, 1);
        showMonth();
    }

    public void setOnDateRangeSelectedListener(OnDateRangeSelectedListener listener) {
        this.listener = listener;
    }

    private TextView arrow(String text, final int months) {
        TextView arrow = cell(text);
        arrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                month.add(Calendar.MONTH, months);
                showMonth();
            }
        });
        return arrow;
    }

    private TextView cell(String text) {
        TextView cell = new TextView(getContext());
        cell.setText(text);
        cell.setGravity(Gravity.CENTER);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        cell.setPadding(pad, pad, pad, pad);
        return cell;
    }

    private void showMonth() {
        final int year = month.get(Calendar.YEAR);
        final int monthOfYear = month.get(Calendar.MONTH) + 1;
        header.updateTitle(year, monthOfYear);
        grid.removeAllViews();
        int blanks = (month.get(Calendar.DAY_OF_WEEK) - month.getFirstDayOfWeek() + 7) % 7;
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < blanks + days; i++) {
            TextView cell = cell(i < blanks ? "" : String.valueOf(i - blanks + 1));
            if (i >= blanks) {
                final DateInfo date = new DateInfo(year, monthOfYear, i - blanks + 1);
                long time = date.timeInMillis();
                boolean isEnd = (start != null && time == start.timeInMillis()) || (end != null && time == end.timeInMillis());
                if (isEnd) {
                    cell.setBackgroundColor(END_COLOR);
                    cell.setTextColor(Color.WHITE);
                } else if (start != null && end != null && time > start.timeInMillis() && time < end.timeInMillis()) {
                    cell.setBackgroundColor(RANGE_COLOR);
                }
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        select(date);
                    }
                });
            }
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(
                    GridLayout.spec(GridLayout.UNDEFINED), GridLayout.spec(GridLayout.UNDEFINED, 1f));
            params.width = 0;
            grid.addView(cell, params);
        }
    }

    private void select(DateInfo date) {
        if (start == null || end != null || date.timeInMillis() < start.timeInMillis()) {
            start = date;
            end = null;
        } else {
            end = date;
        }
        showMonth();
        if (end != null && listener != null) {
            listener.onDateRangeSelected(this, date, start, end);
        }
    }
}
