package com.mirolor.polymerization.ui.presenter

import com.mirolor.polymerization.mvp.MvpPresenter
import com.mirolor.polymerization.ui.contract.ModifyNameContract
import com.mirolor.polymerization.ui.listener.ModifyNameOnListener
import com.mirolor.polymerization.ui.model.ModifyNameModel

/**
 * The field is named startUpModel but holds a ModifyNameModel.
 */
class ModifyNamePresenter: MvpPresenter<ModifyNameContract.View>(), ModifyNameContract.Presenter, ModifyNameOnListener{
    var startUpModel: ModifyNameModel?=null

    override fun start() {
        startUpModel = ModifyNameModel()
    }

    override fun modifyNameAndHead(json: String) {
        startUpModel?.setListener(this)
        startUpModel?.modifyNameAndHead(json)
    }

    override fun modifyNameAndHeadFail(msg: String) {
        view.modifyNameAndHeadError(msg)
    }

    /**
     * Success carries a plain String rather than a bean, and it goes to the view unchanged.
     */
    override fun modifyNameAndHeadSuccess(msg: String) {
        view.modifyNameAndHeadSuccess(msg)
    }
}
