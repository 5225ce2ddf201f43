package com.mirolor.polymerization.ui.listener

import com.mirolor.polymerization.bean.BaseDataBean
import com.mirolor.polymerization.bean.MobileLoginBean
import com.mirolor.polymerization.bean.UserInfoBean

/**
 * Password and mobile login success both pass MobileLoginBean. The phone code and user info
 * requests each have their own pair.
 */
interface LoginOnListener {
    fun getPhoneCodeSuccess(data: BaseDataBean)
    fun getPhoneCodeFile(msg:String)
    fun passwordLoginSucdess(data:MobileLoginBean)
    fun passwordLoginFiel(msg:String)
    fun mobileLoginSuvccess(data:MobileLoginBean)
    fun mobileLoginFile(msg:String)
    fun getUserInfoSuccess(data: UserInfoBean)
    fun getUserInfoFile(msg:String)
}
