/*
 * Defines the role-permission contract. The presenter fetches the permission list and submits an
 * authorization application, each from a JSON string. The view receives a RoleJurisdictionListBean
 * or a BaseDataBean on success, or a message string on error.
 */
package com.mirolor.polymerization.ui.contract

import com.mirolor.polymerization.bean.BaseDataBean
import com.mirolor.polymerization.bean.RoleJurisdictionListBean
import com.mirolor.polymerization.mvp.MvpView

class AdminControllerContract {

    interface View : MvpView {
        //获取申请权限列表
        fun getRoleJurisdictionListSuccess(data: RoleJurisdictionListBean)
        fun getRoleJurisdictionListError(msg: String)
        //提交申请权限
        fun postAuthorizationApplicationSuccess(data: BaseDataBean)
        fun postAuthorizationApplicationError(msg: String)
    }

    interface Presenter {
        fun getRoleJurisdictionList(json: String)
        fun postAuthorizationApplication(json: String)
    }
}
