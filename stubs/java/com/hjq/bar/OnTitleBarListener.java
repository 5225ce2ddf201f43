/* Stand-in for the TitleBar library (com.hjq.bar), written for this project: clicks on a TitleBar's items. */
package com.hjq.bar;

import android.view.View;

public interface OnTitleBarListener {

    /** The left item (the "back" word or icon) was clicked; v is that item. */
    void onLeftClick(View v);

    /** The centred title was clicked. */
    void onTitleClick(View v);

    /** The right item was clicked. */
    void onRightClick(View v);
}
