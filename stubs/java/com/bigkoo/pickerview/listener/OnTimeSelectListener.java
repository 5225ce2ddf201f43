/* Stand-in for the picker library (com.bigkoo.pickerview), written for this project: the date chosen in
 * a TimePickerView (that day at 00:00:00, local time). */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
