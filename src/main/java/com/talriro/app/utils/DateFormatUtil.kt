/*
 * Turns epoch timestamps and second counts into display strings: dates in the device zone or a
 * fixed GMT+3 zone, chat-style labels, countdowns, elapsed times and day counts. The methods keep
 * no state; they read only the system clock and the default zone and locale, and ShowChatDate
 * builds on isSameWeek and getDateFormat. Most take milliseconds, but getPastDays takes seconds
 * and getTimeStampWithDate returns seconds.
 */
package com.talriro.app.utils

import android.content.Context
import com.talriro.app.R
import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.temporal.WeekFields
import java.util.Date
import java.util.Locale

class DateFormatUtil {

    /**
     * The timestamp is read as epoch milliseconds in the device zone and formatted with a
     * DateTimeFormatter pattern such as "HH:mm".
     */
    fun getDateFormat(format: String, timestamp: Long): String {
        val instant = Instant.ofEpochMilli(timestamp)
        val zoneId = ZoneId.systemDefault()
        return DateTimeFormatter.ofPattern(format).format(
            instant.atZone(zoneId)
                .toLocalDateTime()
        ) // 格式化时间格式
    }

    fun getGMT3DateFormat(format: String, timestamp: Long): String {
        val instant = Instant.ofEpochMilli(timestamp)
        val zoneId = ZoneId.of("GMT+3")
        return DateTimeFormatter.ofPattern(format).format(
            instant.atZone(zoneId)
                .toLocalDateTime()
        ) // 格式化时间格式
    }


    // 传入毫秒级时间戳  返回聊天时间格式
    fun ShowChatDate(context: Context, timestamp: Long): String {
        // Both instants are cut to whole seconds and placed in the default zone, so the checks
        // below compare local calendar fields.
        var atTime =
            LocalDateTime.ofInstant(Instant.ofEpochSecond(timestamp / 1000), ZoneId.systemDefault())
        var nowTime = LocalDateTime.ofInstant(
            Instant.ofEpochSecond(System.currentTimeMillis() / 1000),
            ZoneId.systemDefault()
        )
        return if (isSameWeek(atTime, nowTime)) {
            // Within one week, a matching day of month means the same day, which uses the today_
            // string with the time filled in. Any other day puts the full localized weekday name
            // directly before HH:mm, with no separator.
            if (atTime.dayOfMonth == nowTime.dayOfMonth) {
                String.format(context.getString(R.string.today_), getDateFormat("HH:mm", timestamp))
            } else {
                atTime.dayOfWeek.getDisplayName(
                    java.time.format.TextStyle.FULL,
                    java.util.Locale.getDefault()
                ) + getDateFormat("HH:mm", timestamp)
            }
        } else {
            getDateFormat("yyyy-MM-dd HH:mm", timestamp)
        }
    }

    fun isSameWeek(date1: LocalDateTime, date2: LocalDateTime): Boolean {
        // Week numbers follow the default locale's first day of the week. Because the years must
        // also match, a week that spans New Year compares as different.
        val weekOfYearField = WeekFields.of(java.util.Locale.getDefault()).weekOfYear()
        return date1.year == date2.year && date1.get(weekOfYearField) == date2.get(weekOfYearField)
    }

    /**
     * 根据时间戳获取当天零点的时间戳
     * 参数:
     * timestamp: Long - 要获取零点时间戳的时间戳
     * 返回值:
     * Long - 计算后的当天零点时间戳
     * 前提条件:
     * timestamp代表同一天中的时间点
     */
    @Throws(ParseException::class)
    fun getMidnightTimestamp(timestamp: Long): Long {
        // Formatting to a date-only string and parsing it back drops the time of day. The result
        // is local midnight in the default zone, in epoch milliseconds.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd")
        val dateStr = dateFormat.format(Date(timestamp))
        return dateFormat.parse(dateStr).time
    }


    fun formatSeconds(totalSeconds: Long): String {
        val hours = totalSeconds / 3600
        val minutes = (totalSeconds % 3600) / 60
        val seconds = totalSeconds % 60

        // For example, 3725 seconds splits into 1 hour, 2 minutes and 5 seconds, giving "1h 2m
        // 5s"; 125 gives "2m 5s" and 59 gives "59s".
        return when {
            hours > 0 -> "${hours}h ${minutes}m ${seconds}s"
            minutes > 0 -> "${minutes}m ${seconds}s"
            else -> "${seconds}s"
        }
    }

