/*
 * Requests the alarm warning list with no arguments and delivers a WarningSettingListBean to the
 * view, or a message string if the request fails.
 */
package com.mirolor.polymerization.ui.contract

import com.mirolor.polymerization.bean.WarningSettingListBean
import com.mirolor.polymerization.mvp.MvpView

class ListProductContract {

    //接口
    interface Presenter {
        //警报预警列表
        fun getProductWarningList()
    }

    //数据交互
    interface View : MvpView {
        //警报预警列表
        fun getProductWarningListSuccess(data: WarningSettingListBean)
        fun getProductWarningListError(msg: String)
    }
}
