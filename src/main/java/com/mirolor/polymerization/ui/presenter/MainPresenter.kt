/*
 * Fetches user info for the main screen: start() creates MainModel, postUserInfo sets this
 * presenter as the model's listener and calls the model, and the fail or success callback passes
 * the message or UserInfoBean to the view.
 */
package com.mirolor.polymerization.ui.presenter

import com.mirolor.polymerization.bean.UserInfoBean
import com.mirolor.polymerization.mvp.MvpPresenter
import com.mirolor.polymerization.ui.contract.MainContract
import com.mirolor.polymerization.ui.listener.MainOnListener
import com.mirolor.polymerization.ui.model.MainModel

class MainPresenter :MvpPresenter<MainContract.View>(),MainContract.Presenter,MainOnListener {
    /**
     * Stays null until start(), so earlier postUserInfo calls do nothing.
     */
    var mainModel:MainModel?=null
    override fun start() {
        mainModel= MainModel()
    }
    override fun postUserInfo() {
        mainModel?.setListener(this)
        mainModel?.postUserInfo()
    }

    override fun getUserInfoFail(msg: String) {
        view.userInfoError(msg)
    }

    override fun getUserInfoSuccess(data: UserInfoBean) {
        view.userInfoSuccess(data)
    }
}
