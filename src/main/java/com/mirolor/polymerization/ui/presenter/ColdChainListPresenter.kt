/*
 * Links the cold chain list view to ColdChainListModel. start() creates the model,
 * postColdChainList sets this presenter as its listener and forwards the json, and the results
 * come back through the two callbacks.
 */
package com.mirolor.polymerization.ui.presenter

import com.mirolor.polymerization.bean.ColdChainListBean
import com.mirolor.polymerization.mvp.MvpPresenter
import com.mirolor.polymerization.ui.contract.ColdChainListContract
import com.mirolor.polymerization.ui.listener.ColdChainListOnListenter
import com.mirolor.polymerization.ui.model.ColdChainListModel

/**
 * Passes cold chain list results straight to the view. The Fail callback maps to
 * postColdChainListError.
 */
class ColdChainListPresenter:MvpPresenter<ColdChainListContract.view>(),ColdChainListContract.presenter,
    ColdChainListOnListenter {
    override fun postColdChainListFail(msg: String) {
        this.view.postColdChainListError(msg)
    }

    override fun postColdChainListSuccess(data: ColdChainListBean) {
        this.view.postColdChainListSuccess(data)
    }

    /**
     * It remains null until start(), and until then postColdChainList does nothing.
     */
    var coldChainListModel:ColdChainListModel?=null


    override fun start() {
        coldChainListModel= ColdChainListModel()
    }

    override fun postColdChainList(json: String) {
        coldChainListModel?.listener=this
        coldChainListModel?.postColdChainList(json)
    }
}
