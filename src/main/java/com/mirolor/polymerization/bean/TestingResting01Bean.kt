/*
 * Wraps one DataBean of string fields and an adcs string list; DataBean implements Serializable
 * for Java serialization.
 */
package com.mirolor.polymerization.bean

import java.io.Serializable

data class TestingResting01Bean(
    var data: DataBean
) : BaseDataBean() {
    data class DataBean(
        var chipNumber: String,
        var bvalue: String,
        var kvalue: String,
        var adcs: ArrayList<String>
    ) : Serializable
}
