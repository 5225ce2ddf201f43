/*
 * Holds a NewsListModel created fresh on each start(); start() is its only override, so it sends
 * the model no requests and never registers itself as the model's listener.
 */
package com.mirolor.polymerization.ui.presenter

import com.mirolor.polymerization.mvp.MvpPresenter
import com.mirolor.polymerization.ui.contract.NewsListContract
import com.mirolor.polymerization.ui.listener.NewsListOnListener
import com.mirolor.polymerization.ui.model.NewsListModel

class NewsListPresenter : MvpPresenter<NewsListContract.View>(), NewsListContract.Presenter,NewsListOnListener {
    var newsListModel:NewsListModel?=null
    override fun start() {
        newsListModel = NewsListModel()
    }

}
