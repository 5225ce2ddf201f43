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
     * Sends the json through postImerCommand. Results come back via postImeiTiemSuccess and
     * postImeiTimeFile.
     */
    fun modifyImerTime(json: String) {
        RxHttpUtils.createApi(ApiService::class.java).postImerCommand(json)
            .compose(Transformer.switchSchedulers())
            .subscribe(object : MyDataObsever<BaseDataBean>(){
                override fun onError(errorMsg: String) {
                    listener?.postImeiTimeFile(errorMsg)
                }

                override fun onSuccess(t: BaseDataBean) {
                    // Only body code 200 is success. Any other code passes t.msg to the fail
                    // callback.
                    if (t.code == 200) {
                        listener?.postImeiTiemSuccess(t)
                    }else{
                        listener?.postImeiTimeFile(t.msg)
                    }
                }
            })
    }

    /**
     * The map is passed unchanged to postDeviceInfo; no keys are added or checked here.
     */
    fun getInstructionsInfo(map: HashMap<String, String>) {
        RxHttpUtils.createApi(ApiService::class.java).postDeviceInfo(map)
            .compose(Transformer.switchSchedulers())
            .subscribe(object : MyDataObsever<DeviceInfoBean>(){
                override fun onError(errorMsg: String) {
                    listener?.getInstructionsInfoFile(errorMsg)
                }

                override fun onSuccess(t: DeviceInfoBean) {
                    if (t.code == 200) {
                        listener?.getInstructionsInfoSuccess(t)
                    }else{
                        listener?.getInstructionsInfoFile(t.msg)
                    }
                }
            })
    }
}
