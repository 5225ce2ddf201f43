/*
 * Requests an SMS code and submits the new phone number as JSON. Results have the same shape as
 * the password and email contracts: a BaseDataBean on success or a message on failure.
 */
package com.mirolor.polymerization.ui.contract

import com.mirolor.polymerization.bean.BaseDataBean
import com.mirolor.polymerization.mvp.MvpView

class ModifyPhoneNumberContract {

    interface Presenter {
        fun getPhoneCode (msg :String)//获取短信
        fun modifyPhoneNumber(json :String)//修改手机号
    }

    interface View : MvpView {
        fun getPhoneCodeSuccess(data :BaseDataBean)
        fun getPhoneCodeError(msg :String)

        fun modifyPhoneNumberSuccess(data :BaseDataBean)
        fun modifyPhoneNumberError(msg :String)
    }
}
