/* Stand-in for the picker library (com.bigkoo.pickerview), written for this project: the chosen option
 * indexes of an OptionsPickerView (0 for a level that was not shown). */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
