/* Stand-in for the MPAndroidChart library (com.github.mikephil.charting), written for this project:
   shows a value with one decimal and " %" (the pie chart hands over shares when it uses percent values). */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.charts.PieChart;

import java.text.DecimalFormat;

public class PercentFormatter extends ValueFormatter {
    private final DecimalFormat format = new DecimalFormat("0.0");
    private final PieChart chart;

    public PercentFormatter() { this(null); }

    public PercentFormatter(PieChart chart) { this.chart = chart; }

    @Override
    public String getFormattedValue(float value) {
        if (chart == null || chart.isUsePercentValuesEnabled()) return format.format(value) + " %";
        return format.format(value);
    }
}
