/*
 * Holds temperature readings under data, each pairing a Double temp with a createTime string.
 */
package com.mirolor.polymerization.bean

data class TemperatureInfoBean(
    var data: DataBean
) : BaseDataBean() {
    data class DataBean(
        var temps: ArrayList<TempsBean>
    )

    data class TempsBean(
            var temp:Double,
            var createTime:String
    )
}
