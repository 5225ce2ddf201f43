/*
 * Requests an SMS code and changes the password from a JSON string. Both operations return a
 * BaseDataBean on success, so only the callback name says which one finished.
 */
package com.mirolor.polymerization.ui.contract

import com.mirolor.polymerization.bean.BaseDataBean
import com.mirolor.polymerization.mvp.MvpView

/**
 * 功能描述:修改密码
 */
class ModifyPassWordContract {

    interface Presenter {
        fun getPhoneCode (msg :String)//获取短信
        fun modifyPassWord(json :String)//修改密码
    }

    interface View : MvpView {
        fun getPhoneCodeSuccess(data :BaseDataBean)
        fun getPhoneCodeError(msg :String)

        fun modifyPassWordSuccess(data :BaseDataBean)
        fun modifyPassWordError(msg :String)
    }
}
