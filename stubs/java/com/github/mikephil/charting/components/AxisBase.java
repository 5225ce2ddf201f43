/* Stand-in for the MPAndroidChart library (com.github.mikephil.charting), written for this project:
   an axis: its range (fixed or taken from the data), label count and formatter, grid and limit lines. */
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class AxisBase extends ComponentBase {
    private float axisMinimum;
    private float axisMaximum;
    private boolean customMin;
    private boolean customMax;
    private int labelCount = 6;
    private boolean forceLabels;
    private float granularity = 1f;
    private boolean granularityEnabled;
    private boolean centerAxisLabels;
    private boolean drawGridLines = true;
    private boolean drawAxisLine = true;
    private boolean drawLabels = true;
    private int gridColor = Color.LTGRAY;
    private int axisLineColor = Color.GRAY;
    private ValueFormatter valueFormatter = new ValueFormatter();
    private final List<LimitLine> limitLines = new ArrayList<>();

    public float getAxisMinimum() { return axisMinimum; }

    /** Fixes the lowest value of the axis; without it the chart takes it from the data. */
    public void setAxisMinimum(float min) { axisMinimum = min; customMin = true; }

    public float getAxisMaximum() { return axisMaximum; }

    public void setAxisMaximum(float max) { axisMaximum = max; customMax = true; }

    public boolean isAxisMinCustom() { return customMin; }

    public boolean isAxisMaxCustom() { return customMax; }

    public int getLabelCount() { return labelCount; }

    public void setLabelCount(int count) { setLabelCount(count, false); }

    /** force = exactly count labels spread evenly from minimum to maximum; else about count labels at round steps. */
    public void setLabelCount(int count, boolean force) { labelCount = count; forceLabels = force; }

    public boolean isForceLabelsEnabled() { return forceLabels; }

    public float getGranularity() { return granularity; }

    /** Smallest step between two labels. */
    public void setGranularity(float granularity) { this.granularity = granularity; granularityEnabled = true; }

    public boolean isCenterAxisLabelsEnabled() { return centerAxisLabels; }

    /** Moves each label half a step to the right, to the middle of its interval (grouped bars). */
    public void setCenterAxisLabels(boolean enabled) { centerAxisLabels = enabled; }

    public boolean isDrawGridLinesEnabled() { return drawGridLines; }

    public void setDrawGridLines(boolean enabled) { drawGridLines = enabled; }

    public boolean isDrawAxisLineEnabled() { return drawAxisLine; }

    public void setDrawAxisLine(boolean enabled) { drawAxisLine = enabled; }

    public boolean isDrawLabelsEnabled() { return drawLabels; }

    public void setDrawLabels(boolean enabled) { drawLabels = enabled; }

    public int getGridColor() { return gridColor; }

    public void setGridColor(int color) { gridColor = color; }

    public int getAxisLineColor() { return axisLineColor; }

    public void setAxisLineColor(int color) { axisLineColor = color; }

    public ValueFormatter getValueFormatter() { return valueFormatter; }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter == null ? new ValueFormatter() : formatter;
    }

    public void addLimitLine(LimitLine line) { limitLines.add(line); }

    public void removeAllLimitLines() { limitLines.clear(); }

    public List<LimitLine> getLimitLines() { return limitLines; }

    /** Positions of the labels for the range min..max, as this axis is set. */
    public float[] computeEntries(float min, float max) {
        int count = Math.max(labelCount, 2);
        float range = max - min;
        if (range <= 0) return new float[] { min };
        List<Float> out = new ArrayList<>();
        float step;
        if (forceLabels) {
            step = range / (count - 1);
            for (int i = 0; i < count; i++) out.add(min + i * step);
        } else {
            double raw = range / count;
            double mag = Math.pow(10, Math.floor(Math.log10(raw)));
            double r = raw / mag;
            step = (float) (r > 5 ? 10 * mag : r > 2 ? 5 * mag : r > 1 ? 2 * mag : mag);
            if (granularityEnabled && step < granularity) step = granularity;
            for (double v = Math.ceil(min / step) * step; v <= max + step * 1e-3; v += step) out.add((float) v);
        }
        float[] res = new float[out.size()];
        int n = 0;
        for (float v : out) {
            if (centerAxisLabels) v += step / 2;
            if (v <= max + step * 1e-3) res[n++] = v;
        }
        float[] cut = new float[n];
        System.arraycopy(res, 0, cut, 0, n);
        return cut;
    }
}
