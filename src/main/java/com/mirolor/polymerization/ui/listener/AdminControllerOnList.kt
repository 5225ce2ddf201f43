/*
 * Callback pairs for the role jurisdiction list and the authorization application; each success
 * passes a bean and each failure a message string.
 */
package com.mirolor.polymerization.ui.listener

import com.mirolor.polymerization.bean.BaseDataBean
import com.mirolor.polymerization.bean.RoleJurisdictionListBean

interface AdminControllerOnList {
    fun getRoleJurisdictionListSuccess(data:RoleJurisdictionListBean)
    fun getRoleJurisdictionListFail(msg:String)
    fun postAuthorizationApplicationSuccess(data: BaseDataBean)
    fun postAuthorizationApplicationFail(msg:String)
}
