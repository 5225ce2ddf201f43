/*
 * Reports the cold chain list result: a bean on success, a message otherwise.
 */
package com.mirolor.polymerization.ui.listener

import com.mirolor.polymerization.bean.ColdChainListBean

interface ColdChainListOnListenter {
    fun postColdChainListSuccess(data:ColdChainListBean)
    fun postColdChainListFail(msg:String)
}
