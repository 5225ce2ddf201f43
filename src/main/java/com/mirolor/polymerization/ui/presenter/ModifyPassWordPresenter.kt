/*
 * Handles the password-change screen: start() creates ModifyPassWordModel, getPhoneCode and
 * modifyPassWord each set this presenter as the model's listener and forward their string, and
 * each fail or success callback calls its own view method with the message or BaseDataBean.
 */
package com.mirolor.polymerization.ui.presenter

import com.mirolor.polymerization.bean.BaseDataBean
import com.mirolor.polymerization.mvp.MvpPresenter
import com.mirolor.polymerization.ui.contract.ModifyPassWordContract
import com.mirolor.polymerization.ui.listener.ModifyPassWordOnListener
import com.mirolor.polymerization.ui.model.ModifyPassWordModel

/**
 * The phone code and password change flows share modifyPassWordModel and this listener. Each callback is
 * routed by method name, not by request.
 */
class ModifyPassWordPresenter: MvpPresenter<ModifyPassWordContract.View>(), ModifyPassWordContract.Presenter, ModifyPassWordOnListener {
    var modifyPassWordModel: ModifyPassWordModel?=null

    /**
     * Must run before either request; until then modifyPassWordModel is null and requests vanish
     * without a callback.
     */
    override fun start() {
        modifyPassWordModel = ModifyPassWordModel()
    }

    /**
     * msg is the request payload passed through as it is, not an error message.
     */
    override fun getPhoneCode(msg: String) {
        modifyPassWordModel?.setListener(this)
        modifyPassWordModel?.getPhoneCode(msg)
    }

    override fun getPhoneCodeFail(msg: String) {
        view.getPhoneCodeError(msg)
    }

    override fun getPhoneCodeSuccess(data: BaseDataBean) {
        view.getPhoneCodeSuccess(data)
    }

    override fun modifyPassWord(json: String) {
        modifyPassWordModel?.setListener(this)
        modifyPassWordModel?.modifyPassWord(json)
    }

    override fun modifyPassWordFail(msg: String) {
        view.modifyPassWordError(msg)
    }

    override fun modifyPassWordSuccess(data: BaseDataBean) {
        view.modifyPassWordSuccess(data)
    }
}
