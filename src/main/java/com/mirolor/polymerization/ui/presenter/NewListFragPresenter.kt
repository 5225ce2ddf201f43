package com.mirolor.polymerization.ui.presenter

import com.mirolor.polymerization.bean.NewListBean
import com.mirolor.polymerization.mvp.MvpPresenter
import com.mirolor.polymerization.ui.contract.NewListFragContract
import com.mirolor.polymerization.ui.listener.NewListFragOnList
import com.mirolor.polymerization.ui.model.NewListFragModel

class NewListFragPresenter : MvpPresenter<NewListFragContract.View>(), NewListFragContract.Presenter,NewListFragOnList {
    var newlistModel:NewListFragModel?=null
    /**
     * Must run before any request. Until then the model is null and every safe call below does
     * nothing.
     */
    override fun start() {
        newlistModel=NewListFragModel()
    }

    /**
     * The listener is set again before each request, so the model's answer to this call comes back
     * to this presenter.
     */
    override fun getNewListFarge(map: HashMap<String, String>) {
        newlistModel?.setListener(this)
        newlistModel?.getNewList(map)
    }

    override fun getNewListFargeFaile(msg: String) {
        view.getNewListFargeFaile(msg)
    }

    override fun getNewListFargeSuccess(data: NewListBean) {
        view.getNewListFargeSuccess(data)
    }

    /**
     * readNews answers through its own readNewsFaile/readNewsSuccess pair, and both carry plain
     * strings.
     */
    override fun readNews(map: HashMap<String, String>) {
        newlistModel?.setListener(this)
        newlistModel?.readNews(map)
    }

    override fun readNewsFaile(msg: String) {
        view.readNewsFaile(msg)
    }

    override fun readNewsSuccess(msg: String) {
        view.readNewsSuccess(msg)
    }
}
