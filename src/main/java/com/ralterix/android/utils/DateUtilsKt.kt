/*
 * Provides shared, lazily created SimpleDateFormat instances that all use Locale.CHINA, plus
 * helpers built on them. The helpers turn epoch milliseconds into yyyy-MM-dd or month, day and
 * weekday text, split a timestamp into year, month and day, and parse a yyyy-MM-dd string back
 * into milliseconds.
 */
@file:JvmName("DateUtilsKt")

package com.ralterix.android.utils

import android.os.Build
import java.text.SimpleDateFormat
import java.time.ZoneId
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Each formatter is built on first access and then reused. Locale.CHINA fixes the language of text
 * fields such as the weekday name in monthDayWeekFormat.
 */
val notSameYearDateFormat by lazy { SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA) }
val commentDateFormat by lazy { SimpleDateFormat("MM/dd HH:mm", Locale.CHINA) }
val sameYearDateFormat by lazy { SimpleDateFormat("MM/dd", Locale.CHINA) }
val dateFormat by lazy { SimpleDateFormat("yyyy-MM-dd", Locale.CHINA) }
val dateFormat2 by lazy { SimpleDateFormat("yyyy/MM/dd", Locale.CHINA) }
val chatDateFormat by lazy { SimpleDateFormat("HH:mm", Locale.CHINA) }
val monthDayWeekFormat by lazy { SimpleDateFormat("MM月dd日 EEEE", Locale.CHINA) }





/**
 * 将时间戳格式化为 yyyy-MM-dd
 */
fun formatDate(epochMilis: Long): String {
    return dateFormat.format(Date(epochMilis))
}

/**
 * 格式化为中文星期，例如：04月07日 星期一
 */
fun formatMonthDayWeek(epochMilis: Long): String {
    return monthDayWeekFormat.format(Date(epochMilis))
}

/**
 * 获取年月日（兼容 Android 8.0 以下）
 * @return Triple<年, 月, 日> 月从1~12
 */
fun getYearMonthDay(millis: Long): Triple<Int, Int, Int> {
    val date = Date(millis)
    // On API 26 and above java.time converts through the system default zone. Older devices use
    // Calendar.getInstance, which reads the same default zone, so both branches yield the same
    // calendar date.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val localDate = date.toInstant()
            .atZone(ZoneId.systemDefault())
            .toLocalDate()
        Triple(localDate.year, localDate.monthValue, localDate.dayOfMonth)
    } else {
        val calendar = Calendar.getInstance()
        calendar.time = date
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH) + 1 // Calendar.MONTH 从0开始
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        Triple(year, month, day)
    }
}

/**
 * 日期格式为 yyyy-MM-dd 字符串转毫秒
 */
fun parseDateToMillis(dateStr: String): Long {
    return try {
        // A null parse result and any thrown exception both return 0L, so callers cannot tell
        // unparseable text from the epoch itself.
        dateFormat.parse(dateStr)?.time ?: 0L
    } catch (e: Exception) {
        0L
    }
}
