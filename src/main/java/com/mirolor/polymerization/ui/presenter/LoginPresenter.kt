/*
 * Drives the login screen through one LoginModel: mobile login, password login, user info and
 * phone code requests each set this presenter as the model's listener and then call the model, and
 * each pair of fail and success callbacks maps to its own view method. Since all four flows share
 * one listener, the result is routed by which callback the model calls, not by which request was
 * made. start() must run first or every request is silently skipped.
 */
package com.mirolor.polymerization.ui.presenter

import com.mirolor.polymerization.bean.BaseDataBean
import com.mirolor.polymerization.bean.MobileLoginBean
import com.mirolor.polymerization.bean.UserInfoBean
import com.mirolor.polymerization.mvp.MvpPresenter
import com.mirolor.polymerization.ui.contract.LoginContract
import com.mirolor.polymerization.ui.listener.LoginOnListener
import com.mirolor.polymerization.ui.model.LoginModel

class LoginPresenter : MvpPresenter<LoginContract.View>(), LoginContract.Presenter, LoginOnListener {
    var loginModel: LoginModel? = null
    override fun start() {
        loginModel = LoginModel()
    }
    override fun postMobileLogin(msg: String) {
        loginModel?.setListener(this)
        loginModel?.postMobileLogin(msg)
    }
    /**
     * Both mobile-login callbacks call view with ?., so they skip the update when view is null.
     */
    override fun mobileLoginFail(msg: String) {
        view?.mobileLoginError(msg)
    }
    override fun mobileLoginSuccess(data: MobileLoginBean) {
        view?.mobileLoginSuccess(data)
    }
    override fun postPasswordLogin(msg: String) {
        loginModel?.setListener(this)
        loginModel?.postpasswordLogin(msg)
    }
    override fun passwordLoginFail(msg: String) {
        view.passwordLoginError(msg)
    }
    override fun passwordLoginSuccess(data: MobileLoginBean) {
        view.passWordLoginSuccess(data)
    }
    override fun postUserInfo() {
        loginModel?.setListener(this)
        loginModel?.postUserInfo()
    }

    override fun getUserInfoFail(msg: String) {
        view.userInfoError(msg)
    }

    override fun getUserInfoSuccess(data: UserInfoBean) {
        view.userInfoSuccess(data)
    }

    override fun getPhoneCode(msg: String) {
        loginModel?.setListener(this)
        loginModel?.getPhoneCode(msg)
    }

    override fun getPhoneCodeFail(msg: String) {
        view.getPhoneCodeError(msg)
    }

    override fun getPhoneCodeSuccess(data: BaseDataBean) {
        view.getPhoneCodeSuccess(data)
    }
}
