/* Stand-in for the zxing-lite library (com.king.zxing), written for this project:
   the scan frame: a square in the middle of the view with the rest dimmed. */
package com.king.zxing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a still frame and reads no XML attributes, unlike zxing-lite's ViewfinderView, which
 * animates a scan line and is styled by attributes.
 */
public class ViewfinderView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ViewfinderView(Context context) { this(context, null); }

    public ViewfinderView(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    public ViewfinderView(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth(), h = getHeight();
        float size = Math.min(w, h) * 0.625f;
        float left = (w - size) / 2, top = (h - size) / 2, right = left + size, bottom = top + size;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x60000000);
        canvas.drawRect(0, 0, w, top, paint);
        canvas.drawRect(0, bottom, w, h, paint);
        canvas.drawRect(0, top, left, bottom, paint);
        canvas.drawRect(right, top, w, bottom, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.rgb(30, 160, 255));
        canvas.drawRect(left, top, right, bottom, paint);
    }
}
