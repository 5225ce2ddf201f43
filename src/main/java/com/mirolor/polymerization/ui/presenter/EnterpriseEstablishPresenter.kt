/*
 * Connects the enterprise setup screen to EnterpriseEstablishModel for four requests: submitting
 * company info, modifying company info, and requesting phone and email codes. Each request method
 * registers this presenter as the model's listener and passes its JSON string through unchanged.
 * The model answers through the matching Fail or Success callback, which hands the message or
 * BaseDataBean to the view's Error or Success method. start() must run first because it creates
 * the model.
 */
package com.mirolor.polymerization.ui.presenter

import com.mirolor.polymerization.bean.BaseDataBean
import com.mirolor.polymerization.mvp.MvpPresenter
import com.mirolor.polymerization.ui.contract.EnterpriseEstablishContract
import com.mirolor.polymerization.ui.listener.EnterpriseEstablishOnListener
import com.mirolor.polymerization.ui.model.EnterpriseEstablishModel

class EnterpriseEstablishPresenter: MvpPresenter<EnterpriseEstablishContract.View>(), EnterpriseEstablishContract.Presenter, EnterpriseEstablishOnListener {

    /**
     * Stays null until start() runs; every request uses a safe call, so a request made before
     * start() is silently dropped and the view gets no callback.
     */
    var enterpriseEstablishModel:EnterpriseEstablishModel?=null



    override fun start() {
        enterpriseEstablishModel= EnterpriseEstablishModel()
    }

    override fun postCompanyInfo(json: String) {
        // The listener is set before the request is issued, so it is already in place whenever the
        // model reports the result.
        enterpriseEstablishModel?.setListener(this)
        enterpriseEstablishModel?.postCompanyInfo(json)
    }

    override fun postCompanyInfoFail(msg: String) {
        view.postCompanyInfoError(msg)
    }

    override fun postCompanyInfoSuccess(data: BaseDataBean) {
        view.postCompanyInfoSuccess(data)
    }

    override fun postCompanyModify(json: String) {
        enterpriseEstablishModel?.setListener(this)
        enterpriseEstablishModel?.postCompanyModify(json)
    }

    override fun postCompanyModifyFail(msg: String) {
        view.postCompanyModifyError(msg)
    }

    override fun postCompanyModifySuccess(data: BaseDataBean) {
        view.postCompanyModifySuccess(data)
    }

    override fun getPhoneCode(json: String) {
        enterpriseEstablishModel?.setListener(this)
        enterpriseEstablishModel?.getPhoneCode(json)
    }

    override fun getPhoneCodeFail(msg: String) {
        view.getPhoneCodeError(msg)
    }

    override fun getPhoneCodeSuccess(data: BaseDataBean) {
        view.getPhoneCodeSuccess(data)
    }

    override fun getEmalCode(json: String) {
        enterpriseEstablishModel?.setListener(this)
        enterpriseEstablishModel?.getEmalCode(json)
    }

    override fun getEmalCodeFail(msg: String) {
        view.getEmalCodeError(msg)
    }

    override fun getEmalCodeSuccess(data: BaseDataBean) {
        view.getEmalCodeSuccess(data)
    }

}
