/*
 * Holds one hospital's detail record, with coordinates and timestamps kept as strings, nested
 * under data beside inherited BaseDataBean members.
 */
package com.mirolor.polymerization.bean

data class HospitalInfoBean(
    var data: DataBean
): BaseDataBean() {
    data class DataBean(
        var id: String,
        var name: String,
        var lat: String,
        var lng: String,
        var addr: String,
        var status: String,
        var createTime: String,
        var updateTime: String
    )
}
