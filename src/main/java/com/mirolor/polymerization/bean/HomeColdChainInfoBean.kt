/*
 * Holds one cold-chain record inside a BaseDataBean subclass; its temperatures and update time are
 * all plain Strings.
 */
package com.mirolor.polymerization.bean

data class HomeColdChainInfoBean(
    var data: DataBean
) : BaseDataBean() {
    data class DataBean(
        var name: String,
        var lastTemperature: String,
        var maxTemperature: String,
        var minTemperature: String,
        var updateTime: String,
        var status: String)
}
