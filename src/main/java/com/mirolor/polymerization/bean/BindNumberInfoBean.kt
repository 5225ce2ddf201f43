/*
 * Response model whose data maps the JSON keys "10", "11" and "20" through Gson to nullable lists
 * of device code and time pairs, plus a childNum string.
 */
package com.mirolor.polymerization.bean

import com.google.gson.annotations.SerializedName

data class BindNumberInfoBean(var data: DataBean) : BaseDataBean() {

    data class DataBean(
            @SerializedName("10")
            var `_$10`: MutableList<CodeBean>? = null,
            @SerializedName("11")
            var `_$11`: MutableList<CodeBean>? = null,
            @SerializedName("20")
            var `_$20`: MutableList<CodeBean>? = null,
            var childNum: String)

    data class CodeBean(
            var deviceCode: String,
            var dateTime: String
    )
}
