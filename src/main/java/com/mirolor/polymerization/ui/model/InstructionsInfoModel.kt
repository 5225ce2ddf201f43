/*
 * Issues device requests for the instructions screen: sending a command JSON and fetching a
 * device's info by a parameter map. Each reports through success and fail callbacks on the
 * listener. Both count a reply as a success only with code 200 and otherwise pass on its msg.
 * Neither checks the reply's data.
 */
package com.mirolor.polymerization.ui.model

import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.mirolor.polymerization.api.ApiService
import com.mirolor.polymerization.base.MyDataObsever
import com.mirolor.polymerization.bean.BaseDataBean
import com.mirolor.polymerization.bean.DeviceInfoBean
import com.mirolor.polymerization.mvp.MvpModel
import com.mirolor.polymerization.ui.listener.InstructionsInfoOnListener

class InstructionsInfoModel : MvpModel<InstructionsInfoOnListener>() {
    /**
     * Sends the json through postImeiCommand. Results come back via postImeiTimeSuccess and
     * postImeiTimeFail.
     */
    fun modifyImeiTime(json: String) {
        RxHttpUtils.createApi(ApiService::class.java).postImeiCommand(json)
            .compose(Transformer.switchSchedulers())
            .subscribe(object : MyDataObsever<BaseDataBean>(){
                override fun onError(errorMsg: String) {
                    listener?.postImeiTimeFail(errorMsg)
                }

                // The whole BaseDataBean is handed on here, not just its msg.
                override fun onSuccess(t: BaseDataBean) {
                    if (t.code == 200) {
                        listener?.postImeiTimeSuccess(t)
                    }else{
                        listener?.postImeiTimeFail(t.msg)
                    }
                }
            })
    }

    /**
     * The map entries go to postDeviceInfo as given, and an empty map still sends a request.
     */
    fun getInstructionsInfo(map: HashMap<String, String>) {
        RxHttpUtils.createApi(ApiService::class.java).postDeviceInfo(map)
            .compose(Transformer.switchSchedulers())
            .subscribe(object : MyDataObsever<DeviceInfoBean>(){
                override fun onError(errorMsg: String) {
                    listener?.getInstructionsInfoFail(errorMsg)
                }

                // A code-200 DeviceInfoBean goes whole to getInstructionsInfoSuccess, with no
                // check on its content.
                override fun onSuccess(t: DeviceInfoBean) {
                    if (t.code == 200) {
                        listener?.getInstructionsInfoSuccess(t)
                    }else{
                        listener?.getInstructionsInfoFail(t.msg)
                    }
                }
            })
    }
}
