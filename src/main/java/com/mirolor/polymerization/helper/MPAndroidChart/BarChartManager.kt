package com.mirolor.polymerization.helper.MPAndroidChart

import androidx.fragment.app.FragmentActivity
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.zy.kotlinMvvm.helper.MPAndroidChart.CustomBarChart

/**
 * 柱状图管理类: sets up a CustomBarChart (X axis at the bottom, one label per group, Y axis from 0
 * on the left only, no description) and fills it with grouped bars.
 */
class BarChartManager(private val barChart: CustomBarChart, context: FragmentActivity?) {

    init {
        barChart.description.isEnabled = false
        barChart.axisRight.isEnabled = false
        val xAxis = barChart.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.granularity = 1f
        xAxis.setDrawGridLines(false)
        val leftAxis = barChart.axisLeft
        leftAxis.axisMinimum = 0f
        leftAxis.granularity = 1f
    }

    /**
     * 多组柱状图: yValues[i] is series i, one value per x position of xValues, drawn in colors[i]
     * and named names[i] (the legend shows only when some name is not empty). The k-th x position
     * becomes group k, with one bar of every series side by side, labelled xLabels[k] ("" when
     * xLabels has no k-th name).
     */
    fun showMoreBarChart(xValues: ArrayList<Int>, yValues: ArrayList<ArrayList<Int>>, names: ArrayList<String>,
                         colors: ArrayList<Int>, xLabels: Array<String>) {
        val dataSets = ArrayList<BarDataSet>()
        for (i in yValues.indices) {
            val entries = ArrayList<BarEntry>()
            for (j in xValues.indices) {
                entries.add(BarEntry(xValues[j].toFloat(), yValues[i][j].toFloat()))
            }
            val set = BarDataSet(entries, names[i])
            set.color = colors[i]
            set.valueTextSize = 8f
            dataSets.add(set)
        }
        barChart.legend.isEnabled = names.any { it.isNotEmpty() }

        // 每组占 x 轴上的 1 个单位: 组间距 + 每个柱子(宽度 + 间距) = 1
        val groupSpace = 0.3f
        val barSpace = 0.05f
        val data = BarData(dataSets)
        if (dataSets.size > 0) {
            data.barWidth = (1f - groupSpace) / dataSets.size - barSpace
        }
        data.groupBars(0f, groupSpace, barSpace)

        val xAxis = barChart.xAxis
        xAxis.setCenterAxisLabels(true)
        xAxis.axisMinimum = 0f
        xAxis.axisMaximum = xValues.size.toFloat()
        xAxis.valueFormatter = object : ValueFormatter() {
            override fun getAxisLabel(value: Float, axis: AxisBase?): String {
                val index = value.toInt()
                return if (value >= 0 && index < xLabels.size) xLabels[index] else ""
            }
        }
        barChart.data = data
        barChart.invalidate()
    }

    /**
     * X 轴范围 min..max with about labelCount labels.
     */
    fun setXAxis(max: Float, min: Float, labelCount: Int) {
        val xAxis = barChart.xAxis
        xAxis.axisMaximum = max
        xAxis.axisMinimum = min
        xAxis.setLabelCount(labelCount, false)
        barChart.invalidate()
    }
}
