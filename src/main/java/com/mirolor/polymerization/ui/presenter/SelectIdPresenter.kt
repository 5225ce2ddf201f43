/*
 * Runs two independent model requests: switching the id with a JSON body, and loading user info.
 * Each request method first registers this presenter as the SelectIdModel's listener and then
 * calls the model. Each success or failure callback is forwarded unchanged to the matching view
 * method.
 */
package com.mirolor.polymerization.ui.presenter

import com.mirolor.polymerization.bean.BaseDataBean
import com.mirolor.polymerization.bean.UserInfoBean
import com.mirolor.polymerization.mvp.MvpPresenter
import com.mirolor.polymerization.ui.contract.SelectIdContract
import com.mirolor.polymerization.ui.listener.SelectIdOnListener
import com.mirolor.polymerization.ui.model.SelectIdModel

class SelectIdPresenter : MvpPresenter<SelectIdContract.View>(),
    SelectIdContract.Presenter, SelectIdOnListener {

    /**
     * Null before start(), so the safe calls turn both request methods into no-ops until then.
     */
    var selectIdModel: SelectIdModel? = null

    override fun start() {
        selectIdModel = SelectIdModel()
    }

    override fun postSwitchId(json: String) {
        selectIdModel?.setListener(this)
        selectIdModel?.postSwitchId(json)
    }

    override fun switchIdFail(msg: String) {
        view.switchIdError(msg)
    }

    override fun switchIdSuccess(data: BaseDataBean) {
        view.switchIdSuccess(data)
    }

    override fun postUserInfo() {
        selectIdModel?.setListener(this)
        selectIdModel?.postUserInfo()
    }

    override fun getUserInfoFail(msg: String) {
        view.userInfoError(msg)
    }

    override fun getUserInfoSuccess(data: UserInfoBean) {
        view.userInfoSuccess(data)
    }
}
