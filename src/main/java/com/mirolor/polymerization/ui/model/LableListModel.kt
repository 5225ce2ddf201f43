/*
 * Sends a string map to the bind-number endpoint and hands the reply to the attached
 * LableListOnListener, with success only on code 200.
 */
package com.mirolor.polymerization.ui.model

import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.mirolor.polymerization.api.ApiService
import com.mirolor.polymerization.base.MyDataObsever
import com.mirolor.polymerization.bean.BindNumberInfoBean
import com.mirolor.polymerization.mvp.MvpModel
import com.mirolor.polymerization.ui.listener.LableListOnListener

class LableListModel :MvpModel<LableListOnListener>() {


    /**
     * Takes a read-only Map, unlike the device-list call. Code 200 passes the whole
     * BindNumberInfoBean on with no check on its contents, and any other code passes the server
     * msg to the fail callback.
     */
    fun postLableList(map: Map<String, String>){
        RxHttpUtils.createApi(ApiService::class.java).postBindNumber(map).compose(Transformer.switchSchedulers()).subscribe(object :MyDataObsever<BindNumberInfoBean>(){
            override fun onError(errorMsg: String) {
                listener?.postLableListFail(errorMsg)
            }

            override fun onSuccess(t: BindNumberInfoBean) {
                if (t.code ==200){
                    listener?.postLableListSuccess(t)
                }else{
                    listener?.postLableListFail(t.msg)
                }
            }

        })
    }

}
