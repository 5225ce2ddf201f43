/* Stand-in for the picker library (com.bigkoo.pickerview), written for this project: builds a
 * TimePickerView (a date chooser) with an optional range and start date. */
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

public class TimePickerBuilder {

    private final Context mContext;
    private final OnTimeSelectListener mListener;
    private Calendar mStart;
    private Calendar mEnd;
    private Calendar mDate;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        mContext = context;
        mListener = listener;
    }

    /** Only days from start to end (inclusive) can be chosen. */
    public TimePickerBuilder setRangDate(Calendar start, Calendar end) {
        mStart = start;
        mEnd = end;
        return this;
    }

    /** The day shown first. */
    public TimePickerBuilder setDate(Calendar date) {
        mDate = date;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(mContext, mListener, mStart, mEnd, mDate);
    }
}
