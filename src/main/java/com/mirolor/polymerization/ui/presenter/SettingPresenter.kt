/*
 * Creates a SettingModel in start() and adds nothing else: it sends no requests and forwards
 * nothing to the view.
 */
package com.mirolor.polymerization.ui.presenter

import com.mirolor.polymerization.mvp.MvpPresenter
import com.mirolor.polymerization.ui.contract.SettingContract
import com.mirolor.polymerization.ui.listener.SettingOnListener
import com.mirolor.polymerization.ui.model.SettingModel

class SettingPresenter : MvpPresenter<SettingContract.View>(),
    SettingContract.Presenter, SettingOnListener {

    var settingModel: SettingModel? = null

    override fun start() {
        settingModel = SettingModel()
    }

}
