/*
 * Holds a list response of cold-chain records as a total count plus a mutable list of rows.
 */
package com.mirolor.polymerization.bean

import java.util.ArrayList

data class ColdChainListBean(
    var data: DataBean
) : BaseDataBean() {
    data class DataBean(
        var total: Int,
        var rows: ArrayList<RowsBean>
    )

    /**
     * Every row field, including createTime and num, is typed as String, so any arithmetic or date
     * handling needs parsing first.
     */
    data class RowsBean(
        var id: String,
        var code: String,
        var pid: String,
        var createTime: String,
        var num: String,
        var productName: String,
        var packageType: String,
        var transportStatus: String,
        var status: String
    )
}
