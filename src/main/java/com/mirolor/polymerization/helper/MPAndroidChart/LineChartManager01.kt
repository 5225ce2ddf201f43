package com.mirolor.polymerization.helper.MPAndroidChart

import android.app.Activity
import android.graphics.Color
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter

/**
 * 温度折线图管理类: sets up a MyLineChart (X axis at the bottom, Y axis on the left only, no legend)
 * and draws one temperature line on it. lineWidth is the line width in dp.
 */
class LineChartManager01(activity: Activity, private val lineChart: MyLineChart, private val lineWidth: Int) {

    init {
        lineChart.description.isEnabled = false
        lineChart.legend.isEnabled = false
        lineChart.axisRight.isEnabled = false
        val xAxis = lineChart.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.granularity = 1f
        xAxis.setDrawGridLines(false)
    }

    /**
     * 折线图: point i is (xValues[i], yValues[i]) and carries times[i] (its full time, when there
     * is one). The X axis label at x = i is xLabels[i]. With showLimit, a red line marks
     * limit on the Y axis.
     */
    fun showLineChart(xLabels: ArrayList<String>, xValues: ArrayList<Float>, yValues: ArrayList<Float>, label: String,
                      color: Int, showLimit: Boolean, limit: Float, times: ArrayList<String>) {
        val entries = ArrayList<Entry>()
        for (i in xValues.indices) {
            entries.add(Entry(xValues[i], yValues[i], times.getOrNull(i)))
        }
        val set = LineDataSet(entries, label)
        set.color = color
        set.setCircleColor(color)
        set.circleRadius = 2f
        set.lineWidth = lineWidth.toFloat()
        set.setDrawValues(false)

        lineChart.xAxis.valueFormatter = object : ValueFormatter() {
            override fun getAxisLabel(value: Float, axis: AxisBase?): String {
                val index = value.toInt()
                return if (value >= 0 && index < xLabels.size) xLabels[index] else ""
            }
        }
        val leftAxis = lineChart.axisLeft
        leftAxis.removeAllLimitLines()
        if (showLimit) {
            val limitLine = LimitLine(limit)
            limitLine.lineColor = Color.RED
            leftAxis.addLimitLine(limitLine)
        }
        lineChart.data = LineData(set)
        lineChart.invalidate()
    }

    /** Y 轴范围 min..max with labelCount labels (exactly that many, evenly spread, when force). */
    fun setYAxis(max: Float, min: Float, labelCount: Int, force: Boolean) {
        val leftAxis = lineChart.axisLeft
        leftAxis.axisMaximum = max
        leftAxis.axisMinimum = min
        leftAxis.setLabelCount(labelCount, force)
        lineChart.invalidate()
    }

    /** X 轴范围 min..max with labelCount labels (exactly that many, evenly spread, when force). */
    fun setXAxis(max: Float, min: Float, labelCount: Int, force: Boolean) {
        val xAxis = lineChart.xAxis
        xAxis.axisMaximum = max
        xAxis.axisMinimum = min
        xAxis.setLabelCount(labelCount, force)
        lineChart.invalidate()
    }

    /** 描述文字, drawn at the bottom right of the chart (the X axis name, e.g. "时间"). */
    fun setDescription(str: String) {
        lineChart.description.text = str
        lineChart.description.isEnabled = true
        lineChart.invalidate()
    }
}
