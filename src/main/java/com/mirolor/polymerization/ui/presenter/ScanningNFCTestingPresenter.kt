/*
 * Forwards a JSON payload for the NFC scanning test to a ScanningNFCTestingModel. The model's
 * reply goes to the view as a TestingResting01Bean on success or as a message string on failure.
 */
package com.mirolor.polymerization.ui.presenter

import com.mirolor.polymerization.bean.TestingResting01Bean
import com.mirolor.polymerization.mvp.MvpPresenter
import com.mirolor.polymerization.ui.contract.ScanningNFCTestingContract
import com.mirolor.polymerization.ui.listener.ScanningNFCTestingOnListener
import com.mirolor.polymerization.ui.model.ScanningNFCTestingModel

class ScanningNFCTestingPresenter : MvpPresenter<ScanningNFCTestingContract.View>(),
    ScanningNFCTestingContract.Presenter, ScanningNFCTestingOnListener {

    /**
     * Created in start(); until then postScanningTesting has no effect because both calls use safe
     * access.
     */
    var scanningNFCTestingModel: ScanningNFCTestingModel? = null

    override fun start() {
        scanningNFCTestingModel = ScanningNFCTestingModel()
    }

    override fun postScanningTesting(json: String) {
        // This presenter is registered as listener just before the request so the model's result
        // arrives at the callbacks below.
        scanningNFCTestingModel?.setListener(this)
        scanningNFCTestingModel?.postScanningTesting(json)
    }

    override fun postScanningTestingFail(msg: String) {
        view.postScanningTestingError(msg)
    }

    override fun postScanningTestingSuccess(data: TestingResting01Bean) {
        view.postScanningTestingSuccess(data)
    }


}
