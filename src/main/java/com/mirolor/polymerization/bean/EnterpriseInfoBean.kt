/*
 * Holds one enterprise's details in a single DataBean under data, alongside the fields inherited
 * from BaseDataBean.
 */
package com.mirolor.polymerization.bean

/**
 *  企业 详情bean
 */
class EnterpriseInfoBean(val data: DataBean) : BaseDataBean() {

    /**
     * Every field is a mutable, non-null String, including createTime.
     */
    data class DataBean(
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
