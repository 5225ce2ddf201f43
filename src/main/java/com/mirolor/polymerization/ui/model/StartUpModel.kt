/*
 * Fetches user info with the bodiless postUserInfo call and reports to the attached
 * StartUpOnListener. The request is built with RxHttpUtils and the scheduler transformer. The
 * outcome is decided by the response code inside the MyDataObsever callback. Nothing is cached
 * here, so every call sends a new request.
 */
package com.mirolor.polymerization.ui.model

import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.mirolor.polymerization.api.ApiService
import com.mirolor.polymerization.base.MyDataObsever
import com.mirolor.polymerization.bean.UserInfoBean
import com.mirolor.polymerization.mvp.MvpModel
import com.mirolor.polymerization.ui.listener.StartUpOnListener

class StartUpModel : MvpModel<StartUpOnListener>() {
    /**
     * Takes no arguments; code 200 delivers the whole UserInfoBean, while other codes and
     * transport errors pass only a message to getUserInfoFail.
     */
    fun postUserInfo() {
        RxHttpUtils.createApi(ApiService::class.java)
                .postUserInfo()
                .compose(Transformer.switchSchedulers())
                .subscribe(object : MyDataObsever<UserInfoBean>() {
                    override fun onSuccess(t: UserInfoBean) {
                        if (t.code == 200) {
                            listener?.getUserInfoSuccess(t)
                        } else {
                            listener?.getUserInfoFail(t.msg)
                        }
                    }

                    // Errors reach this callback as a plain string, with no code to tell them
                    // apart from a non-200 reply.
                    override fun onError(errorMsg: String) {
                        listener?.getUserInfoFail(errorMsg)
                    }

                })
    }
}
