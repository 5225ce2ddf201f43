/* Stand-in for the picker library (com.bigkoo.pickerview), written for this project: a date chooser on
 * Android's DatePickerDialog, limited to the builder's range; the chosen day goes to the
 * OnTimeSelectListener. */
package com.bigkoo.pickerview.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * Nothing here handles touches, so drag highlighting has no effect: this class only stores and
 * returns the setting, while the library highlights values during a drag.
 */
public class TimePickerView {

    private final Context mContext;
    private final OnTimeSelectListener mListener;
    private final Calendar mStart;
    private final Calendar mEnd;
    private final Calendar mDate;

    public TimePickerView(Context context, OnTimeSelectListener listener, Calendar start, Calendar end, Calendar date) {
        mContext = context;
        mListener = listener;
        mStart = start;
        mEnd = end;
        mDate = date != null ? date : Calendar.getInstance();
    }

    public void show() {
        DatePickerDialog dialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar chosen = Calendar.getInstance();
                chosen.clear();
                chosen.set(year, month, dayOfMonth);
                mListener.onTimeSelect(chosen.getTime(), null);
            }
        }, mDate.get(Calendar.YEAR), mDate.get(Calendar.MONTH), mDate.get(Calendar.DAY_OF_MONTH));
        if (mStart != null) {
            dialog.getDatePicker().setMinDate(mStart.getTimeInMillis());
        }
        if (mEnd != null && (mStart == null || !mEnd.before(mStart))) {
            dialog.getDatePicker().setMaxDate(mEnd.getTimeInMillis());
        }
        dialog.show();
    }
}
