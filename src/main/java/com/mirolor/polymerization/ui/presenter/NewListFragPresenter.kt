/*
 * Connects a news-list view to NewListFragModel for two requests, fetching a list from a parameter
 * map and marking news as read. Each request is handed to the model, whose fail or success
 * callback is passed straight to the matching view method. The model exists only after start();
 * before that, the safe calls skip every request and no callback follows.
 */
package com.mirolor.polymerization.ui.presenter

import com.mirolor.polymerization.bean.NewListBean
import com.mirolor.polymerization.mvp.MvpPresenter
import com.mirolor.polymerization.ui.contract.NewListFragContract
import com.mirolor.polymerization.ui.listener.NewListFragOnList
import com.mirolor.polymerization.ui.model.NewListFragModel

class NewListFragPresenter : MvpPresenter<NewListFragContract.View>(), NewListFragContract.Presenter,NewListFragOnList {
    var newListFragModel:NewListFragModel?=null
    override fun start() {
        newListFragModel=NewListFragModel()
    }

    override fun getNewListFrag(map: HashMap<String, String>) {
        // Set before every call because start() builds each model with no listener attached.
        newListFragModel?.setListener(this)
        newListFragModel?.getNewList(map)
    }

    override fun getNewListFragFail(msg: String) {
        view.getNewListFragError(msg)
    }

    override fun getNewListFragSuccess(data: NewListBean) {
        view.getNewListFragSuccess(data)
    }

    /**
     * readNews answers through its own readNewsFail/readNewsSuccess pair, and both carry plain
     * strings.
     */
    override fun readNews(map: HashMap<String, String>) {
        newListFragModel?.setListener(this)
        newListFragModel?.readNews(map)
    }

    override fun readNewsFail(msg: String) {
        view.readNewsError(msg)
    }

    override fun readNewsSuccess(msg: String) {
        view.readNewsSuccess(msg)
    }
}
