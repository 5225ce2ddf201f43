/*
 * Sends a cold-chain list request from the view to a QueryFragmentModel and relays the reply back
 * to the view. start() builds the model, and the two callbacks forward either the
 * ColdChainListBean or the error message.
 */
package com.mirolor.polymerization.ui.presenter

import com.mirolor.polymerization.bean.ColdChainListBean
import com.mirolor.polymerization.mvp.MvpPresenter
import com.mirolor.polymerization.ui.contract.QueryFragmentContract
import com.mirolor.polymerization.ui.listener.QueryFragmentOnListener
import com.mirolor.polymerization.ui.model.QueryFragmentModel

class QueryFragmentPressnter : MvpPresenter<QueryFragmentContract.View>(),
    QueryFragmentContract.presenter, QueryFragmentOnListener {

    var queryFragmentModel: QueryFragmentModel? = null

    override fun start() {
        queryFragmentModel = QueryFragmentModel()
    }

    override fun postColdChainList(json: String) {
        // The listener is set right before each request so that the model reports to this
        // presenter's callbacks; before start() both calls do nothing.
        queryFragmentModel?.setListener(this)
        queryFragmentModel?.postColdChainList(json)
    }

    override fun postColdChainListFail(msg: String) {
        view.postColdChainListError(msg)
    }

    override fun postColdChainListSuccess(data: ColdChainListBean) {
        view.postColdChainListSuccess(data)
    }


}
