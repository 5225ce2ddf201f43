/*
 * Wraps one device's details under data, with every field read-only.
 */
package com.mirolor.polymerization.bean

data class DeviceInfoBean(
    val data: DataBean
) : BaseDataBean() {
    /**
     * Values that look numeric, such as lat, lng, power and cycle, are all Strings, so callers
     * must parse them.
     */
    data class DataBean(
        val id: String,
        val deviceCode: String,
        val sig: String,
        val lat: String,
        val lng: String,
        val ifHasGps: String,
        val power: String,
        val cycle: String,
        val lastUpdateTime: String,
        val createTime: String,
        val version: String,
        val regStatus: String
    )
}
