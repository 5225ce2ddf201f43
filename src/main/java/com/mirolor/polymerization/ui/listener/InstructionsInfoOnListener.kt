package com.mirolor.polymerization.ui.listener

import com.mirolor.polymerization.bean.BaseDataBean
import com.mirolor.polymerization.bean.DeviceInfoBean

/**
 * Info success passes DeviceInfoBean, while the imei pair's success uses BaseDataBean.
 */
interface InstructionsInfoOnListener {
    fun getInstructionsInfoSuccess(data: DeviceInfoBean)
    fun getInstructionsInfoFile(msg:String)
    fun postImeiTiemSuccess(data: BaseDataBean)
    fun postImeiTimeFile(msg:String)
}
