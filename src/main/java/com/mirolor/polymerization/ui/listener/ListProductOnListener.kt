/*
 * Reports the product warning list as a WarningSettingListBean, or a failure message.
 */
package com.mirolor.polymerization.ui.listener

import com.mirolor.polymerization.bean.WarningSettingListBean

interface ListProductOnListener {
    fun getProductWarningListSuccess(data: WarningSettingListBean)
    fun getProductWarningListFail(msg:  String)
}
