/*
 * Requests a verification code and changes the email address, each from a string. Both results
 * arrive as a BaseDataBean or as an error message.
 */
package com.mirolor.polymerization.ui.contract

import com.mirolor.polymerization.bean.BaseDataBean
import com.mirolor.polymerization.mvp.MvpView

class MailBoxContract {

    interface Presenter {
        fun getPhoneCode (msg :String)//获取验证码
        fun modifyMailBox(json :String)//修改邮箱
    }

    interface View : MvpView {
        fun getPhoneCodeSuccess(data :BaseDataBean)
        fun getPhoneCodeError(msg :String)

        fun modifyMailBoxSuccess(data :BaseDataBean)
        fun modifyMailBoxError(msg :String)
    }
}
