/*
 * Wraps a list of warning-setting records, all string fields, extending BaseDataBean.
 */
package com.mirolor.polymerization.bean

data class WarningSettingListBean(val data: ArrayList<DataBean>) : BaseDataBean() {
    data class DataBean(
        val id: String,
        val name: String,
        val userId: String,
        val companyId: String,
        val createTime: String
    )
}
