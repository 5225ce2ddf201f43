/*
 * Shows long toasts but drops a repeat of the same message within two seconds of when it was last
 * shown. The last message and its time live in companion fields shared by every caller.
 */
package com.mirolor.polymerization.helper

import android.content.Context
import android.widget.Toast

/**
 *
 * Toast  时间间隔不能连续出现
 */

class ToastUtil {
    companion object {
        //时间
        private var time: Long? = 0
        //消息
        private var oldMsg: String? = null
        fun showToast(context: Context, msg: String) {
            if (!msg.equals(oldMsg)) {
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
                time = System.currentTimeMillis()
            } else {
                // For the same message, calls at 0 and 1500 ms show one toast, and a call at 2500
                // ms shows it again.
                if (System.currentTimeMillis() - time!! > 2000) {
                    Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
                    time = System.currentTimeMillis()
                }
            }
            // Updated even when the toast is suppressed, while time changes only on display, so
            // the two-second window counts from the last toast actually shown.
            oldMsg = msg
        }
    }
}
