/*
 * Requests user info through a StartUpModel and hands the outcome to the view. start() must run
 * first to create the model. postUserInfo() then registers this presenter as listener and triggers
 * the call, and the callbacks pass on either the UserInfoBean or the error message.
 */
package com.mirolor.polymerization.ui.presenter

import com.mirolor.polymerization.bean.UserInfoBean
import com.mirolor.polymerization.mvp.MvpPresenter
import com.mirolor.polymerization.ui.contract.StartUpContract
import com.mirolor.polymerization.ui.listener.StartUpOnListener
import com.mirolor.polymerization.ui.model.StartUpModel

class StartUpPresenter : MvpPresenter<StartUpContract.View>(),
    StartUpContract.Presenter, StartUpOnListener {
    var startUpModel: StartUpModel? = null

    override fun start() {
        startUpModel = StartUpModel()
    }

    override fun postUserInfo() {
        startUpModel?.setListener(this)
        startUpModel?.postUserInfo()
    }

    override fun getUserInfoFail(msg: String) {
        view.userInfoError(msg)
    }

    override fun getUserInfoSuccess(data: UserInfoBean) {
        view.userInfoSuccess(data)
    }
}
