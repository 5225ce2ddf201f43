/*
 * Scanning test callbacks: a TestingResting01Bean on success, a message string on failure.
 */
package com.mirolor.polymerization.ui.listener

import com.mirolor.polymerization.bean.TestingResting01Bean

interface ScanningNFCTestingOnListener {
    fun postScanningTestingSuccess(data:TestingResting01Bean)
    fun postScanningTestingFail(msg:String)
}
