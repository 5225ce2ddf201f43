/*
 * Cold chain list callbacks: a ColdChainListBean on success, a message on failure.
 */
package com.mirolor.polymerization.ui.listener

import com.mirolor.polymerization.bean.ColdChainListBean

interface QueryFragmentOnListener {
    fun postColdChainListSuccess(data:ColdChainListBean)
    fun postColdChainListFail(msg:String)
}
