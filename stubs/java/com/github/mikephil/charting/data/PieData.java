/* Stand-in for the MPAndroidChart library (com.github.mikephil.charting), written for this project:
   the single data set of a pie chart. */
package com.github.mikephil.charting.data;

public class PieData extends ChartData<PieDataSet> {
    public PieData(PieDataSet set) { super(set); }

    public PieDataSet getDataSet() { return getDataSetByIndex(0); }
}
