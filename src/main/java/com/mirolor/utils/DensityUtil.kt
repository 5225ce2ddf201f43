package com.mirolor.utils

import android.content.Context
import android.content.res.Resources

/**
 * dp/px conversion. A null context falls back to the system display metrics.
 */
object DensityUtil {

    private fun density(context: Context?): Float {
        return (context?.resources ?: Resources.getSystem()).displayMetrics.density
    }

    /**
     * dp to px, rounded to the nearest pixel.
     */
    @JvmStatic
    fun dip2px(context: Context?, dpValue: Float): Int {
        return (dpValue * density(context) + 0.5f).toInt()
    }

    /**
     * px to dp, rounded to the nearest dp.
     */
    @JvmStatic
    fun px2dip(context: Context?, pxValue: Int): Int {
        return (pxValue / density(context) + 0.5f).toInt()
    }
}
