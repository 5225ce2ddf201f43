/*
 * Issues the workbench screen's requests for user info, the menu list and an instructions
 * password, and routes each result to the listener inherited from MvpModel. Each call creates an
 * ApiService proxy through RxHttpUtils, switches schedulers and subscribes a MyDataObsever. Code
 * 200 leads to the Success callback, and anything else, like a transport error, leads to the Fail
 * callback with a message string. The menu request also sets the global flag
 * MyApplication.set_token(false) before sending. It is the only request here that subscribes with
 * safeSubscribe.
 */
package com.mirolor.polymerization.ui.model

import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.mirolor.polymerization.api.ApiService
import com.mirolor.polymerization.base.MyApplication
import com.mirolor.polymerization.base.MyDataObsever
import com.mirolor.polymerization.bean.BaseDataBean
import com.mirolor.polymerization.bean.UserInfoBean
import com.mirolor.polymerization.bean.WorkBenchListBean
import com.mirolor.polymerization.mvp.MvpModel
import com.mirolor.polymerization.ui.listener.WorkBenchFragmentOnListener

class WorkBenchFragmentModel : MvpModel<WorkBenchFragmentOnListener>() {

    /**
     * A code other than 200 reaches getUserInfoFail with the server's msg, the same path as a
     * network error.
     */
    fun postUserInfo() {
        RxHttpUtils.createApi(ApiService::class.java)
            .postUserInfo()
            .compose(Transformer.switchSchedulers())
            .subscribe(object : MyDataObsever<UserInfoBean>() {
                override fun onError(errorMsg: String) {
                    listener?.getUserInfoFail(errorMsg)
                }

                override fun onSuccess(t: UserInfoBean) {
                    when (t.code) {
                        200 -> listener?.getUserInfoSuccess(t)
                        else -> listener?.getUserInfoFail(t.msg)
                    }
                }

            })
    }


    /**
     * A menu response with code 200 reaches workBenchListSuccess with the whole WorkBenchListBean.
     */
    fun postWorkBenchList() {
        // MyApplication.is_token is set to false before the menu request goes out, on every call.
        MyApplication.set_token(false)
        RxHttpUtils.createApi(ApiService::class.java)
            .postListMenu()
            .compose(Transformer.switchSchedulers())
            .safeSubscribe(object : MyDataObsever<WorkBenchListBean>() {
                override fun onError(errorMsg: String) {
                    listener?.workBenchListFail(errorMsg)
                }

                override fun onSuccess(t: WorkBenchListBean) {
                    when (t.code) {
                        200 -> listener?.workBenchListSuccess(t)
                        else -> listener?.workBenchListFail(t.msg)
                    }
                }

            })
    }

    /**
     * The map goes to ApiService.postInstructionsPassWord without changes.
     */
    fun postInstructionsPassWord(map:Map<String,String>)
    {
        RxHttpUtils.createApi(ApiService::class.java)
            .postInstructionsPassWord(map)
            .compose(Transformer.switchSchedulers())
            .subscribe(object :MyDataObsever<BaseDataBean>(){
                override fun onError(errorMsg: String) {
                    listener?.postInstructionsPassWordFail(errorMsg)
                }

                override fun onSuccess(t: BaseDataBean) {
                    when(t.code)
                    {
                        // On success only the server's msg string is passed on, not the
                        // BaseDataBean, so the listener sees the same type on both paths.
                        200-> listener?.postInstructionsPassWordSuccess(t.msg)
                        else-> listener?.postInstructionsPassWordFail(t.msg)
                    }
                }

            })
    }
}
