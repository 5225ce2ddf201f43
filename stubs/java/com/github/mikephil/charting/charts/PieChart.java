/* Stand-in for the MPAndroidChart library (com.github.mikephil.charting), written for this project:
   a pie (or ring) chart: one arc per entry in the entry's colour, a hole with centre text, and the
   values/labels inside the slices or outside on a line. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

public class PieChart extends Chart<PieData> {
    /**
     * Only stored; with no touch handling the pie never turns under a drag, as the library's does
     * when this is on.
     */
    private boolean rotationEnabled = true;
    private float rotationAngle = 270f;
    private boolean drawEntryLabels = true;
    private boolean usePercentValues;
    private boolean drawHole = true;
    private float holeRadius = 50f;
    private CharSequence centerText = "";
    private float centerTextSize = 12f;
    private int entryLabelColor = Color.WHITE;
    private float entryLabelTextSize = 13f;

    public PieChart(Context context) { super(context); }

    public PieChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public PieChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public boolean isRotationEnabled() { return rotationEnabled; }

    public void setRotationEnabled(boolean enabled) { rotationEnabled = enabled; }

    /** Angle (degrees, clockwise from 3 o'clock) where the first slice starts. */
    public float getRotationAngle() { return rotationAngle; }

    public void setRotationAngle(float angle) { rotationAngle = angle; invalidate(); }

    public boolean isDrawEntryLabelsEnabled() { return drawEntryLabels; }

    public void setDrawEntryLabels(boolean enabled) { drawEntryLabels = enabled; }

    public boolean isUsePercentValuesEnabled() { return usePercentValues; }

    /** Values are drawn as each entry's share of the total (in percent). */
    public void setUsePercentValues(boolean enabled) { usePercentValues = enabled; }

    public boolean isDrawHoleEnabled() { return drawHole; }

    public void setDrawHoleEnabled(boolean enabled) { drawHole = enabled; }

    public float getHoleRadius() { return holeRadius; }

    /** Hole radius in percent of the pie radius. */
    public void setHoleRadius(float percent) { holeRadius = percent; }

    public CharSequence getCenterText() { return centerText; }

    public void setCenterText(CharSequence text) { centerText = text == null ? "" : text; }

    public float getCenterTextSize() { return centerTextSize; }

    public void setCenterTextSize(float size) { centerTextSize = size; }

    public int getEntryLabelColor() { return entryLabelColor; }

    public void setEntryLabelColor(int color) { entryLabelColor = color; }

    public float getEntryLabelTextSize() { return entryLabelTextSize; }

    public void setEntryLabelTextSize(float size) { entryLabelTextSize = size; }

    @Override
    protected void drawChart(Canvas canvas) {
        float left = getPaddingLeft() + dp(getExtraLeftOffset());
        float top = getPaddingTop() + dp(getExtraTopOffset());
        float right = getWidth() - getPaddingRight() - dp(getExtraRightOffset());
        float bottom = getHeight() - getPaddingBottom() - dp(getExtraBottomOffset()) - legendHeight();
        float radius = Math.min(right - left, bottom - top) / 2f;
        if (radius <= 0) return;
        float cx = (left + right) / 2f, cy = (top + bottom) / 2f;
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        PieDataSet set = mData.getDataSet();
        float total = 0;
        for (PieEntry e : set.getEntries()) total += Math.abs(e.getValue());

        paint.setStyle(Paint.Style.FILL);
        float angle = rotationAngle;
        if (total > 0) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                float sweep = Math.abs(set.getEntryForIndex(i).getValue()) / total * 360f;
                paint.setColor(set.getColor(i));
                canvas.drawArc(oval, angle, sweep, true, paint);
                angle += sweep;
            }
        }
        if (drawHole) {
            // The hole is always white, with no half-transparent ring around it; the library draws
            // such a ring by default at 55% of the radius.
            paint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, radius * holeRadius / 100f, paint);
        }
        if (centerText.length() > 0) {
            paint.setColor(Color.BLACK);
            paint.setTextSize(dp(centerTextSize));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(centerText.toString(), cx, cy + paint.getTextSize() / 3, paint);
        }
        if (total > 0) drawValues(canvas, set, total, cx, cy, radius);
    }

    private void drawValues(Canvas canvas, PieDataSet set, float total, float cx, float cy, float radius) {
        float inner = drawHole ? radius * holeRadius / 100f : 0;
        float angle = rotationAngle;
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            float sweep = Math.abs(e.getValue()) / total * 360f;
            double mid = Math.toRadians(angle + sweep / 2);
            angle += sweep;
            float v = usePercentValues ? e.getValue() / total * 100f : e.getValue();
            String value = set.isDrawValuesEnabled() ? set.getValueFormatter().getFormattedValue(v) : "";
            String label = drawEntryLabels && e.getLabel() != null ? e.getLabel() : "";
            if (sweep == 0 || (value.isEmpty() && label.isEmpty())) continue;
            float cos = (float) Math.cos(mid), sin = (float) Math.sin(mid);
            if (set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE) {
                float r1 = radius * set.getValueLinePart1OffsetPercentage() / 100f;
                float r2 = r1 + radius * set.getValueLinePart1Length();
                float x2 = cx + r2 * cos, y2 = cy + r2 * sin;
                float x3 = x2 + (cos >= 0 ? 1 : -1) * radius * set.getValueLinePart2Length();
                paint.setColor(set.getValueLineColor());
                paint.setStrokeWidth(dp(1));
                canvas.drawLine(cx + r1 * cos, cy + r1 * sin, x2, y2, paint);
                canvas.drawLine(x2, y2, x3, y2, paint);
                paint.setTextAlign(cos >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
                drawText(canvas, set, i, label, value, x3, y2);
            } else {
                float r = (inner + radius) / 2f;
                drawText(canvas, set, i, label, value, cx + r * cos, cy + r * sin);
            }
        }
    }

    private void drawText(Canvas canvas, PieDataSet set, int i, String label, String value, float x, float y) {
        // When both are shown, the label goes above the value; the library draws the value first
        // and the label one line below it.
        if (!label.isEmpty()) {
            paint.setColor(entryLabelColor);
            paint.setTextSize(dp(entryLabelTextSize));
            canvas.drawText(label, x, y - (value.isEmpty() ? 0 : paint.getTextSize() / 2), paint);
        }
        if (!value.isEmpty()) {
            paint.setColor(set.getValueTextColor(i));
            paint.setTextSize(dp(set.getValueTextSize()));
            canvas.drawText(value, x, y + (label.isEmpty() ? paint.getTextSize() / 3 : paint.getTextSize()), paint);
        }
    }
}
