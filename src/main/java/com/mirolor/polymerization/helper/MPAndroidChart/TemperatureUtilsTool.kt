/*
 * Turns temperature records into line-chart input and draws them. Each builder first refills the
 * shared companion lists from its bean and logs the labels. It then hands the labels, x positions
 * and temperatures to a LineChartManager01 bound to the given MyLineChart, and only after that
 * sets the axes and the description. Both builders write the same four lists and max, so the lists
 * always reflect only the most recent call, and the two paths must not run interleaved.
 */
package com.mirolor.polymerization.helper.MPAndroidChart

import android.app.Activity
import android.util.Log

import com.mirolor.polymerization.R
import com.mirolor.polymerization.bean.HomeTemperatureInfoBean
import com.mirolor.polymerization.bean.TemperatureInfoBean
import com.mirolor.polymerization.ui.activity.ProductInfoActivity

import java.util.regex.Matcher
import java.util.regex.Pattern

class TemperatureUtilsTool {
    companion object {
        /**
         * Highest temperature seen so far; neither builder resets it, so it keeps the peak across
         * every call, not just the latest data.
         */
        var max = 0f
        /**
         * Shared by both chart builders; each builder starts them afresh.
         */
        var data_list: ArrayList<String> = ArrayList()
        /**
         * Raw createTime strings, one per point; only the home path adds to it.
         */
        val data_time: ArrayList<String> = ArrayList()
        /**
         * Point positions are the list indices 0, 1, 2 and so on, not times, so points are evenly
         * spaced whatever the gaps between readings.
         */
        val xValues: ArrayList<Float> = ArrayList()
        val yValue: ArrayList<Float> = ArrayList()

        /**
         * Chart for ProductInfoActivity; it passes 8 and 5 to the axis setters where the home
         * chart passes 3 and 2, and false instead of true as their last flag.
         */
        fun formatData(data: TemperatureInfoBean, activity: ProductInfoActivity, line_char: MyLineChart) {
            // Fills data_list, xValues and yValue. Nothing is added to data_time on this path, so
            // it is passed empty.
            getTimeList(data)
            Log.e("data_list", data_list.toString())
            val color = activity.resources.getColor(R.color.line_02)
            val demo01 = LineChartManager01(activity, line_char, 2)
            demo01.showLineChart(data_list, xValues, yValue, "折线图", color, true, 20.0f, data_time)

            demo01.setYAxis(60f, -20f, 8, false)
            demo01.setXAxis(10f, 0f, 5, false)
            demo01.setDescription("时间")
        }

        /**
         * Same flow as formatData, but it accepts any Activity and also fills data_time.
         */
        fun formatHomeData(data: HomeTemperatureInfoBean, activity: Activity, line_char: MyLineChart) {
            getHomeTimeList(data)
            Log.e("data_list", data_list.toString())
            val color = activity.resources.getColor(R.color.line_02)
            val demo01 = LineChartManager01(activity, line_char, 2)
            demo01.showLineChart(data_list, xValues, yValue, "折线图", color, true, 20.0f, data_time)

            demo01.setYAxis(60f, -20f, 3, true)
            demo01.setXAxis(10f, 0f, 2, true)
            demo01.setDescription("时间")
        }

        private fun getTimeList(data: TemperatureInfoBean) {
            // One query's curve at a time: drop what earlier calls left.
            data_list.clear(); data_time.clear(); xValues.clear(); yValue.clear()
            // Needs exactly two digits before the first dash, so a four-digit year matches from
            // its third digit and the label shows only the year's last two digits.
            val p_time1 = Pattern.compile("[0-9]{2}[-][0-9]{1,2}[-][0-9]{1,2}") //取出日期
            val p_time2 = Pattern.compile("[0-9]{1,2}[:][0-9]{1,2}")//取时间
            var m_time1: Matcher
            var m_time2: Matcher
            var time1 = ""
            var time2 = ""
            // Labels, temperatures and positions are appended together, so the three lists stay
            // the same length and line up by index.
            for (i in data.data.temps.indices) {
                if (max<data.data.temps[i].temp){
                    max=data.data.temps[i].temp.toFloat()
                }
                m_time1 = p_time1.matcher(data.data.temps[i].createTime)
                m_time2 = p_time2.matcher(data.data.temps[i].createTime)
                // time1 and time2 live outside the loop, so a createTime with no match reuses the
                // part from the last entry that had one; time2 holds the date and time1 the clock.
                if (m_time1.find()) {
                    time2 = m_time1.group(0)
                }
                if (m_time2.find()) {
                    time1 = m_time2.group(0)
                }
                // The label puts the clock above the date; for a time such as 12:30:45 the second
                // pattern finds 12:30 first, so seconds are dropped.
                data_list.add(time1 + "\n" + time2)
                yValue.add(data.data.temps[i].temp.toFloat())
                xValues.add(i.toFloat())
            }
        }

        private fun getHomeTimeList(data: HomeTemperatureInfoBean) {
            // Home draws one station's curve at a time: drop what earlier calls left.
            data_list.clear(); data_time.clear(); xValues.clear(); yValue.clear()
            val p_time1 = Pattern.compile("[0-9]{2}[-][0-9]{1,2}[-][0-9]{1,2}") //取出日期
            val p_time2 = Pattern.compile("[0-9]{1,2}[:][0-9]{1,2}")//取时间
            var m_time1: Matcher
            var m_time2: Matcher
            var time1 = ""
            var time2 = ""
            for (i in data.data.indices) {
                if (max<data.data[i].temp.toFloat()){
                    max=data.data[i].temp.toFloat()
                }
                m_time1 = p_time1.matcher(data.data[i].createTime)
                m_time2 = p_time2.matcher(data.data[i].createTime)
                if (m_time1.find()) {
                    time2 = m_time1.group(0)
                }
                if (m_time2.find()) {
                    time1 = m_time2.group(0)
                }
                data_list.add(time1 + "\n" + time2)
                data_time.add(data.data[i].createTime)
                yValue.add(data.data[i].temp.toFloat())
                xValues.add(i.toFloat())
            }
        }
    }
}
