/* Stand-in for the MPAndroidChart library (com.github.mikephil.charting), written for this project:
   a chart with an X axis and left/right Y axes. It works out the axis ranges (fixed ones or the
   data's), lays out the content area around the labels, draws grid lines, axis lines, labels and
   limit lines, and maps values to pixels for the subclass that draws the data. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

public abstract class BarLineChartBase<T extends ChartData<? extends DataSet<? extends Entry>>> extends Chart<T> {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private boolean highlightPerDrag = true;
    /** The area the data is drawn in, and the value ranges mapped onto it (valid while drawing). */
    protected final RectF content = new RectF();
    protected float xMin, xMax, yMin, yMax;

    public BarLineChartBase(Context context) { super(context); }

    public BarLineChartBase(Context context, AttributeSet attrs) { super(context, attrs); }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public XAxis getXAxis() { return xAxis; }

    public YAxis getAxisLeft() { return axisLeft; }

    public YAxis getAxisRight() { return axisRight; }

    public boolean isHighlightPerDragEnabled() { return highlightPerDrag; }

    public void setHighlightPerDragEnabled(boolean enabled) { highlightPerDrag = enabled; }

    /** Room added on each side of the data's x range when the X axis has no fixed ends. */
    protected float xPadding() { return 0f; }

    /** Whether an automatic Y range always includes 0. */
    protected boolean yIncludesZero() { return false; }

    protected float px(float x) { return content.left + (x - xMin) / (xMax - xMin) * content.width(); }

    protected float py(float y) { return content.bottom - (y - yMin) / (yMax - yMin) * content.height(); }

    protected abstract void drawData(Canvas canvas);

    @Override
    protected void drawChart(Canvas canvas) {
        boolean empty = mData.getEntryCount() == 0;
        float dxMin = empty ? 0 : mData.getXMin() - xPadding(), dxMax = empty ? 1 : mData.getXMax() + xPadding();
        float dyMin = empty ? 0 : mData.getYMin(), dyMax = empty ? 1 : mData.getYMax();
        if (yIncludesZero()) { dyMin = Math.min(dyMin, 0); dyMax = Math.max(dyMax, 0); }
        float space = (dyMax - dyMin) * 0.1f;
        xMin = xAxis.isAxisMinCustom() ? xAxis.getAxisMinimum() : dxMin;
        xMax = xAxis.isAxisMaxCustom() ? xAxis.getAxisMaximum() : dxMax;
        // An automatic minimum of exactly 0 gets no 10% margin below it, unlike the library's
        // bottom space, which applies whenever the minimum is not fixed.
        yMin = axisLeft.isAxisMinCustom() ? axisLeft.getAxisMinimum() : (dyMin == 0 ? 0 : dyMin - space);
        yMax = axisLeft.isAxisMaxCustom() ? axisLeft.getAxisMaximum() : dyMax + space;
        if (xMax <= xMin) xMax = xMin + 1;
        if (yMax <= yMin) yMax = yMin + 1;
        float[] xLabels = xAxis.computeEntries(xMin, xMax);
        // Only the left axis sets the Y range: the right axis's fixed ends are ignored, and its
        // labels and limit lines use the left's scale, whereas the library ranges each axis by
        // itself.
        float[] yLabels = axisLeft.computeEntries(yMin, yMax);

        // room for the labels
        float xText = dp(xAxis.getTextSize()), yText = dp(axisLeft.getTextSize());
        int lines = 1;
        for (float v : xLabels) lines = Math.max(lines, xAxis.getValueFormatter().getAxisLabel(v, xAxis).split("\n").length);
        float xLabelRoom = showLabels(xAxis) ? lines * xText * 1.2f + dp(4) : 0;
        paint.setTextSize(yText);
        float yLabelRoom = 0;
        for (float v : yLabels) yLabelRoom = Math.max(yLabelRoom, paint.measureText(axisLeft.getValueFormatter().getAxisLabel(v, axisLeft)));
        yLabelRoom += dp(6);
        boolean bottom = xAxis.getPosition() != XAxis.XAxisPosition.TOP;
        content.set(getPaddingLeft() + dp(getExtraLeftOffset()) + (showLabels(axisLeft) ? yLabelRoom : dp(4)),
                getPaddingTop() + dp(getExtraTopOffset()) + (!bottom ? xLabelRoom : dp(4)) + yText / 2,
                getWidth() - getPaddingRight() - dp(getExtraRightOffset()) - (showLabels(axisRight) ? yLabelRoom : dp(4)),
                getHeight() - getPaddingBottom() - dp(getExtraBottomOffset()) - legendHeight() - (bottom ? xLabelRoom : dp(4)));
        if (content.width() <= 0 || content.height() <= 0) return;

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(0.75f));
        if (xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled()) {
            paint.setColor(xAxis.getGridColor());
            for (float v : xLabels) canvas.drawLine(px(v), content.top, px(v), content.bottom, paint);
        }
        // Horizontal grid lines come only from the left axis; the library also draws the right
        // axis's grid when it is enabled.
        if (axisLeft.isEnabled() && axisLeft.isDrawGridLinesEnabled()) {
            paint.setColor(axisLeft.getGridColor());
            for (float v : yLabels) canvas.drawLine(content.left, py(v), content.right, py(v), paint);
        }
        canvas.save();
        canvas.clipRect(content);
        drawData(canvas);
        canvas.restore();
        drawLimitLines(canvas, axisLeft);
        drawLimitLines(canvas, axisRight);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(1));
        if (xAxis.isEnabled() && xAxis.isDrawAxisLineEnabled()) {
            paint.setColor(xAxis.getAxisLineColor());
            float y = bottom ? content.bottom : content.top;
            canvas.drawLine(content.left, y, content.right, y, paint);
        }
        if (axisLeft.isEnabled() && axisLeft.isDrawAxisLineEnabled()) {
            paint.setColor(axisLeft.getAxisLineColor());
            canvas.drawLine(content.left, content.top, content.left, content.bottom, paint);
        }
        if (axisRight.isEnabled() && axisRight.isDrawAxisLineEnabled()) {
            paint.setColor(axisRight.getAxisLineColor());
            canvas.drawLine(content.right, content.top, content.right, content.bottom, paint);
        }

        paint.setStyle(Paint.Style.FILL);
        if (showLabels(xAxis)) {
            paint.setTextSize(xText);
            paint.setColor(xAxis.getTextColor());
            paint.setTextAlign(Paint.Align.CENTER);
            for (float v : xLabels) {
                String[] parts = xAxis.getValueFormatter().getAxisLabel(v, xAxis).split("\n");
                float y = bottom ? content.bottom + dp(2) + xText : content.top - dp(2) - (parts.length - 1) * xText * 1.2f;
                for (String part : parts) {
                    canvas.drawText(part, px(v), y, paint);
                    y += xText * 1.2f;
                }
            }
        }
        drawYLabels(canvas, axisLeft, yLabels, content.left - dp(3), Paint.Align.RIGHT);
        drawYLabels(canvas, axisRight, yLabels, content.right + dp(3), Paint.Align.LEFT);
    }

    private static boolean showLabels(AxisBase axis) { return axis.isEnabled() && axis.isDrawLabelsEnabled(); }

    private void drawYLabels(Canvas canvas, YAxis axis, float[] values, float x, Paint.Align align) {
        if (!showLabels(axis)) return;
        paint.setTextSize(dp(axis.getTextSize()));
        paint.setColor(axis.getTextColor());
        paint.setTextAlign(align);
        for (float v : values) canvas.drawText(axis.getValueFormatter().getAxisLabel(v, axis), x, py(v) + paint.getTextSize() / 3, paint);
    }

    private void drawLimitLines(Canvas canvas, YAxis axis) {
        for (LimitLine l : axis.getLimitLines()) {
            if (!l.isEnabled() || l.getLimit() < yMin || l.getLimit() > yMax) continue;
            float y = py(l.getLimit());
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(l.getLineWidth()));
            paint.setColor(l.getLineColor());
            canvas.drawLine(content.left, y, content.right, y, paint);
            if (l.getLabel() != null && !l.getLabel().isEmpty()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setTextSize(dp(l.getTextSize()));
                paint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(l.getLabel(), content.right - dp(2), y - dp(2), paint);
            }
        }
    }

    /** Draws a value's text centred above (x, y). */
    protected void drawValueText(Canvas canvas, DataSet<?> set, int index, float value, float x, float y) {
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(dp(set.getValueTextSize()));
        paint.setColor(set.getValueTextColor(index));
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(set.getValueFormatter().getFormattedValue(value), x, y - dp(3), paint);
    }
}
