/*
 * Fetches the user info with no arguments for the main page, returning a UserInfoBean or an error
 * message.
 */
package com.mirolor.polymerization.ui.contract

import com.mirolor.polymerization.bean.UserInfoBean
import com.mirolor.polymerization.mvp.MvpView

/**
 * 功能描述:主页信息 Contract
 */
class MainContract {

    interface Presenter {
        fun postUserInfo()//获取用户信息
    }

    interface View : MvpView {
        fun userInfoSuccess(data: UserInfoBean)
        fun userInfoError(msg: String)
    }

}
