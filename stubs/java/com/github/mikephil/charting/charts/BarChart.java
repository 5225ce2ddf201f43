/* Stand-in for the MPAndroidChart library (com.github.mikephil.charting), written for this project:
   bars as filled rectangles from 0 to each value, in their data set's colours. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

public class BarChart extends BarLineChartBase<BarData> {
    public BarChart(Context context) { super(context); }

    public BarChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public BarChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    /**
     * Pads the x range by half a bar on each side in every case; MPAndroidChart does this only
     * after setFitBars(true), and by default shows the edge bars half cut off.
     */
    @Override
    protected float xPadding() { return mData == null ? 0 : mData.getBarWidth() / 2; }

    @Override
    protected boolean yIncludesZero() { return true; }

    @Override
    protected void drawData(Canvas canvas) {
        float half = mData.getBarWidth() / 2;
        for (BarDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getColor(i));
                float top = py(Math.max(e.getY(), 0)), bottom = py(Math.min(e.getY(), 0));
                canvas.drawRect(px(e.getX() - half), top, px(e.getX() + half), bottom, paint);
                if (set.isDrawValuesEnabled()) drawValueText(canvas, set, i, e.getY(), px(e.getX()), top);
            }
        }
    }
}
