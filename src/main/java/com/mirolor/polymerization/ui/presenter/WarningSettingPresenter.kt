/*
 * Handles warning-rule requests between the view and a WarningSettingModel: creating a rule and
 * modifying one, both sent as JSON, and fetching warning list info from a string map. start() must
 * create the model before any request has an effect. Every request method registers this presenter
 * as listener again, and the callbacks forward beans or error messages to the view.
 */
package com.mirolor.polymerization.ui.presenter

import com.mirolor.polymerization.bean.BaseDataBean
import com.mirolor.polymerization.bean.WarningListInfoBean
import com.mirolor.polymerization.mvp.MvpPresenter
import com.mirolor.polymerization.ui.contract.WarningSettingContraction
import com.mirolor.polymerization.ui.listener.WarningSettingOnListener
import com.mirolor.polymerization.ui.model.WarningSettingModel

class WarningSettingPresenter : MvpPresenter<WarningSettingContraction.View>(), WarningSettingContraction.Presenter, WarningSettingOnListener {

    /**
     * Null until start(); each request below quietly does nothing while it is null.
     */
    var warningSettingModel: WarningSettingModel? = null

    override fun start() {
        warningSettingModel = WarningSettingModel()
    }

    override fun postRuleWarningNew(json: String) {
        warningSettingModel?.setListener(this)
        warningSettingModel?.postRuleWarningNew(json)
    }

    /**
     * Only the NewFail and NewSuccess callbacks exist here for rule results; this presenter
     * declares no separate callbacks for modify.
     */
    override fun postRuleWarningModify(json: String) {
        warningSettingModel?.setListener(this)
        warningSettingModel?.postRuleWarningModify(json)
    }

    override fun postRuleWarningNewFail(msg: String) {
        view.postRuleWarningNewError(msg)
    }

    override fun postRuleWarningNewSuccess(data: BaseDataBean) {
        view.postRuleWarningNewSuccess(data)
    }

    override fun postWarningListInfo(map: Map<String, String>) {
        warningSettingModel?.setListener(this)
        warningSettingModel?.postWarningListInfo(map)
    }

    override fun postWarningListInfoFail(msg: String) {
        view.postWarningListInfoError(msg)
    }

    override fun postWarningListInfoSuccess(data:WarningListInfoBean) {
        view.postWarningListInfoSuccess(data)
    }

}
