/*
 * Posts a parameter map to the device-list endpoint and reports the outcome to the attached
 * InstructionsListOnListener, keeping empty results apart from filled ones.
 */
package com.mirolor.polymerization.ui.model

import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.mirolor.polymerization.api.ApiService
import com.mirolor.polymerization.base.MyDataObsever
import com.mirolor.polymerization.bean.DeviceListBean
import com.mirolor.polymerization.mvp.MvpModel
import com.mirolor.polymerization.ui.listener.InstructionsListOnListener

class InstructionsListModel :MvpModel<InstructionsListOnListener>() {

    /**
     * Success needs both code 200 and a non-empty data list. For example, code 200 with zero
     * devices ends in the fail callback, and code 500 forwards the server msg.
     */
    fun getInstructionsList(map: HashMap<String, String>){
        RxHttpUtils.createApi(ApiService::class.java).postDeviceList(map).compose(Transformer.switchSchedulers()).subscribe(object :MyDataObsever<DeviceListBean>(){
            override fun onError(errorMsg: String) {
                // With no listener attached, the safe call drops the error and nothing else
                // reports it.
                listener?.getInstructionsListFail(errorMsg)
            }

            override fun onSuccess(t: DeviceListBean) {
                if (t.code ==200){
                    if (t.data.size>0){
                        listener?.getInstructionsListSuccess(t)
                    }else{
                        // "0" signals an empty device list
                        listener?.getInstructionsListFail("0")
                    }
                }else{
                    listener?.getInstructionsListFail(t.msg)
                }
            }

        })
    }
}
