/* Stand-in for the MPAndroidChart library (com.github.mikephil.charting), written for this project:
   the lines of a line chart. */
package com.github.mikephil.charting.data;

import java.util.List;

public class LineData extends ChartData<LineDataSet> {
    public LineData(LineDataSet... sets) { super(sets); }

    public LineData(List<LineDataSet> sets) { super(sets); }
}
