/*
 * Handles role-permission listing and authorization requests for the admin controller view.
 * start() must run first to create AdminControllerModel. Each request sets this presenter as the
 * model's listener and forwards the json. Each Fail callback goes to the view's matching Error
 * method, and each Success callback passes its bean through unchanged.
 */
package com.mirolor.polymerization.ui.presenter

import com.mirolor.polymerization.bean.BaseDataBean
import com.mirolor.polymerization.bean.RoleJurisdictionListBean
import com.mirolor.polymerization.mvp.MvpPresenter
import com.mirolor.polymerization.ui.contract.AdminControllerContract
import com.mirolor.polymerization.ui.listener.AdminControllerOnList
import com.mirolor.polymerization.ui.model.AdminControllerModel

class AdminControllerPresenter:MvpPresenter<AdminControllerContract.View>(),AdminControllerContract.Presenter,AdminControllerOnList {

    /**
     * It is null until start(), and requests made before then are skipped without notice.
     */
    var adminControllerModel:AdminControllerModel?=null


    override fun getRoleJurisdictionListSuccess(data: RoleJurisdictionListBean) {
        this.view.getRoleJurisdictionListSuccess(data)
    }

    override fun getRoleJurisdictionListFail(msg: String) {
        this.view.getRoleJurisdictionListError(msg)
    }

    override fun getRoleJurisdictionList(json: String) {
        // The listener is set before the call so that the callback this request triggers comes
        // back to this presenter.
        adminControllerModel?.listener=this
        adminControllerModel?.getRoleJurisdictionList(json)
    }

    override fun postAuthorizationApplicationSuccess(data: BaseDataBean) {
        this.view.postAuthorizationApplicationSuccess(data)
    }

    override fun postAuthorizationApplicationFail(msg: String) {
        this.view.postAuthorizationApplicationError(msg)
    }

    override fun postAuthorizationApplication(json: String) {
        // The json reaches the model without changes. Its result comes back as a BaseDataBean or
        // as a message.
        adminControllerModel?.listener=this
        adminControllerModel?.postAuthorizationApplication(json)
    }

    override fun start() {
        adminControllerModel= AdminControllerModel()
    }
}
