/*
 * Six callback pairs for cold chain info, temperature, map, transport state change, bind number
 * and warning solve. The info, temperature, map and bind number successes receive beans; the
 * transport state and warning solve successes receive only a String, as does every failure.
 */
package com.mirolor.polymerization.ui.listener

import com.mirolor.polymerization.bean.BindNumberInfoBean
import com.mirolor.polymerization.bean.ColdChainInfoBean
import com.mirolor.polymerization.bean.MapInfoBean
import com.mirolor.polymerization.bean.TemperatureInfoBean

interface ProductInfoPDFOnListener {
    fun postProductInfoPDFSuccess(data:ColdChainInfoBean)
    fun postProductInfoPDFFail(msg:String)
    fun postTemperatureInfoSuccess(data:TemperatureInfoBean)
    fun postTemperatureInfoFail(msg: String)
    fun postMapInfoSuccess(data:MapInfoBean)
    fun postMapInfoFail(msg:String)
    fun transportStateModifySuccess(msg:String)
    fun transportStateModifyFail(msg:String)
    fun postBindNumberSuccess(data:BindNumberInfoBean)
    fun postBindNumberFail(msg: String)
    fun warningSolveSuccess(msg:String)
    fun warningSolveFail(msg:String)
}
