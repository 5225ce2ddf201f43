/* Stand-in for the widget library (com.hjq.widget), written for this project: a "get code" button.
 * A click starts a countdown of TOTAL_SECONDS: the view is disabled and shows the seconds left, then
 * gets its own text back. The click listener set by the caller still runs (after the countdown starts). */
package com.hjq.widget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CountdownView extends AppCompatTextView implements Runnable {

    public static final int TOTAL_SECONDS = 60;

    private CharSequence mRecordText;
    private int mSecondsLeft;
    private long mNextTick;

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean performClick() {
        if (mRecordText == null) {
            mRecordText = getText();
            setEnabled(false);
            mSecondsLeft = TOTAL_SECONDS;
            mNextTick = SystemClock.uptimeMillis();
            run();
        }
        return super.performClick();
    }

    @Override
    public void run() {
        if (mSecondsLeft == 0) {
            resetState();
            return;
        }
        setText(mSecondsLeft + " 秒");
        mSecondsLeft--;
        mNextTick += 1000;
        postDelayed(this, Math.max(0, mNextTick - SystemClock.uptimeMillis()));
    }

    /** Stops the countdown and gives the button its text back. */
    public void resetState() {
        removeCallbacks(this);
        if (mRecordText != null) {
            setText(mRecordText);
            mRecordText = null;
        }
        mSecondsLeft = 0;
        setEnabled(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }
}
