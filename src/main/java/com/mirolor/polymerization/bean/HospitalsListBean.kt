/*
 * Holds a list of hospitals, each reduced to an id and a name, under data.
 */
package com.mirolor.polymerization.bean

import java.util.ArrayList

data class HospitalsListBean(
    var data: ArrayList<DataBean>
): BaseDataBean() {
    data class DataBean(
        var id: String,
        var name: String
    )
}
