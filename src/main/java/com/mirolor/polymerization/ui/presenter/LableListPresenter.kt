/*
 * Relays the lable list request: start() creates LableListModel, postLableList sets this presenter
 * as the model's listener and forwards the map, and the model's fail or success callback is passed
 * to the view as it came.
 */
package com.mirolor.polymerization.ui.presenter

import com.mirolor.polymerization.bean.BindNumberInfoBean
import com.mirolor.polymerization.mvp.MvpPresenter
import com.mirolor.polymerization.ui.contract.LableListContract
import com.mirolor.polymerization.ui.listener.LableListOnListener
import com.mirolor.polymerization.ui.model.LableListModel

class LableListPresenter: MvpPresenter<LableListContract.view>(), LableListContract.presenter, LableListOnListener {
    var lableListModel: LableListModel? = null
    override fun start() {
        lableListModel = LableListModel()
    }


    /**
     * Does nothing until start() has created the model.
     */
    override fun postLableList(map: Map<String, String>) {
        lableListModel?.setListener(this)
        lableListModel?.postLableList(map)
    }

    override fun postLableListFail(msg: String) {
        view.postLableListError(msg)
    }

    override fun postLableListSuccess(data: BindNumberInfoBean) {
        view.postLableListSuccess(data)
    }
}
