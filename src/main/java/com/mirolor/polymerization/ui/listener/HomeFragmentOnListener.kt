package com.mirolor.polymerization.ui.listener

import com.mirolor.polymerization.bean.HomeColdChainInfoBean
import com.mirolor.polymerization.bean.HomeMapListBean
import com.mirolor.polymerization.bean.HomeTemperatureInfoBean
import com.mirolor.polymerization.bean.Modular04Bean
import com.mirolor.polymerization.bean.Modular05ListBean
import com.mirolor.polymerization.bean.Modular3Bean

/**
 * Six request pairs. The map failure is declared first and its success, postMapListSuccess, last,
 * so overrides must match these exact names.
 */
interface HomeFragmentOnListener {
    fun postMapListFail(msg:String)
    fun modular3ListSuccess(data:Modular3Bean)
    fun modular3ListFail(msg: String)
    fun postHomeTemperatureSuccess(data: HomeTemperatureInfoBean)
    fun postHomeTemperatureFail(msg: String)
    fun postHomeColdChainInfoBeanSuccess(data: HomeColdChainInfoBean)
    fun postHomeColdChainInfoBeanFail(msg: String)
    /**
     * These modular04 and modular05 signatures repeat Modular04OnListener and Modular05OnListener,
     * but the interfaces are unrelated.
     */
    fun modular04ListSuccess(data: Modular04Bean)
    fun modular04ListFail(msg: String)
    fun modular05ListSuccess(data: Modular05ListBean)
    fun modular05ListFail(msg: String)
    fun postMapListSuccess(data:HomeMapListBean)
}
