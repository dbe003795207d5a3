// Stand-in for the calendar library's com.hdev.calendar.bean.DateInfo (library not served): one calendar day.
package com.hdev.calendar.bean;

import java.util.Calendar;

public class DateInfo {
    private final int year;
    private final int month;
    private final int day;

    /** month is 1 to 12. */
    public DateInfo(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /** Start of the day in the default time zone. */
    public long timeInMillis() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar.getTimeInMillis();
    }

    public long getTimeInMillis() {
        return timeInMillis();
    }
}
