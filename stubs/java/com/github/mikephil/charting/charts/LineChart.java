/* Stand-in for the MPAndroidChart library (com.github.mikephil.charting), written for this project:
   each data set as a polyline through its points in their order, with a circle on each point. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

public class LineChart extends BarLineChartBase<LineData> {
    public LineChart(Context context) { super(context); }

    public LineChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public LineChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    @Override
    protected void drawData(Canvas canvas) {
        for (LineDataSet set : mData.getDataSets()) {
            Path path = new Path();
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (i == 0) path.moveTo(px(e.getX()), py(e.getY()));
                else path.lineTo(px(e.getX()), py(e.getY()));
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(set.getLineWidth()));
            paint.setColor(set.getColor());
            canvas.drawPath(path, paint);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                // Circles are plain filled discs; the library by default also draws a hole in each
                // circle.
                if (set.getCircleRadius() > 0) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(set.getCircleColor());
                    canvas.drawCircle(px(e.getX()), py(e.getY()), dp(set.getCircleRadius()), paint);
                }
                if (set.isDrawValuesEnabled()) drawValueText(canvas, set, i, e.getY(), px(e.getX()), py(e.getY()));
            }
        }
    }
}
