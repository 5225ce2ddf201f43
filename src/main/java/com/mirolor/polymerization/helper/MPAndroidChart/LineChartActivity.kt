/*
 * The companion's setLineChar has an empty body, so calling it does nothing.
 */
package com.mirolor.polymerization.helper.MPAndroidChart

class LineChartActivity {
    companion object{
        fun setLineChar() {
    }

    }

}
