/*
 * Wraps six endpoints used by one detail view: cold chain info, bind number, map info, temperature
 * info, transport state change and alarm clearing. Every method follows the same path: build
 * ApiService with RxHttpUtils, apply the scheduler transformer, subscribe, then branch on the
 * response code inside onSuccess. Code 200 alone counts as success, and each request has its own
 * Success and Fail pair on ProductInfoPDFOnListener. The methods share no state except the
 * listener, so they may be called in any order. Each response arrives through its own callback, in
 * whatever order the server answers.
 */
package com.mirolor.polymerization.ui.model

import android.util.Log
import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.mirolor.polymerization.api.ApiService
import com.mirolor.polymerization.base.MyDataObsever
import com.mirolor.polymerization.bean.BaseDataBean
import com.mirolor.polymerization.bean.BindNumberInfoBean
import com.mirolor.polymerization.bean.ColdChainInfoBean
import com.mirolor.polymerization.bean.MapInfoBean
import com.mirolor.polymerization.bean.TemperatureInfoBean
import com.mirolor.polymerization.mvp.MvpModel
import com.mirolor.polymerization.ui.listener.ProductInfoPDFOnListener

class ProductInfoPDFModel : MvpModel<ProductInfoPDFOnListener>() {
    /**
     * Takes a HashMap, while postBindingNumber and transportStateModify accept any Map, so callers
     * building the query for this method must supply that concrete type.
     */
    fun postProductInfoPDF(map: HashMap<String,String>) {
        RxHttpUtils.createApi(ApiService::class.java)
                .postColdChainInfo(map)
                .compose(Transformer.switchSchedulers())
                .subscribe(object : MyDataObsever<ColdChainInfoBean>() {
                    override fun onSuccess(t: ColdChainInfoBean) {
                        // The four info methods log the full bean toString at error level, under
                        // the tags 详情1 to 详情4, before checking the code, so the log shows rejected
                        // responses as well.
                        Log.e("详情1", t.toString())
                        if (t.code == 200) {
                            listener?.postProductInfoPDFSuccess(t)
                        } else {
                            listener?.postProductInfoPDFFail(t.msg)
                        }
                    }

                    override fun onError(errorMsg: String) {
                        listener?.postProductInfoPDFFail(errorMsg)
                    }

                })
    }

    /**
     * The request payload is a string map, not JSON, and a 200 response hands the whole
     * BindNumberInfoBean to the listener.
     */
    fun postBindingNumber(map: Map<String, String>) {
        RxHttpUtils.createApi(ApiService::class.java)
                .postBindNumber(map)
                .compose(Transformer.switchSchedulers())
                .subscribe(object : MyDataObsever<BindNumberInfoBean>() {
                    override fun onSuccess(t: BindNumberInfoBean) {
                        Log.e("详情2", t.toString())
                        if (t.code == 200) {
                            listener?.postBindNumberSuccess(t)
                        } else {
                            listener?.postBindNumberFail(t.msg)
                        }
                    }

                    override fun onError(errorMsg: String) {
                        listener?.postBindNumberFail(errorMsg)
                    }

                })
    }


    /**
     * Takes a raw JSON string built by the caller; this model neither checks nor changes it before
     * sending.
     */
    fun postMapInfo(json: String) {
        RxHttpUtils.createApi(ApiService::class.java)
                .postMapInfo(json)
                .compose(Transformer.switchSchedulers())
                .subscribe(object : MyDataObsever<MapInfoBean>() {
                    override fun onSuccess(t: MapInfoBean) {
                        Log.e("详情3", t.toString())
                        if (t.code == 200) {
                            listener?.postMapInfoSuccess(t)
                        } else {
                            listener?.postMapInfoFail(t.msg)
                        }
                    }

                    override fun onError(errorMsg: String) {
                        listener?.postMapInfoFail(errorMsg)
                    }

                })
    }

    fun postTemperatureInfo(json: String) {
        // Logs the outgoing payload under the tag json before the request is built, so each call
        // writes two log lines: the request and, on success, the response.
        Log.e("json", json)
        RxHttpUtils.createApi(ApiService::class.java)
                .postTemperatureInfo(json)
                .compose(Transformer.switchSchedulers())
                .subscribe(object : MyDataObsever<TemperatureInfoBean>() {
                    override fun onSuccess(t: TemperatureInfoBean) {
                        Log.e("详情4", t.toString())
                        if (t.code == 200) {
                            listener?.postTemperatureInfoSuccess(t)
                        } else {
                            listener?.postTemperatureInfoFail(t.msg)
                        }
                    }

                    override fun onError(errorMsg: String) {
                        listener?.postTemperatureInfoFail(errorMsg)
                    }

                })
    }

    //运输状态修改
    fun transportStateModify(map: Map<String, String>) {
        // The response body is a plain BaseDataBean, so only its msg is passed on, on success and
        // on failure alike.
        RxHttpUtils.createApi(ApiService::class.java)
                .transportStateModify(map)
                .compose(Transformer.switchSchedulers())
                .subscribe(object : MyDataObsever<BaseDataBean>() {
                    override fun onSuccess(t: BaseDataBean) {
                        if (t.code == 200) {

                            // The success callback gets a message rather than the bean, so the
                            // listener cannot read the code here; reaching this callback already
                            // means the code was 200.
                            listener?.transportStateModifySuccess(t.msg)
                        } else {
                            listener?.transportStateModifyFail(t.msg)
                        }
                    }

                    override fun onError(errorMsg: String) {
                        listener?.transportStateModifyFail(errorMsg)
                    }

                })
    }

    //报警解除
    fun warningSolve(json: String) {
        // Same shape as transportStateModify, but the payload is a JSON string, and both callbacks
        // again receive just the msg text.
        RxHttpUtils.createApi(ApiService::class.java)
                .warningSolve(json)
                .compose(Transformer.switchSchedulers())
                .subscribe(object : MyDataObsever<BaseDataBean>() {
                    override fun onSuccess(t: BaseDataBean) {
                        if (t.code == 200) {
                            listener?.warningSolveSuccess(t.msg)
                        } else {
                            listener?.warningSolveFail(t.msg)
                        }
                    }

                    override fun onError(errorMsg: String) {
                        listener?.warningSolveFail(errorMsg)
                    }

                })
    }
}
