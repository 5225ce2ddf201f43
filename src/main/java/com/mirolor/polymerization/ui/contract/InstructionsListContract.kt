/*
 * Requests the instructions list with query parameters in a java.util.HashMap and hands the view a
 * DeviceListBean on success or a message string on failure.
 */
package com.mirolor.polymerization.ui.contract

import com.mirolor.polymerization.bean.DeviceListBean
import com.mirolor.polymerization.mvp.MvpView

import java.util.HashMap

/**
 * 功能描述:说明书列表
 */
class InstructionsListContract {

    interface Presenter {
        //获取说明书列表
        fun getInstructionsList(map: HashMap<String,String>)
    }

    interface View : MvpView {
        //获取说明书列表
        fun getInstructionsListSuccess(data: DeviceListBean)
        fun getInstructionsListError(msg: String)
    }

}
