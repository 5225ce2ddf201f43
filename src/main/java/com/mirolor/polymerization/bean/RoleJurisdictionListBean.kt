/*
 * Wraps one DataBean that pairs an Int total with a list of RowsBean rows holding user, company,
 * status and audit strings.
 */
package com.mirolor.polymerization.bean

import java.util.ArrayList

data class RoleJurisdictionListBean(var data: DataBean) : BaseDataBean() {
    /**
     * total is stored apart from rows, so nothing here ties it to rows.size.
     */
    data class DataBean(
        val total: Int,
        val rows: ArrayList<RowsBean>
    )

    data class RowsBean(
        val id: String,
        val userId: String,
        val companyId: String,
        val status: String,
        val createTime: String,
        val createBy: String,
        val updateTime: String,
        val updateBy: String,
        val phoneNumber: String,
        val nickName: String
    )
}
