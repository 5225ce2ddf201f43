/*
 * Finds the first year-month-day date written with hyphens anywhere in a string and returns one
 * calendar field of it. The three methods share no state and each repeats the same steps: regex
 * search, parse with SimpleDateFormat, load into a GregorianCalendar, log, return the field.
 */
package com.mirolor.polymerization.helper

import android.util.Log

import java.text.SimpleDateFormat
import java.util.GregorianCalendar
import java.util.regex.Pattern

class DateUtil {
    companion object {
        fun getYear(time: String): Int {
            // Matches four year digits and one or two month and day digits, so "due 2021-3-07
            // 10:00" yields "2021-3-07"; when nothing matches, the empty text cannot be parsed and
            // parse throws ParseException.
            val regexDate = "[0-9]{4}[-][0-9]{1,2}[-][0-9]{1,2}"
            val matchDate = Pattern.compile(regexDate).matcher(time)
            var valueDate = ""
            if (matchDate.find()) {
                valueDate = matchDate.group(0)
            }
            // SimpleDateFormat is lenient by default, so an out-of-range value rolls over:
            // "2021-13-01" parses as January 2022.
            val  origSdf = SimpleDateFormat("yyyy-MM-dd")//原始数据的格式
            val date = origSdf.parse(valueDate)
            val calendar = GregorianCalendar()
            calendar.time = date
            Log.e("年",""+calendar.get(GregorianCalendar.YEAR))
            return calendar.get(GregorianCalendar.YEAR)
        }
        fun getMonth(time: String):Int{
            val regexDate = "[0-9]{4}[-][0-9]{1,2}[-][0-9]{1,2}"
            val matchDate = Pattern.compile(regexDate).matcher(time)
            var valueDate = ""
            if (matchDate.find()) {
                valueDate = matchDate.group(0)
            }
            val  origSdf = SimpleDateFormat("yyyy-MM-dd")//原始数据的格式
            val date = origSdf.parse(valueDate)
            val calendar = GregorianCalendar()
            calendar.time = date
            Log.e("年",""+calendar.get(GregorianCalendar.MONTH))
            // Calendar.MONTH is zero-based, so "2021-3-07" returns 2, not 3.
            return calendar.get(GregorianCalendar.MONTH)
        }
        fun getDay(time: String):Int{
            val regexDate = "[0-9]{4}[-][0-9]{1,2}[-][0-9]{1,2}"
            val matchDate = Pattern.compile(regexDate).matcher(time)
            var valueDate = ""
            if (matchDate.find()) {
                valueDate = matchDate.group(0)
            }
            val  origSdf = SimpleDateFormat("yyyy-MM-dd")//原始数据的格式
            val date = origSdf.parse(valueDate)
            val calendar = GregorianCalendar()
            calendar.time = date
            // For "2021-3-07" this returns 7.
            Log.e("年",""+calendar.get(GregorianCalendar.DAY_OF_MONTH))
            return calendar.get(GregorianCalendar.DAY_OF_MONTH)
        }
    }
}
