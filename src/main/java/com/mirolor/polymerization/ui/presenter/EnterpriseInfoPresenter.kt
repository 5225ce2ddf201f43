/*
 * Loads enterprise information: start() creates EnterpriseInfoModel, and getEnterpriseInfo()
 * registers this presenter as its listener and starts the request with no arguments. The model's
 * Fail or Success callback is then forwarded to the view's Error or Success method.
 */
package com.mirolor.polymerization.ui.presenter

import com.mirolor.polymerization.bean.EnterpriseInfoBean
import com.mirolor.polymerization.mvp.MvpPresenter
import com.mirolor.polymerization.ui.contract.EnterpriseInfoContract
import com.mirolor.polymerization.ui.listener.EnterpriseInfoOnListener
import com.mirolor.polymerization.ui.model.EnterpriseInfoModel

class EnterpriseInfoPresenter: MvpPresenter<EnterpriseInfoContract.View>(),EnterpriseInfoContract.Presenter,EnterpriseInfoOnListener {

    /**
     * Null until start() runs; before that getEnterpriseInfo() does nothing.
     */
    var enterpriseInfoModel:EnterpriseInfoModel?=null


    override fun start() {
        enterpriseInfoModel= EnterpriseInfoModel()
    }

    override fun getEnterpriseInfo() {
        enterpriseInfoModel?.setListener(this)
        enterpriseInfoModel?.getEnterpriseInfo()
    }

    override fun getEnterpriseInfoFail(msg: String) {
        view.getEnterpriseInfoError(msg)
    }

    override fun getEnterpriseInfoSuccess(data: EnterpriseInfoBean) {
        view.getEnterpriseInfoSuccess(data)
    }
}
