// Stand-in for the calendar library's com.hdev.calendar.listener.IDateRange (library not served): a calendar
// header that shows the selected date range.
package com.hdev.calendar.listener;

import com.hdev.calendar.bean.DateInfo;

public interface IDateRange {
    void dateRange(DateInfo startDate, DateInfo endDate);
}
