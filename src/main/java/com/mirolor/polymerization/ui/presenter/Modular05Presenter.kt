/*
 * Relays one list request between its view and Modular05Model: modular05List hands the request to
 * the model, which answers through modular05ListFail or modular05ListSuccess, and each answer is
 * passed unchanged to the view.
 */
package com.mirolor.polymerization.ui.presenter

import com.mirolor.polymerization.bean.Modular05ListBean
import com.mirolor.polymerization.mvp.MvpPresenter
import com.mirolor.polymerization.ui.contract.Modular05Contract
import com.mirolor.polymerization.ui.listener.Modular05OnListener
import com.mirolor.polymerization.ui.model.Modular05Model

class Modular05Presenter : MvpPresenter<Modular05Contract.view>(), Modular05Contract.presenter,Modular05OnListener {
    /**
     * Null until start(), so a modular05List call made earlier does nothing and no callback
     * follows.
     */
    var modular05Model : Modular05Model?=null

    override fun start() {
        modular05Model=Modular05Model()
    }

    override fun modular05List() {
        modular05Model?.setListener(this)
        modular05Model?.modular05List()
    }

    override fun modular05ListFail(msg: String) {
        view.modular05ListError(msg)
    }

    override fun modular05ListSuccess(data: Modular05ListBean) {
        view.modular05ListSuccess(data)
    }

}
