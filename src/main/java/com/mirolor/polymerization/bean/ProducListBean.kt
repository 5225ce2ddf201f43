/*
 * Wraps a reassignable ArrayList of DataBean entries in a BaseDataBean subclass.
 */
package com.mirolor.polymerization.bean

// 产品列表
data class ProducListBean(var data: ArrayList<DataBean>) : BaseDataBean() {

    /**
     * All twelve fields are mutable non-null Strings, and images is held as a single String rather
     * than a list.
     */
    data class DataBean(
        var id: String,
        var code: String,
        var name: String,
        var typeId: String,
        var companyName: String,
        var createBy: String,
        var createTime: String,
        var updateBy: String,
        var updateTime: String,
        var enterpriseId: String,
        var images: String,
        var content: String
    )


}
