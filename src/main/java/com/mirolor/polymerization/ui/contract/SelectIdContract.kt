/*
 * Loads user info with no input, returning a UserInfoBean as LoginContract and MainContract do. It
 * switches identity from a JSON string, and the switch succeeds with a BaseDataBean passed under
 * the parameter name dataBean.
 */
package com.mirolor.polymerization.ui.contract

import com.mirolor.polymerization.bean.BaseDataBean
import com.mirolor.polymerization.bean.UserInfoBean
import com.mirolor.polymerization.mvp.MvpView

class SelectIdContract {

    interface Presenter {
        //获取用户信息
        fun postUserInfo()
        //切换身份信息
        fun postSwitchId(json: String)
    }

    interface View : MvpView {
        //获取用户信息
        fun userInfoSuccess(data: UserInfoBean)
        fun userInfoError(msg: String)
        //切换身份信息
        fun switchIdSuccess(dataBean: BaseDataBean)
        fun switchIdError(msg: String)
    }


}
