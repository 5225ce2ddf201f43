/*
 * Connects a view to a ListProductModel for fetching the product warning list. start() creates the
 * model. getProductWarningList() makes this presenter the model's listener and starts the fetch.
 * The model's success or failure callback then goes straight to the matching view method.
 */
package com.mirolor.polymerization.ui.presenter

import com.mirolor.polymerization.bean.WarningSettingListBean
import com.mirolor.polymerization.mvp.MvpPresenter
import com.mirolor.polymerization.ui.contract.ListProductContract
import com.mirolor.polymerization.ui.listener.ListProductOnListener
import com.mirolor.polymerization.ui.model.ListProductModel

class ProductListPresenter : MvpPresenter<ListProductContract.View>(),
    ListProductContract.Presenter, ListProductOnListener {

    /**
     * Stays null until start() runs, so any earlier fetch is skipped by the safe calls without an
     * error.
     */
    var listProductModel: ListProductModel? = null

    override fun start() {
        listProductModel = ListProductModel()
    }

    override fun getProductWarningList() {
        listProductModel?.setListener(this)
        listProductModel?.getProductWarningList()
    }

    override fun getProductWarningListFail(msg: String) {
        view.getProductWarningListError(msg)
    }

    override fun getProductWarningListSuccess(data: WarningSettingListBean) {
        view.getProductWarningListSuccess(data)
    }


}
