/*
 * Wraps two enterprise requests, an enterprise list query and an authorization application, that
 * each send a JSON string through ApiService and report the reply to the MvpModel listener. A
 * reply with code 200 counts as success, and any other code sends its msg to the matching Fail
 * callback. Errors from MyDataObsever arrive through onError. If listener is null, the safe calls
 * drop every result without notice.
 */
package com.mirolor.polymerization.ui.model

import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.mirolor.polymerization.api.ApiService
import com.mirolor.polymerization.base.MyDataObsever
import com.mirolor.polymerization.bean.ApplyAuthorizationBean
import com.mirolor.polymerization.bean.EnterpriseListBean
import com.mirolor.polymerization.mvp.MvpModel
import com.mirolor.polymerization.ui.listener.EnterpriseOperatorOnListener

class EnterpriseOperatorModel : MvpModel<EnterpriseOperatorOnListener>() {
    /**
     * Success needs both code 200 and at least one entry in data.rows. A code-200 reply with empty
     * rows is reported as a failure with the literal message "0" rather than a server text.
     */
    fun getEnterpriseList(json: String) {
        RxHttpUtils.createApi(ApiService::class.java).getEnterpriseList(json)
            .compose(Transformer.switchSchedulers())
            .subscribe(object : MyDataObsever<EnterpriseListBean>(){
                override fun onError(errorMsg: String) {
                    listener?.getEnterpriseListFail(errorMsg)
                }

                override fun onSuccess(t: EnterpriseListBean) {
                    if (t.code == 200) {
                        if (t.data.rows.size>0) {
                            listener?.getEnterpriseListSuccess(t)
                        } else {
                            listener?.getEnterpriseListFail("0")
                        }
                    }else{
                        listener?.getEnterpriseListFail(t.msg)
                    }
                }
            })
    }

    /**
     * Unlike the list query, this call makes no content check, so any code-200 reply goes whole to
     * postApplyAuthorizationSuccess.
     */
    fun postApplyAuthorization(json: String) {
        RxHttpUtils.createApi(ApiService::class.java).postApplyAuthorization(json)
            .compose(Transformer.switchSchedulers())
            .subscribe(object : MyDataObsever<ApplyAuthorizationBean>(){
                override fun onError(errorMsg: String) {
                    listener?.postApplyAuthorizationFail(errorMsg)
                }

                override fun onSuccess(t: ApplyAuthorizationBean) {
                    if (t.code == 200) {
                        listener?.postApplyAuthorizationSuccess(t)
                    }else{
                        listener?.postApplyAuthorizationFail(t.msg)
                    }
                }
            })
    }
}
