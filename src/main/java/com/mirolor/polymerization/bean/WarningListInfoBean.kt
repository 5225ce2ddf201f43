/*
 * Wraps one group record whose mutable childList holds ChildListBean entries, each an integer
 * min/max temperature pair with a count and type.
 */
package com.mirolor.polymerization.bean

class WarningListInfoBean(var data: DataBean) : BaseDataBean() {

    data class DataBean(
        var groupId: String,
        var name: String,
        //用来区分是不是在编辑状态
        var editTag: Boolean,
        var childList: ArrayList<ChildListBean>
    )

    data class ChildListBean(
        var maxTemp: Int,
        var minTemp: Int,
        var maxCount: Int,
        var type: Int
    )
}