    fun getMusicTime(totalSeconds: Long): String {
        val minutes = totalSeconds / 60
        val remainingSeconds = totalSeconds % 60
        // Minutes do not wrap at an hour, so 3725 seconds prints "62:05".
        return String.format("%02d:%02d", minutes, remainingSeconds)
    }

    fun getTimeStampWithDate(year: Int, month: Int, day: Int): Long {
        val localDate = LocalDate.of(year, month, day)
        val zoneId = ZoneId.systemDefault()
        val startOfDay = localDate.atStartOfDay(zoneId)
        // Returns epoch seconds for local midnight of the date, with month counted 1-12; an
        // invalid date throws DateTimeException.
        return startOfDay.toEpochSecond()
    }

    fun getLastDays(context: Context, timestamp: Long): String {
        var now = Instant.ofEpochMilli(System.currentTimeMillis())
        var timestampInstant = Instant.ofEpochMilli(timestamp)

        // The duration runs from now to the timestamp, so a future time is positive. For example,
        // 50 hours ahead gives 2 days and 2 leftover hours, both passed as strings.
        val period = Duration.between(now, timestampInstant)
        val days = period.toDays()
        return String.format(
            Locale.ENGLISH,
            context.resources.getString(R.string.mylook_day),
            days.toString(),
            (period.toHoursParts()).toString()
        )
    }

    fun getLastHours(timestamp: Long): String {
        // Counts down to a future timestamp: 3725000 ms ahead is 3725 s, which prints "01:02:05".
        // Hours are not capped at 24.
        val timeLast = (timestamp - System.currentTimeMillis()) / 1000
        val secondsOfHour = timeLast % 3600
        val hours = (timeLast - secondsOfHour) / 3600

        val seconds = secondsOfHour % 60
        val minutes = (secondsOfHour - seconds) / 60
        return "${String.format("%02d", hours)}:${String.format("%02d", minutes)}:${
            String.format(
                "%02d",
                seconds
            )
        }"
    }

    fun getMoveHourss(timestamp: Long): String {
        val timeLast = (System.currentTimeMillis() - timestamp) / 1000
        val secondsOfHour = timeLast % 3600
        val hours = (timeLast - secondsOfHour) / 3600

        val seconds = secondsOfHour % 60
        val minutes = (secondsOfHour - seconds) / 60
        return "${String.format("%02d", hours)}:${String.format("%02d", minutes)}:${
            String.format(
                "%02d",
                seconds
            )
        }"
    }

    fun getLastMins(timestamp: Long): String {
        // A time 125 seconds ahead prints "02:05", and minutes keep growing past 59.
        val timeLast = (timestamp - System.currentTimeMillis()) / 1000
        val seconds = timeLast % 60
        val minutes = (timeLast - seconds) / 60

        return "${String.format("%02d", minutes)}:${String.format("%02d", seconds)}"

    }

    // 将时间戳转换为LocalDate
    fun timestampToDate(timestamp: Long): LocalDate {
        val instant = Instant.ofEpochMilli(timestamp)
        val zoneId = ZoneId.systemDefault()
        return instant.atZone(zoneId).toLocalDate()
    }

    fun getPastDays(timestamp: Long): String {
        val currentTimestamp = System.currentTimeMillis() / 1000 // 当前时间戳，单位为秒
        val secondsInDay = 24 * 60 * 60 // 一天的秒数

        // Here the timestamp must be in epoch seconds; integer division truncates, so 90000
        // seconds ago gives "1".
        val differenceInSeconds = currentTimestamp - timestamp
        val daysDifference = differenceInSeconds / secondsInDay

        return daysDifference.toString()
    }

    fun getDaysOfMonth(month: Int): String {
        // February always maps to 28, and any value outside 1-12 falls through to "30".
        return when (month) {
            1 -> "31"
            2 -> "28"
            else ->
                when (month) {
                    3, 5, 10, 12, 7, 8 -> "31"
                    else -> "30"
                }
        }
    }

    private fun Duration.toHoursParts() = toHours() % 24
}
