/* Stand-in for the MPAndroidChart library (com.github.mikephil.charting), written for this project:
   a highlighted value (x position in one data set). */
package com.github.mikephil.charting.highlight;

public class Highlight {
    private final float x;
    private final int dataSetIndex;

    public Highlight(float x, int dataSetIndex) {
        this.x = x;
        this.dataSetIndex = dataSetIndex;
    }

    public float getX() { return x; }

    public int getDataSetIndex() { return dataSetIndex; }
}
