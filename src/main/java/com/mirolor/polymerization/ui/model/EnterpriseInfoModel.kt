/*
 * Loads the current company's information and reports it to the listener. Code 200 leads to
 * success with the whole bean.
 */
package com.mirolor.polymerization.ui.model

import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.mirolor.polymerization.api.ApiService
import com.mirolor.polymerization.base.MyDataObsever
import com.mirolor.polymerization.bean.EnterpriseInfoBean
import com.mirolor.polymerization.mvp.MvpModel
import com.mirolor.polymerization.ui.listener.EnterpriseInfoOnListener

class EnterpriseInfoModel:MvpModel<EnterpriseInfoOnListener>() {
    //获取企业信息
    fun getEnterpriseInfo(){
        // No parameters are sent, so the request carries no company identifier from this code.
        RxHttpUtils.createApi(ApiService::class.java).getEnterpriseInfo().compose(Transformer.switchSchedulers<EnterpriseInfoBean>())
            .subscribe(object :MyDataObsever<EnterpriseInfoBean>(){
                override fun onError(errorMsg: String) {
                    listener?.getEnterpriseInfoFail(errorMsg)
                }

                // Non-200 replies reach getEnterpriseInfoFail with the server msg, so the fail
                // callback gets either that or network error text.
                override fun onSuccess(t: EnterpriseInfoBean) {
                    if (t.code == 200){
                        listener?.getEnterpriseInfoSuccess(t)
                    }else{
                        listener?.getEnterpriseInfoFail(t.msg)
                    }
                }
            })
    }
}
