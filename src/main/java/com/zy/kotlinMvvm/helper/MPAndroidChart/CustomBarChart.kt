package com.zy.kotlinMvvm.helper.MPAndroidChart

import android.content.Context
import android.util.AttributeSet

import com.github.mikephil.charting.charts.BarChart

/**
 * 首页柱状图 (cbt_bar_chart in fragment_home). A BarChart that can be used as a layout view;
 * BarChartManager sets it up and fills it.
 */
class CustomBarChart : BarChart {

    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {}
}
