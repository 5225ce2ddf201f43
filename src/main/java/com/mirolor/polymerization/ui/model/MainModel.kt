/*
 * Fetches the current user's info for the main screen and reports it through the success and fail
 * pair on MainOnListener.
 */
package com.mirolor.polymerization.ui.model

import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.mirolor.polymerization.api.ApiService
import com.mirolor.polymerization.base.MyDataObsever
import com.mirolor.polymerization.bean.UserInfoBean
import com.mirolor.polymerization.mvp.MvpModel
import com.mirolor.polymerization.ui.listener.MainOnListener

class MainModel :MvpModel<MainOnListener>() {

    /**
     * Same user-info request as LoginModel.postUserInfo. A 200 passes the whole bean on, and any
     * other code passes the server msg to getUserInfoFail.
     */
    fun postUserInfo(){
        // The request takes no parameters. onError forwards the library's error text, so a failed
        // network call and a server rejection both reach getUserInfoFail as plain strings.
        RxHttpUtils.createApi(ApiService::class.java).postUserInfo().compose(Transformer.switchSchedulers()).subscribe(object :MyDataObsever<UserInfoBean>(){
            override fun onError(errorMsg: String) {
                // Nothing is retried, and with no listener attached the result is dropped.
                listener?.getUserInfoFail(errorMsg)
            }

            override fun onSuccess(t: UserInfoBean) {
                if (t.code ==200){
                    listener?.getUserInfoSuccess(t)
                }else{
                    listener?.getUserInfoFail(t.msg)
                }
            }

        })

    }



}
