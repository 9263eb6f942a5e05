/*
 * Formats and parses date-time strings in the fixed Asia/Shanghai zone, and converts between Date,
 * strings and epoch milliseconds. Each call builds its own SimpleDateFormat, so no formatter is
 * shared between calls. Parse failures surface differently: parseChecked throws ParseException,
 * parse returns null, parseToMillis returns 0 and getDateOneWeekBefore returns an empty string.
 */
package com.valbetor.baselibrary.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

object DateUtils {
    @JvmField
    val instance = this

    private val timeZoneId = "Asia/Shanghai"
    val defaultPattern = "yyyy-MM-dd HH:mm:ss"
    val slashPattern: String = "yyyy/MM/dd HH:mm:ss"

    val timeZone: TimeZone
        get() = TimeZone.getTimeZone(timeZoneId)
    /**
     * Built from Calendar.getInstance(), so the year comes from the device's default zone rather
     * than timeZone.
     */
    val currentYear: String
        get() {
            val calendar = Calendar.getInstance()
            calendar[Calendar.YEAR].toString().let {
                return it
            }
        }
    fun formatNow(format: String = defaultPattern): String {
        return format2(Date(), format)
    }

    fun formatNowDefault(): String {
        return format2(Date())
    }

    /**
     * @desc 将时间字符串类型转化为时间戳
     */
    fun parseToMillis(strTime: String, formatType: String): Long {
        // Stays null when parseChecked throws, and the return below turns that into 0 instead of
        // passing the exception on.
        var date: Date? = null
        try {
            date = parseChecked(strTime, formatType)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return if (date == null) {
            0
        } else {
            toMillis(date)
        }
    }

    /**
     * 解析时间字符串，标准日期格式
     *
     * timestamp : yyyy-MM-dd HH:mm:ss
     *
     * @param strDate date string
     * @return if strDate no matches  return null
     */
    fun parse(strDate: String, pattern: String = defaultPattern): Date? {
        // The pattern is read in timeZone, so with the default pattern the string is taken as
        // Shanghai local time.
        val sdf = SimpleDateFormat(pattern).also { it.timeZone = timeZone }
        try {
            return sdf.parse(strDate)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * desc : 将日期转换为字符串
     *
     * @param date date
     * @return if date no null else ""
     */
    fun format2(date: Date?, pattern: String = defaultPattern): String {
        return if (date != null) SimpleDateFormat(pattern).also { it.timeZone = timeZone }.format(date) else ""
    }

    @Throws(ParseException::class)
    fun parseChecked(strTime: String, formatType: String): Date {
        val sdf = SimpleDateFormat(formatType)
        sdf.timeZone = timeZone
        val date = sdf.parse(strTime)
        return date
    }

    fun formatMillis(time: Long, format: String): String {
        val sdf = SimpleDateFormat(format)
        sdf.timeZone = timeZone
        // Passing the Long goes through DateFormat.format(Object), which accepts a Number as epoch
        // milliseconds.
        return sdf.format(time)
    }

    /**
     *desc 获得传入的日期向前推一周
     *param nowDateStr 日期字符串
     *return 返回传入日期一个星期之前的日期，解析失败时返回空字符串
     */
    fun getDateOneWeekBefore(nowDateStr: String): String {
        var date: String? = ""
        try {
            // Any failure, whether unparsable input or a null result, ends in the empty catch and
            // leaves date as the empty string it started with.
            val givenDate = DateUtils.parse(nowDateStr)
            // Subtracts exactly 7 × 24 × 3,600,000 = 604,800,000 ms from the parsed instant; the
            // result is formatted back with the default pattern.
            val myDate = givenDate?.let { Date(it.getTime() - 7L * (1000 * 60 * 60) * 24) }
            if (myDate != null) {
                date = format2(myDate)
            }else{
                throw NullPointerException()
            }
        } catch (e: Exception) {
        }
        return date!!
    }

    /**
     * desc 将给定格式的时间值转换为指定的时间类型。
     *
     * @param date date
     * @param formatType  时间类型（如：yyyy年MM月dd日）
     * @return String
     */
    fun formatDate(date: Date, formatType: String = defaultPattern): String {
        // No time zone is set here, so unlike format2 the output is in the device's default zone.
        val format = SimpleDateFormat(formatType)
        return format.format(date)
    }


    fun toMillis(date: Date): Long {
        return date.time
    }

    fun currentMillis(): Long {
        // The zone affects only calendar fields, so the result is plain epoch milliseconds.
        val c = Calendar.getInstance(timeZone)
        return c.timeInMillis
    }
}
