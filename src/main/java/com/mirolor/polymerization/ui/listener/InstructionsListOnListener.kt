/*
 * One callback pair delivering a DeviceListBean on success or a failure message.
 */
package com.mirolor.polymerization.ui.listener

import com.mirolor.polymerization.bean.DeviceListBean

interface InstructionsListOnListener {
    fun getInstructionsListSuccess(data: DeviceListBean)
    fun getInstructionsListFail(msg: String)
}
