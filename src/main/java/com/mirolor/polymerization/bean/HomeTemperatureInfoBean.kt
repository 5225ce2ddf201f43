/*
 * Holds a list of temperature readings, each pairing a temp string with its createTime.
 */
package com.mirolor.polymerization.bean

import java.util.ArrayList

data class HomeTemperatureInfoBean(
    var data: ArrayList<DataBean>
) : BaseDataBean() {
    data class DataBean(var temp: String, var createTime: String)
}
