/*
 * Declares an empty Presenter and a View adding nothing beyond MvpView.
 */
package com.mirolor.polymerization.ui.contract

import com.mirolor.polymerization.mvp.MvpView

/**
 * 功能描述:查询实验码
 */
class ScanningNFCContract {

    interface Presenter {

    }

    interface View : MvpView {

    }
}
