/* Stand-in for the MPAndroidChart library (com.github.mikephil.charting), written for this project:
   the base chart view. It keeps its data, description, legend and extra offsets so they can be
   read back, and draws them simply; subclasses draw the data inside the area left by the offsets. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public abstract class Chart<T extends ChartData<? extends DataSet<? extends Entry>>> extends View {
    protected T mData;
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private float extraLeft, extraTop, extraRight, extraBottom;
    private boolean highlightPerTap = true;
    private Highlight[] highlighted;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context) { this(context, null); }

    public Chart(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    public Chart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public T getData() { return mData; }

    public void setData(T data) {
        mData = data;
        invalidate();
    }

    public Description getDescription() { return description; }

    public Legend getLegend() { return legend; }

    /** Extra room (dp) around the drawing, on top of what labels need. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraLeft = left;
        extraTop = top;
        extraRight = right;
        extraBottom = bottom;
    }

    public float getExtraLeftOffset() { return extraLeft; }

    public float getExtraTopOffset() { return extraTop; }

    public float getExtraRightOffset() { return extraRight; }

    public float getExtraBottomOffset() { return extraBottom; }

    public boolean isHighlightPerTapEnabled() { return highlightPerTap; }

    /**
     * Only stored; nothing here handles touches, so a tap highlights nothing, unlike the library.
     */
    public void setHighlightPerTapEnabled(boolean enabled) { highlightPerTap = enabled; }

    /** Marks these values as highlighted; null clears the highlight. */
    public void highlightValues(Highlight[] highs) {
        // Highlights are only stored and read back, never drawn, whereas the library marks
        // highlighted values on the chart.
        highlighted = highs == null || highs.length == 0 ? null : highs;
        invalidate();
    }

    public Highlight[] getHighlighted() { return highlighted; }

    protected float dp(float v) { return v * getResources().getDisplayMetrics().density; }

    /** Height (px) the legend takes at the bottom, 0 when it draws nothing. */
    protected float legendHeight() {
        if (mData == null || !legend.isEnabled()) return 0;
        // One legend item per labelled data set, in its first colour; for a pie chart the library
        // instead lists each slice by its label.
        for (DataSet<?> s : mData.getDataSets()) {
            if (s.getLabel() != null && !s.getLabel().isEmpty()) return dp(legend.getTextSize()) + dp(8);
        }
        return 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextSize(dp(12));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        drawChart(canvas);
        drawLegend(canvas);
        drawDescription(canvas);
    }

    /** Draws the data (and axes) inside the view less padding and extra offsets. */
    protected abstract void drawChart(Canvas canvas);

    private void drawLegend(Canvas canvas) {
        if (legendHeight() == 0) return;
        float size = dp(legend.getTextSize());
        float x = getPaddingLeft() + dp(extraLeft) + dp(4);
        float y = getHeight() - getPaddingBottom() - dp(4);
        paint.setTextSize(size);
        paint.setTextAlign(Paint.Align.LEFT);
        for (DataSet<?> s : mData.getDataSets()) {
            if (s.getLabel() == null || s.getLabel().isEmpty()) continue;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(s.getColor());
            canvas.drawRect(x, y - size * 0.8f, x + size * 0.8f, y, paint);
            x += size * 0.8f + dp(4);
            paint.setColor(legend.getTextColor());
            canvas.drawText(s.getLabel(), x, y, paint);
            x += paint.measureText(s.getLabel()) + dp(10);
        }
    }

    private void drawDescription(Canvas canvas) {
        String text = description.getText();
        if (!description.isEnabled() || text == null || text.isEmpty()) return;
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(dp(description.getTextSize()));
        paint.setColor(description.getTextColor());
        paint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(text, getWidth() - getPaddingRight() - dp(5), getHeight() - getPaddingBottom() - dp(5), paint);
    }
}
