/*
 * Connects the label-binding view to AddLabeType01Model. start() creates the model. Each request
 * method first makes this presenter the model's listener and then forwards the arguments. The
 * model's callbacks come back here and go on to the view.
 */
package com.mirolor.polymerization.ui.presenter

import com.mirolor.polymerization.mvp.MvpPresenter
import com.mirolor.polymerization.ui.contract.AddLabeType01Contract
import com.mirolor.polymerization.ui.listener.AddLabeType01OnListerer
import com.mirolor.polymerization.ui.model.AddLabeType01Model

/**
 * Forwards model results straight to the view. Each Fail callback maps to the view's
 * matching Error method.
 */
class AddLabeType01Presenter:MvpPresenter<AddLabeType01Contract.view>(),AddLabeType01Contract.presenter,AddLabeType01OnListerer {
    override fun ifBindingLabelFail(msg: String) {
        this.view.ifBindingLabelError(msg)
    }

    override fun ifBindingLabelSuccess(data: String) {
        this.view.ifBindingLabelSuccess(data)
    }

    override fun bindingLableFail(msg: String) {
        this.view.bindingLableError(msg)
    }

    override fun bindingLableSuccess(data: String) {
        this.view.bindingLableSuccess(data)
    }

    /**
     * It stays null until start(), and before that both request methods do nothing, through the ?.
     * calls.
     */
    var addLabeType01Model:AddLabeType01Model?=null

    override fun start() {
        addLabeType01Model= AddLabeType01Model()
    }

    override fun ifBindingLabel(map: HashMap<String, String>) {
        // The listener is set again on every request, so results always come back to this
        // presenter.
        addLabeType01Model?.listener=this
        addLabeType01Model?.ifBindingLabel(map)
    }

    override fun bindingLable(json: String) {
        addLabeType01Model?.listener=this
        addLabeType01Model?.bindinglabel(json)
    }
}
