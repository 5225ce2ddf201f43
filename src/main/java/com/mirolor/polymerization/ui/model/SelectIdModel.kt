/*
 * Handles two account requests for an identity selection screen: switching the active id with a
 * JSON payload and then reading user info with no payload. Both build ApiService with RxHttpUtils,
 * apply the scheduler transformer and branch on code 200 inside MyDataObsever. Neither request
 * waits for the other, so a caller that needs fresh user info after a switch must call
 * postUserInfo from the switchIdSuccess callback.
 */
package com.mirolor.polymerization.ui.model

import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.mirolor.polymerization.api.ApiService
import com.mirolor.polymerization.base.MyDataObsever
import com.mirolor.polymerization.bean.BaseDataBean
import com.mirolor.polymerization.bean.UserInfoBean
import com.mirolor.polymerization.mvp.MvpModel
import com.mirolor.polymerization.ui.listener.SelectIdOnListener

class SelectIdModel : MvpModel<SelectIdOnListener>() {

    /**
     * Reports through switchIdSuccess or switchIdFail; code 200 is the only success.
     */
    fun postSwitchId(json: String) {
        RxHttpUtils.createApi(ApiService::class.java)
                .switchId(json)
                .compose(Transformer.switchSchedulers())
                .subscribe(object : MyDataObsever<BaseDataBean>() {
                    override fun onSuccess(t: BaseDataBean) {
                        if (t.code == 200) {
                            listener?.switchIdSuccess(t)
                        } else {
                            listener?.switchIdFail(t.msg)
                        }
                    }

                    override fun onError(errorMsg: String) {
                        listener?.switchIdFail(errorMsg)
                    }

                })
    }

    /**
     * Sends no body and, on code 200, passes the whole UserInfoBean to getUserInfoSuccess;
     * StartUpModel makes the same request.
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

                    override fun onError(errorMsg: String) {
                        listener?.getUserInfoFail(errorMsg)
                    }

                })
    }
}
