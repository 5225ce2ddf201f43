/*
 * Posts a JSON string to the modifyNameAndHead endpoint, then reports the result through
 * ModifyNameOnListener.
 */
package com.mirolor.polymerization.ui.model

import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.mirolor.polymerization.api.ApiService
import com.mirolor.polymerization.base.MyDataObsever
import com.mirolor.polymerization.bean.BaseDataBean
import com.mirolor.polymerization.mvp.MvpModel
import com.mirolor.polymerization.ui.listener.ModifyNameOnListener

class ModifyNameModel :MvpModel<ModifyNameOnListener>() {

    fun modifyNameAndHead(json: String){
        RxHttpUtils.createApi(ApiService::class.java).modifyNameAndHead(json).compose(Transformer.switchSchedulers()).subscribe(object :MyDataObsever<BaseDataBean>(){
            override fun onError(errorMsg: String) {
                listener?.modifyNameAndHeadFail(errorMsg)
            }

            // Both callbacks receive only the server msg string, not the bean, so on code 200 the
            // listener gets the message text and nothing else from the reply.
            override fun onSuccess(t: BaseDataBean) {
                if (t.code ==200){
                    listener?.modifyNameAndHeadSuccess(t.msg)
                }else{
                    listener?.modifyNameAndHeadFail(t.msg)
                }
            }

        })

    }

}
