/*
 * Callback pairs for device info and the IMEI time post: successes pass DeviceInfoBean or
 * BaseDataBean, failures a message string.
 */
package com.mirolor.polymerization.ui.listener

import com.mirolor.polymerization.bean.BaseDataBean
import com.mirolor.polymerization.bean.DeviceInfoBean

interface InstructionsInfoOnListener {
    fun getInstructionsInfoSuccess(data: DeviceInfoBean)
    fun getInstructionsInfoFail(msg:String)
    fun postImeiTimeSuccess(data: BaseDataBean)
    fun postImeiTimeFail(msg:String)
}
