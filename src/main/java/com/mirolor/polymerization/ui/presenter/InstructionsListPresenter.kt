/*
 * Relays the instructions list request: start() creates InstructionsListModel, getInstructionsList
 * sets this presenter as the model's listener and passes the query map on, and the fail or success
 * callback forwards to the view.
 */
package com.mirolor.polymerization.ui.presenter

import com.mirolor.polymerization.bean.DeviceListBean
import com.mirolor.polymerization.mvp.MvpPresenter
import com.mirolor.polymerization.ui.contract.InstructionsListContract
import com.mirolor.polymerization.ui.listener.InstructionsListOnListener
import com.mirolor.polymerization.ui.model.InstructionsListModel

import java.util.HashMap

class InstructionsListPresenter: MvpPresenter<InstructionsListContract.View>(), InstructionsListContract.Presenter, InstructionsListOnListener{
    var instructionsListModel: InstructionsListModel? = null
    override fun start() {
        instructionsListModel = InstructionsListModel()
    }

    /**
     * Needs start() first; otherwise the model is null and the map is dropped without any error
     * callback.
     */
    override fun getInstructionsList(map: HashMap<String, String>) {
        instructionsListModel?.setListener(this)
        instructionsListModel?.getInstructionsList(map)
    }

    override fun getInstructionsListFail(msg: String) {
        view.getInstructionsListError(msg)
    }

    override fun getInstructionsListSuccess(data: DeviceListBean) {
        view.getInstructionsListSuccess(data)
    }


}
