/* Stand-in for the MPAndroidChart library (com.github.mikephil.charting), written for this project:
   a series of bars in one colour. */
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> {
    public BarDataSet(List<BarEntry> entries, String label) { super(entries, label); }
}
