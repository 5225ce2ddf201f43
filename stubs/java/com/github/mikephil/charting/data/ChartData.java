/* Stand-in for the MPAndroidChart library (com.github.mikephil.charting), written for this project:
   the data sets of one chart, with setters that apply to all of them. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class ChartData<T extends DataSet<? extends Entry>> {
    private final List<T> dataSets;

    @SafeVarargs
    public ChartData(T... sets) { this(Arrays.asList(sets)); }

    public ChartData(List<T> sets) { dataSets = new ArrayList<>(sets); }

    public List<T> getDataSets() { return dataSets; }

    public int getDataSetCount() { return dataSets.size(); }

    public T getDataSetByIndex(int index) { return dataSets.get(index); }

    public int getEntryCount() {
        int n = 0;
        for (T s : dataSets) n += s.getEntryCount();
        return n;
    }

    public void setDrawValues(boolean enabled) {
        for (T s : dataSets) s.setDrawValues(enabled);
    }

    public void setValueTextSize(float size) {
        for (T s : dataSets) s.setValueTextSize(size);
    }

    public void setValueTextColor(int color) {
        for (T s : dataSets) s.setValueTextColor(color);
    }

    public void setValueFormatter(ValueFormatter formatter) {
        for (T s : dataSets) s.setValueFormatter(formatter);
    }

    public float getYMin() {
        float m = Float.POSITIVE_INFINITY;
        for (T s : dataSets) m = Math.min(m, s.getYMin());
        return m;
    }

    public float getYMax() {
        float m = Float.NEGATIVE_INFINITY;
        for (T s : dataSets) m = Math.max(m, s.getYMax());
        return m;
    }

    public float getXMin() {
        float m = Float.POSITIVE_INFINITY;
        for (T s : dataSets) m = Math.min(m, s.getXMin());
        return m;
    }

    public float getXMax() {
        float m = Float.NEGATIVE_INFINITY;
        for (T s : dataSets) m = Math.max(m, s.getXMax());
        return m;
    }
}
