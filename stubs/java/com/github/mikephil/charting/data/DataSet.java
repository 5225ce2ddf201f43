/* Stand-in for the MPAndroidChart library (com.github.mikephil.charting), written for this project:
   a labelled series of entries with its colours and value text settings. */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<E extends Entry> {
    private final List<E> entries;
    private String label;
    private List<Integer> colors = new ArrayList<>();
    private List<Integer> valueTextColors = new ArrayList<>();
    private boolean drawValues = true;
    private float valueTextSize = 9f;
    private ValueFormatter valueFormatter;

    public DataSet(List<E> entries, String label) {
        this.entries = entries == null ? new ArrayList<E>() : entries;
        this.label = label;
        colors.add(Color.rgb(140, 234, 255));
        valueTextColors.add(Color.BLACK);
    }

    public List<E> getEntries() { return entries; }

    public int getEntryCount() { return entries.size(); }

    public E getEntryForIndex(int index) { return entries.get(index); }

    public String getLabel() { return label; }

    public void setLabel(String label) { this.label = label; }

    public List<Integer> getColors() { return colors; }

    /** One colour per entry (used in turn when there are fewer colours than entries). */
    public void setColors(List<Integer> colors) { this.colors = new ArrayList<>(colors); }

    public int getColor() { return getColor(0); }

    public int getColor(int index) { return colors.isEmpty() ? Color.BLACK : colors.get(index % colors.size()); }

    public void setColor(int color) {
        colors = new ArrayList<>();
        colors.add(color);
    }

    public boolean isDrawValuesEnabled() { return drawValues; }

    public void setDrawValues(boolean enabled) { drawValues = enabled; }

    public float getValueTextSize() { return valueTextSize; }

    /** Size in dp. */
    public void setValueTextSize(float size) { valueTextSize = size; }

    public void setValueTextColor(int color) {
        valueTextColors = new ArrayList<>();
        valueTextColors.add(color);
    }

    public void setValueTextColors(List<Integer> colors) { valueTextColors = new ArrayList<>(colors); }

    public int getValueTextColor(int index) {
        return valueTextColors.isEmpty() ? Color.BLACK : valueTextColors.get(index % valueTextColors.size());
    }

    /** The formatter for drawn values; a plain number formatter when none was set. */
    public ValueFormatter getValueFormatter() {
        if (valueFormatter == null) valueFormatter = new ValueFormatter();
        return valueFormatter;
    }

    public void setValueFormatter(ValueFormatter formatter) { valueFormatter = formatter; }

    public float getYMin() {
        float m = Float.POSITIVE_INFINITY;
        for (E e : entries) m = Math.min(m, e.getY());
        return m;
    }

    public float getYMax() {
        float m = Float.NEGATIVE_INFINITY;
        for (E e : entries) m = Math.max(m, e.getY());
        return m;
    }

    public float getXMin() {
        float m = Float.POSITIVE_INFINITY;
        for (E e : entries) m = Math.min(m, e.getX());
        return m;
    }

    public float getXMax() {
        float m = Float.NEGATIVE_INFINITY;
        for (E e : entries) m = Math.max(m, e.getX());
        return m;
    }
}
