/*
 * Links the instructions-info view to InstructionsInfoModel: start() builds the model, each
 * request passes this presenter to the model's setListener and forwards its input, and the model's
 * fail or success callback goes straight to the matching view method.
 */
package com.mirolor.polymerization.ui.presenter

import com.mirolor.polymerization.bean.BaseDataBean
import com.mirolor.polymerization.bean.DeviceInfoBean
import com.mirolor.polymerization.mvp.MvpPresenter
import com.mirolor.polymerization.ui.contract.InstructionsInfoContract
import com.mirolor.polymerization.ui.listener.InstructionsInfoOnListener
import com.mirolor.polymerization.ui.model.InstructionsInfoModel

import java.util.HashMap

class InstructionsInfoPresenter: MvpPresenter<InstructionsInfoContract.View>(), InstructionsInfoContract.Presenter, InstructionsInfoOnListener{
    /**
     * Stays null until start() runs; before that the safe calls below skip the request and the
     * view gets no callback.
     */
    var instructionsInfoModel: InstructionsInfoModel? = null
    override fun start() {
        instructionsInfoModel = InstructionsInfoModel()
    }

    /**
     * The JSON string goes to modifyImeiTime unchanged; no parsing happens here.
     */
    override fun postImeiTime(json: String) {
        instructionsInfoModel?.setListener(this)
        instructionsInfoModel?.modifyImeiTime(json)
    }

    override fun postImeiTimeFail(msg: String) {
        view.postImeiTimeError(msg)
    }

    override fun postImeiTimeSuccess(data: BaseDataBean) {
        view.postImeiTimeSuccess(data)
    }

    override fun getInstructionsInfo(map: HashMap<String, String>) {
        instructionsInfoModel?.setListener(this)
        instructionsInfoModel?.getInstructionsInfo(map)
    }

    override fun getInstructionsInfoFail(msg: String) {
        view.getInstructionsInfoError(msg)
    }

    override fun getInstructionsInfoSuccess(data: DeviceInfoBean) {
        view.getInstructionsInfoSuccess(data)
    }

}
