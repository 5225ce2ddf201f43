/*
 * Sends the scanned test code content as a JSON string and returns a TestingResting01Bean with its
 * details, or an error message.
 */
package com.mirolor.polymerization.ui.contract

import com.mirolor.polymerization.bean.TestingResting01Bean
import com.mirolor.polymerization.mvp.MvpView

/**
 * 功能描述:扫描获取实验码内容详情
 */
class ScanningNFCTestingContract {

    interface Presenter {
        fun postScanningTesting(json: String)
    }

    interface View : MvpView {

        fun postScanningTestingSuccess(data: TestingResting01Bean)
        fun postScanningTestingError(msg: String)
    }
}
