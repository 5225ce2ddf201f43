package com.mirolor.polymerization.helper.MPAndroidChart

import android.content.Context
import android.util.AttributeSet

import com.github.mikephil.charting.charts.LineChart

/**
 * 温度折线图 (lc_lineChart in fragment_home, pdf_line_chart in activity_product_info_p_d_f).
 * A LineChart that can be used as a layout view; LineChartManager01 sets it up and fills it.
 */
class MyLineChart : LineChart {

    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {}
}
