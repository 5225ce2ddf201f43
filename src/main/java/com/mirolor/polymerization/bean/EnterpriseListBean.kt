/*
 * Carries an enterprise list as a total plus rows, where each row has the same fields as
 * EnterpriseInfoBean's DataBean.
 */
package com.mirolor.polymerization.bean

/**
 *  企业列表bean对象
 */
data class EnterpriseListBean(val data: DataBean) : BaseDataBean() {

    /**
     * total is stored separately and is not computed from rows.size.
     */
    data class DataBean(
            var total : Int,
            var rows : ArrayList<RowsBean>
    )

    data class RowsBean(
            var id : String,
            var name : String,
            var managerName : String,
            var managerPhone : String,
            var managerEmail : String,
            var managerId : String,
            var createTime : String,
            var address : String
    )
}
