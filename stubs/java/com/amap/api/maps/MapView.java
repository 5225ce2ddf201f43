/* Stand-in for the AMap SDK (com.amap.api), written for this project:
   the map view: a plain FrameLayout that draws its AMap once onCreate has run (until onDestroy),
   passes taps to the map's markers and saves the camera in the instance state. */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private AMap map;
    private boolean created;
    private boolean resumed;

    public MapView(Context context) { this(context, null); }

    public MapView(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
    }

    public AMap getMap() {
        if (map == null) map = new AMap(this);
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        created = true;
        getMap().restoreCamera(savedInstanceState);
        invalidate();
    }

    public void onResume() { resumed = true; }

    public void onPause() { resumed = false; }

    public boolean isResumed() { return resumed; }

    public void onDestroy() {
        created = false;
        resumed = false;
        if (map != null) map.clear();
    }

    public void onSaveInstanceState(Bundle outState) {
        if (map != null && outState != null) map.saveCamera(outState);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (created && map != null) map.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!created || map == null) return super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            map.onTap(event.getX(), event.getY());
            performClick();
        }
        return true;
    }
}
