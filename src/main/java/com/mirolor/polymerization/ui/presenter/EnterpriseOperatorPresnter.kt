/*
 * Drives the enterprise operator screen through EnterpriseOperatorModel with two requests,
 * fetching the enterprise list and applying for authorization, each taking a JSON string. A
 * request registers this presenter as the model's listener, then calls the model. The Fail
 * callback passes the message to the view's Error method, and the Success callback passes the
 * EnterpriseListBean or ApplyAuthorizationBean on unchanged.
 */
package com.mirolor.polymerization.ui.presenter

import com.mirolor.polymerization.bean.ApplyAuthorizationBean
import com.mirolor.polymerization.bean.EnterpriseListBean
import com.mirolor.polymerization.mvp.MvpPresenter
import com.mirolor.polymerization.ui.contract.EnterpriseOperatorContract
import com.mirolor.polymerization.ui.listener.EnterpriseOperatorOnListener
import com.mirolor.polymerization.ui.model.EnterpriseOperatorModel

class EnterpriseOperatorPresnter: MvpPresenter<EnterpriseOperatorContract.view>(),EnterpriseOperatorContract.presenter,EnterpriseOperatorOnListener {

    /**
     * Created by start(); while it is null, both requests are skipped by the safe calls and the
     * view hears nothing.
     */
    var enterpriseOperatorModel:EnterpriseOperatorModel?=null

    override fun start() {
        enterpriseOperatorModel= EnterpriseOperatorModel()
    }


    override fun getEnterpriseList(json:String) {
        enterpriseOperatorModel?.setListener(this)
        enterpriseOperatorModel?.getEnterpriseList(json)
    }

    override fun getEnterpriseListFail(msg: String) {
        view.getEnterpriseListError(msg)
    }

    override fun getEnterpriseListSuccess(data: EnterpriseListBean) {
        view.getEnterpriseListSuccess(data)
    }

    override fun postApplyAuthorization(json: String) {
        enterpriseOperatorModel?.setListener(this)
        enterpriseOperatorModel?.postApplyAuthorization(json)
    }

    override fun postApplyAuthorizationFail(msg: String) {
        view.postApplyAuthorizationError(msg)
    }

    override fun postApplyAuthorizationSuccess(data: ApplyAuthorizationBean) {
        view.postApplyAuthorizationSuccess(data)
    }
}
