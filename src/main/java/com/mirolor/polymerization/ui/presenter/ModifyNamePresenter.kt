/*
 * Forwards a name-and-head change: start() creates ModifyNameModel, modifyNameAndHead sets this
 * presenter as the model's listener and passes the JSON on, and the result comes back through the
 * fail or success callback to the view.
 */
package com.mirolor.polymerization.ui.presenter

import com.mirolor.polymerization.mvp.MvpPresenter
import com.mirolor.polymerization.ui.contract.ModifyNameContract
import com.mirolor.polymerization.ui.listener.ModifyNameOnListener
import com.mirolor.polymerization.ui.model.ModifyNameModel

class ModifyNamePresenter: MvpPresenter<ModifyNameContract.View>(), ModifyNameContract.Presenter, ModifyNameOnListener{
    var modifyNameModel: ModifyNameModel?=null

    override fun start() {
        modifyNameModel = ModifyNameModel()
    }

    override fun modifyNameAndHead(json: String) {
        modifyNameModel?.setListener(this)
        modifyNameModel?.modifyNameAndHead(json)
    }

    override fun modifyNameAndHeadFail(msg: String) {
        view.modifyNameAndHeadError(msg)
    }

    /**
     * Success carries a String, not a bean, and is handed to the view unchanged.
     */
    override fun modifyNameAndHeadSuccess(msg: String) {
        view.modifyNameAndHeadSuccess(msg)
    }
}
