/*
 * Holds a list of map entries, each a DataBean, inside a BaseDataBean subclass.
 */
package com.mirolor.polymerization.bean

import java.util.ArrayList

data class HomeMapListBean(
        var data: ArrayList<DataBean>
) : BaseDataBean() {

    /**
     * Coordinates lat and lng are kept as Strings, not numbers.
     */
    data class DataBean(
        var id: String,
        var lat: String,
        var lng: String,
        var packageType: String,
        var transportType: String,
        var status: String
    )
}
