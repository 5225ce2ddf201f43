/*
 * Declares an empty Presenter and a View with no members beyond MvpView.
 */
package com.mirolor.polymerization.ui.contract

import com.mirolor.polymerization.mvp.MvpView

/**
 * 功能描述:信息列表
 */
class NewsListContract {

    interface Presenter {

    }

    interface View : MvpView {

    }
}
