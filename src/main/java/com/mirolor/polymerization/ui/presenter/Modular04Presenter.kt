/*
 * Loads the Modular04 list: start() creates Modular04Model, modular04List sets this presenter as
 * the model's listener and asks the model with no arguments, and the model's fail or success
 * callback passes the message or Modular04Bean to the view.
 */
package com.mirolor.polymerization.ui.presenter

import com.mirolor.polymerization.bean.Modular04Bean
import com.mirolor.polymerization.mvp.MvpPresenter
import com.mirolor.polymerization.ui.contract.Modular04Contract
import com.mirolor.polymerization.ui.listener.Modular04OnListener
import com.mirolor.polymerization.ui.model.Modular04Model

class Modular04Presenter: MvpPresenter<Modular04Contract.view>(), Modular04Contract.presenter, Modular04OnListener {
    var modular04Model: Modular04Model?=null
    override fun start() {
        modular04Model = Modular04Model()
    }

    /**
     * Does nothing if called before start().
     */
    override fun modular04List() {
        modular04Model?.setListener(this)
        modular04Model?.modular04List()
    }

    override fun modular04ListFail(msg: String) {
        view.modular04ListError(msg)
    }

    override fun modular04ListSuccess(data: Modular04Bean) {
        view.modular04ListSuccess(data)
    }
}
