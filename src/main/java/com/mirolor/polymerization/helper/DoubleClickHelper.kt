/*
 * Detects a quick repeat click by keeping the last two call times in one companion array shared by
 * every caller. Each call shifts the older time out and stores the current uptime.
 */
package com.mirolor.polymerization.helper

import android.os.SystemClock

class DoubleClickHelper {

    companion object {
        val TIME_ARRAY = LongArray(2)
        /**
         * 是否是快速双击事件
         *
         * @param time 间隔时间
         * @return true 间隔时间小于[time]毫秒，false是正常点击事件
         */
        fun isOnDoubleClick(time: Int = 1500): Boolean {
            System.arraycopy(TIME_ARRAY, 1, TIME_ARRAY, 0, TIME_ARRAY.size - 1)
            TIME_ARRAY[TIME_ARRAY.size - 1] = SystemClock.uptimeMillis()
            // Slot 0 now holds the previous call's time, so calls at 1000 and 2200 ms with the
            // default 1500 return true.
            return TIME_ARRAY[0] >= SystemClock.uptimeMillis() - time
        }
    }
}
