/*
 * Handles changing the phone number: start() creates a ModifyPhomeNumberModel, getPhoneCode and
 * modifyPhoneNumber each set this presenter as the model's listener and forward their string, and
 * the model's fail or success callbacks go to the matching view methods. Both requests share one
 * listener and both succeed with BaseDataBean, so results are told apart only by which callback
 * the model calls.
 */
package com.mirolor.polymerization.ui.presenter

import com.mirolor.polymerization.bean.BaseDataBean
import com.mirolor.polymerization.mvp.MvpPresenter
import com.mirolor.polymerization.ui.contract.ModifyPhoneNumberContract
import com.mirolor.polymerization.ui.listener.ModifyPhoneNumberOnListener
import com.mirolor.polymerization.ui.model.ModifyPhomeNumberModel

class ModifyPhoneNumberPresenter: MvpPresenter<ModifyPhoneNumberContract.View>(), ModifyPhoneNumberContract.Presenter, ModifyPhoneNumberOnListener {
    var modifyPhoneNumberModel: ModifyPhomeNumberModel?=null
    override fun start() {
        modifyPhoneNumberModel = ModifyPhomeNumberModel()
    }

    /**
     * Like modifyPhoneNumber, it is skipped if start() has not run.
     */
    override fun getPhoneCode(msg: String) {
        modifyPhoneNumberModel?.setListener(this)
        modifyPhoneNumberModel?.getPhoneCode(msg)
    }

    override fun getPhoneCodeFail(msg: String) {
        view.getPhoneCodeError(msg)
    }

    override fun getPhoneCodeSuccess(data: BaseDataBean) {
        view.getPhoneCodeSuccess(data)
    }

    override fun modifyPhoneNumber(json: String) {
        modifyPhoneNumberModel?.setListener(this)
        modifyPhoneNumberModel?.modifyPhoneNumber(json)
    }

    override fun modifyPhoneNumberFail(msg: String) {
        view.modifyPhoneNumberError(msg)
    }

    override fun modifyPhoneNumberSuccess(data: BaseDataBean) {
        view.modifyPhoneNumberSuccess(data)
    }
}
