/*
 * Sends warning-rule requests to the server and reports each outcome to the listener inherited
 * from MvpModel. Each method builds an ApiService proxy with RxHttpUtils, applies
 * Transformer.switchSchedulers() and subscribes a MyDataObsever. A response with code 200 goes to
 * a Success callback, and any other code goes to a Fail callback with the server's msg, the same
 * path as a transport error from onError. Every call goes through listener?., so a result is
 * dropped when no listener is attached. Callers therefore set listener before calling.
 */
package com.mirolor.polymerization.ui.model

import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.mirolor.polymerization.api.ApiService
import com.mirolor.polymerization.base.MyDataObsever
import com.mirolor.polymerization.bean.BaseDataBean
import com.mirolor.polymerization.bean.WarningListInfoBean
import com.mirolor.polymerization.mvp.MvpModel
import com.mirolor.polymerization.ui.listener.WarningSettingOnListener

class WarningSettingModel:MvpModel<WarningSettingOnListener>() {

    /**
     * The map is handed as-is to ApiService.postWarningListInfo, and the whole WarningListInfoBean
     * reaches the listener on success.
     */
    fun postWarningListInfo(map:Map<String,String>)
    {
        RxHttpUtils.createApi(ApiService::class.java)
            .postWarningListInfo(map)
            .compose(Transformer.switchSchedulers())
            .subscribe(object :MyDataObsever<WarningListInfoBean>(){
                override fun onError(errorMsg: String) {
                    listener?.postWarningListInfoFail(errorMsg)
                }

                override fun onSuccess(t: WarningListInfoBean) {
                    // Only code 200 counts as success; for example, code 500 with msg "x" calls
                    // postWarningListInfoFail("x").
                    when(t.code)
                    {
                        200-> listener?.postWarningListInfoSuccess(t)
                        else-> listener?.postWarningListInfoFail(t.msg)
                    }
                }

            })
    }

    /**
     * The json string goes to ApiService unchanged, and success hands the listener the whole
     * BaseDataBean.
     */
    fun postRuleWarningNew(json:String)
    {
        RxHttpUtils.createApi(ApiService::class.java)
            .postRuleWarningNew(json)
            .compose(Transformer.switchSchedulers())
            .subscribe(object :MyDataObsever<BaseDataBean>(){
                override fun onError(errorMsg: String) {
                    listener?.postRuleWarningNewFail(errorMsg)
                }

                override fun onSuccess(t: BaseDataBean) {
                    when(t.code)
                    {
                        200-> listener?.postRuleWarningNewSuccess(t)
                        else-> listener?.postRuleWarningNewFail(t.msg)
                    }
                }

            })
    }

    /**
     * Results of a modify go to postRuleWarningNewSuccess and postRuleWarningNewFail, the same
     * callbacks as postRuleWarningNew, so the listener gets no separate modify callback.
     */
    fun postRuleWarningModify(json:String)
    {
        RxHttpUtils.createApi(ApiService::class.java)
            .postRuleWarningModify(json)
            .compose(Transformer.switchSchedulers())
            .subscribe(object :MyDataObsever<BaseDataBean>(){
                override fun onError(errorMsg: String) {
                    listener?.postRuleWarningNewFail(errorMsg)
                }

                override fun onSuccess(t: BaseDataBean) {
                    when(t.code)
                    {
                        200-> listener?.postRuleWarningNewSuccess(t)
                        else-> listener?.postRuleWarningNewFail(t.msg)
                    }
                }

            })
    }
}
