/*
 * Fetches user info with no arguments at startup and returns a UserInfoBean or an error message.
 */
package com.mirolor.polymerization.ui.contract

import com.mirolor.polymerization.bean.UserInfoBean
import com.mirolor.polymerization.mvp.MvpView

/**
 * 功能描述:启动页面
 */
class StartUpContract {

    interface Presenter {
        fun postUserInfo()
    }

    interface View : MvpView {
        fun userInfoSuccess(data: UserInfoBean)
        fun userInfoError(msg: String)
    }
}
