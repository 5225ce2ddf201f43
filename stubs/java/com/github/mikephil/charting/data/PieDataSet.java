/* Stand-in for the MPAndroidChart library (com.github.mikephil.charting), written for this project:
   the slices of a pie, and where their values and labels go (inside the slice, or outside on a line). */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> {
    public enum ValuePosition { INSIDE_SLICE, OUTSIDE_SLICE }

    private ValuePosition xValuePosition = ValuePosition.INSIDE_SLICE;
    private ValuePosition yValuePosition = ValuePosition.INSIDE_SLICE;
    private float valueLinePart1OffsetPercentage = 75f;
    private float valueLinePart1Length = 0.3f;
    private float valueLinePart2Length = 0.4f;
    private int valueLineColor = Color.BLACK;

    public PieDataSet(List<PieEntry> entries, String label) { super(entries, label); }

    /** Where entry labels go. */
    public ValuePosition getXValuePosition() { return xValuePosition; }

    public void setXValuePosition(ValuePosition position) { xValuePosition = position; }

    /** Where values go. */
    public ValuePosition getYValuePosition() { return yValuePosition; }

    public void setYValuePosition(ValuePosition position) { yValuePosition = position; }

    /** Where the outside line starts, in percent of the radius. */
    public float getValueLinePart1OffsetPercentage() { return valueLinePart1OffsetPercentage; }

    public void setValueLinePart1OffsetPercentage(float percent) { valueLinePart1OffsetPercentage = percent; }

    /** Length of the radial part of the outside line, as a share of the radius. */
    public float getValueLinePart1Length() { return valueLinePart1Length; }

    public void setValueLinePart1Length(float length) { valueLinePart1Length = length; }

    /** Length of the horizontal part of the outside line, as a share of the radius. */
    public float getValueLinePart2Length() { return valueLinePart2Length; }

    public void setValueLinePart2Length(float length) { valueLinePart2Length = length; }

    public int getValueLineColor() { return valueLineColor; }

    public void setValueLineColor(int color) { valueLineColor = color; }
}
