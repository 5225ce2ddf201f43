/*
 * Four callback pairs for phone code, password login, mobile login and user info; both login
 * successes receive the same MobileLoginBean type, and every failure receives a message string.
 */
package com.mirolor.polymerization.ui.listener

import com.mirolor.polymerization.bean.BaseDataBean
import com.mirolor.polymerization.bean.MobileLoginBean
import com.mirolor.polymerization.bean.UserInfoBean

interface LoginOnListener {
    fun getPhoneCodeSuccess(data: BaseDataBean)
    fun getPhoneCodeFail(msg:String)
    fun passwordLoginSuccess(data:MobileLoginBean)
    fun passwordLoginFail(msg:String)
    fun mobileLoginSuccess(data:MobileLoginBean)
    fun mobileLoginFail(msg:String)
    fun getUserInfoSuccess(data: UserInfoBean)
    fun getUserInfoFail(msg:String)
}
