/*
 * Wraps a read-only reference to a mutable ArrayList of DataBean entries in a BaseDataBean
 * subclass.
 */
package com.mirolor.polymerization.bean

//新闻列表、政策列表
data class NewListBean(val data: ArrayList<DataBean>) : BaseDataBean() {

    /**
     * All eleven fields are non-null String vals, so the generated equals, hashCode and copy cover
     * each of them.
     */
    data class DataBean(

        val id: String,
        val type: String,
        val content: String,
        val status: String,
        val params: String,
        val createTime: String,
        val userId: String,
        val chainId: String,
        val cause: String,//拒绝理由
        val causeUserId: String,
        val causeTime: String
    )
}
