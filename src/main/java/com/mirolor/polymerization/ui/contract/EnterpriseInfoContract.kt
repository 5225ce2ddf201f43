/*
 * Fetches the enterprise info with no arguments, so the request carries no input, and returns an
 * EnterpriseInfoBean or an error message.
 */
package com.mirolor.polymerization.ui.contract

import com.mirolor.polymerization.bean.EnterpriseInfoBean
import com.mirolor.polymerization.mvp.MvpView

/**
 * 功能描述:查看企业信息
 */
class EnterpriseInfoContract {

    interface Presenter {
        fun getEnterpriseInfo()
    }

    interface View : MvpView {
        fun getEnterpriseInfoSuccess(data: EnterpriseInfoBean)
        fun getEnterpriseInfoError(msg: String)
    }

}
