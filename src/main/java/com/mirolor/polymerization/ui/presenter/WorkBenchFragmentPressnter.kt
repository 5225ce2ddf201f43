/*
 * Handles three separate requests through one WorkBenchFragmentModel: the work bench list, an
 * instructions password post sent as a string map, and user info. start() creates the model and
 * must run before any request, because the safe calls otherwise skip the work. Each request makes
 * this presenter the model's listener, and every callback is forwarded unchanged to the matching
 * view method.
 */
package com.mirolor.polymerization.ui.presenter

import com.mirolor.polymerization.bean.UserInfoBean
import com.mirolor.polymerization.bean.WorkBenchListBean
import com.mirolor.polymerization.mvp.MvpPresenter
import com.mirolor.polymerization.ui.contract.WorkBenchFragmentContract
import com.mirolor.polymerization.ui.listener.WorkBenchFragmentOnListener
import com.mirolor.polymerization.ui.model.WorkBenchFragmentModel

class WorkBenchFragmentPressnter : MvpPresenter<WorkBenchFragmentContract.View>(),
    WorkBenchFragmentContract.Presenter, WorkBenchFragmentOnListener {

    /**
     * All three requests share this instance, and each sets the same listener, so this presenter
     * receives every result.
     */
    var workBenchFragmentModel: WorkBenchFragmentModel? = null

    override fun start() {
        workBenchFragmentModel = WorkBenchFragmentModel()
    }

    override fun postWorkBenchList() {
        workBenchFragmentModel?.setListener(this)
        workBenchFragmentModel?.postWorkBenchList()
    }

    override fun workBenchListFail(msg: String) {
        view.workBenchListError(msg)
    }

    override fun workBenchListSuccess(data: WorkBenchListBean) {
        view.workBenchListSuccess(data)
    }

    /**
     * Forwards the map to the model's postInstructionsPassWord call; the success callback
     * below carries a message string rather than a bean.
     */
    override fun postInstructionsPassWord(map: Map<String, String>) {
        workBenchFragmentModel?.setListener(this)
        workBenchFragmentModel?.postInstructionsPassWord(map)
    }

    override fun postInstructionsPassWordFail(msg: String) {
        view.postInstructionsPassWordError(msg)
    }

    override fun postInstructionsPassWordSuccess(msg: String) {
        view.postInstructionsPassWordSuccess(msg)
    }

    /**
     * Follows the same pattern as the other requests; the UserInfoBean or the error message ends
     * up in view.userInfoSuccess or view.userInfoError.
     */
    override fun postUserInfo() {
        workBenchFragmentModel?.setListener(this)
        workBenchFragmentModel?.postUserInfo()
    }

    override fun getUserInfoFail(msg: String) {
        view.userInfoError(msg)
    }

    override fun getUserInfoSuccess(data: UserInfoBean) {
        view.userInfoSuccess(data)
    }
}
