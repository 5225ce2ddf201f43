/* Stand-in for the MPAndroidChart library (com.github.mikephil.charting), written for this project:
   turns values and axis positions into text. Subclasses override either method. */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

import java.text.DecimalFormat;

public class ValueFormatter {
    private final DecimalFormat format = new DecimalFormat("0.#");

    /** Text of a value drawn in the chart (and, unless getAxisLabel is overridden, of an axis label). */
    public String getFormattedValue(float value) {
        return format.format(value);
    }

    /** Text of the axis label at position value. */
    public String getAxisLabel(float value, AxisBase axis) {
        return getFormattedValue(value);
    }
}
