package com.mirolor.polymerization.ui.presenter

import com.mirolor.polymerization.bean.BaseDataBean
import com.mirolor.polymerization.mvp.MvpPresenter
import com.mirolor.polymerization.ui.contract.ModifyPassWordContract
import com.mirolor.polymerization.ui.listener.ModifyPassWordOnListener
import com.mirolor.polymerization.ui.model.ModifyPassWordModel

/**
 * The phone code and password change flows share startUpModel and this listener. Each callback is
 * routed by method name, not by request.
 */
class ModifyPassWordPresenter: MvpPresenter<ModifyPassWordContract.View>(), ModifyPassWordContract.Presenter, ModifyPassWordOnListener {
    var startUpModel: ModifyPassWordModel?=null

    override fun start() {
        startUpModel = ModifyPassWordModel()
    }

    /**
     * Without a prior start(), this returns without sending a request or calling back.
     */
    override fun getPhoneCode(msg: String) {
        startUpModel?.setListener(this)
        startUpModel?.getPhoneCode(msg)
    }

    override fun getPhoneCodeFile(msg: String) {
        view.getPhoneCodeError(msg)
    }

    override fun getPhoneCodeSuccess(data: BaseDataBean) {
        view.getPhoneCodeSuccess(data)
    }

    override fun modifyPassWord(json: String) {
        startUpModel?.setListener(this)
        startUpModel?.modifyPassWord(json)
    }

    override fun modifyPassWordFile(msg: String) {
        view.modifyPassWordError(msg)
    }

    override fun modifyPassWordSuccess(data: BaseDataBean) {
        view.modifyPassWordSuccess(data)
    }
}
