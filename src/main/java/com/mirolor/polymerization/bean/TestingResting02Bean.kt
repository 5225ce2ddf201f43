/*
 * Wraps one DataBean of string fields such as iccid, imei and version, plus a temperatureList
 * whose temp is a String.
 */
package com.mirolor.polymerization.bean

import java.io.Serializable

data class TestingResting02Bean(
    var data: DataBean
) : BaseDataBean() {
    data class DataBean(
        var iccid: String,
        var cycle: String,
        var power: String,
        var imei: String,
        var signal: String,
        var pickDateTime: String,
        var version: String,
        var warning: String,
        var temperatureList: ArrayList<TemperatureListBean>
    ) : Serializable

    /**
     * Serializable here as well, since serializing a DataBean also serializes each list entry and
     * would throw NotSerializableException otherwise.
     */
    data class TemperatureListBean(
        var status: String,
        var temp: String,
        var recordTime: String
    ) : Serializable
}
