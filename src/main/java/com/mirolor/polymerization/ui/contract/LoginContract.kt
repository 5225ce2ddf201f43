/*
 * Covers login. The SMS code request, quick phone login and password login each take a string, and
 * postUserInfo takes no argument, so nothing identifying the user passes through this interface.
 * Both login paths succeed with the same MobileLoginBean type.
 */
package com.mirolor.polymerization.ui.contract

import com.mirolor.polymerization.bean.BaseDataBean
import com.mirolor.polymerization.bean.MobileLoginBean
import com.mirolor.polymerization.bean.UserInfoBean
import com.mirolor.polymerization.mvp.MvpView

/**
 * 功能描述:登录页面
 */
class LoginContract {

    interface Presenter {
        //手机快捷登录
        fun postMobileLogin(msg :String)
        //密码登录
        fun postPasswordLogin(msg :String)
        //获取用户信息
        fun postUserInfo()
        //获取手机验证码
        fun getPhoneCode(msg :String)
    }

    interface View : MvpView {

        //手机快捷登录
        fun mobileLoginSuccess(data :MobileLoginBean)
        fun mobileLoginError(msg :String)

        //密码登录
        fun passWordLoginSuccess(data :MobileLoginBean)
        /**
         * This is spelled passwordLoginError while the success callback is passWordLoginSuccess,
         * so each override must match its own spelling.
         */
        fun passwordLoginError(msg :String)

        //获取用户信息
        fun userInfoSuccess(data: UserInfoBean)
        fun userInfoError(msg: String)

        //获取验证码
        fun getPhoneCodeSuccess(data :BaseDataBean)
        fun getPhoneCodeError(msg :String)
    }
}
