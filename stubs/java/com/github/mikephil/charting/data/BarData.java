/* Stand-in for the MPAndroidChart library (com.github.mikephil.charting), written for this project:
   the bar series of a bar chart, their bar width (in x units) and grouping side by side. */
package com.github.mikephil.charting.data;

import java.util.List;

public class BarData extends ChartData<BarDataSet> {
    private float barWidth = 0.85f;

    public BarData(BarDataSet... sets) { super(sets); }

    public BarData(List<BarDataSet> sets) { super(sets); }

    public float getBarWidth() { return barWidth; }

    public void setBarWidth(float width) { barWidth = width; }

    /** Width on the x axis of one group: one bar of each set plus the spaces. */
    public float getGroupWidth(float groupSpace, float barSpace) {
        return getDataSetCount() * (barWidth + barSpace) + groupSpace;
    }

    /**
     * Puts the i-th entries of all sets side by side as group i, groups starting at fromX one group
     * width apart: the entries' x values are overwritten with the bar centres.
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        float groupWidth = getGroupWidth(groupSpace, barSpace);
        for (int j = 0; j < getDataSetCount(); j++) {
            BarDataSet set = getDataSetByIndex(j);
            for (int i = 0; i < set.getEntryCount(); i++) {
                set.getEntryForIndex(i).setX(fromX + i * groupWidth + groupSpace / 2
                        + j * (barWidth + barSpace) + barSpace / 2 + barWidth / 2);
            }
        }
    }
}
