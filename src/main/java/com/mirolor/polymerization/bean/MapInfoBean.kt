/*
 * Holds one device's route: its code, status, transport type and an ordered list of points.
 */
package com.mirolor.polymerization.bean

import java.util.ArrayList

data class MapInfoBean(
    var data: DataBean
): BaseDataBean() {
    data class DataBean(
        var deviceCode: String,
        var status: String,
        var  transportType: String,
        var points: ArrayList<PointsBean>
    )
    /**
     * Coordinates stay strings, with lng declared before lat.
     */
    data class PointsBean(
        var lng: String,
        var lat: String
    )
}
