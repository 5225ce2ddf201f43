/*
 * Sends one JSON payload to the testingResting_01 endpoint and hands the TestingResting01Bean
 * result to the attached ScanningNFCTestingOnListener. The call builds ApiService through
 * RxHttpUtils, applies the scheduler transformer and subscribes, and onSuccess then branches on
 * the response code. With no listener attached, the outcome is dropped.
 */
package com.mirolor.polymerization.ui.model

import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.mirolor.polymerization.api.ApiService
import com.mirolor.polymerization.base.MyDataObsever
import com.mirolor.polymerization.bean.TestingResting01Bean
import com.mirolor.polymerization.mvp.MvpModel
import com.mirolor.polymerization.ui.listener.ScanningNFCTestingOnListener

class ScanningNFCTestingModel : MvpModel<ScanningNFCTestingOnListener>() {

    fun postScanningTesting(json: String) {
        RxHttpUtils.createApi(ApiService::class.java)
                .testingResting_01(json).compose(Transformer.switchSchedulers())
                .subscribe(object : MyDataObsever<TestingResting01Bean>() {
                    override fun onSuccess(t: TestingResting01Bean) {
                        // Non-200 codes and transport errors both end in postScanningTestingFail
                        // with only a message.
                        if (t.code == 200) {
                            listener?.postScanningTestingSuccess(t)
                        } else {
                            listener?.postScanningTestingFail(t.msg)
                        }
                    }

                    // The error arrives here already reduced to a string, so no exception object
                    // reaches the listener.
                    override fun onError(errorMsg: String) {
                        listener?.postScanningTestingFail(errorMsg)
                    }

                })
    }
}
