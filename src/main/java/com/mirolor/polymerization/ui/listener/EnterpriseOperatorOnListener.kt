/*
 * Callback pairs for the enterprise list and the authorization request; each success passes its
 * own bean type, each failure a message string.
 */
package com.mirolor.polymerization.ui.listener

import com.mirolor.polymerization.bean.ApplyAuthorizationBean
import com.mirolor.polymerization.bean.EnterpriseListBean

interface EnterpriseOperatorOnListener {
    fun getEnterpriseListSuccess(data:EnterpriseListBean)
    fun getEnterpriseListFail(msg:String)
    fun postApplyAuthorizationSuccess(data: ApplyAuthorizationBean)
    fun postApplyAuthorizationFail(msg:String)
}
