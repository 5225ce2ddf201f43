/*
 * Loads the enterprise list and applies for authorization, both from JSON strings. Results come
 * back as an EnterpriseListBean or an ApplyAuthorizationBean, and failures as message strings. The
 * lowercase presenter and view are the exact type names to implement.
 */
package com.mirolor.polymerization.ui.contract

import com.mirolor.polymerization.bean.ApplyAuthorizationBean
import com.mirolor.polymerization.bean.EnterpriseListBean
import com.mirolor.polymerization.mvp.MvpView

/**
 * 功能描述:对应企业操作人员Contract
 */
class EnterpriseOperatorContract {

    //逻辑层
    interface presenter {
        fun getEnterpriseList(json:String)

        fun postApplyAuthorization(json:String)
    }

    //数据交互
    interface view : MvpView {
        //获取对应企业列表
        fun getEnterpriseListSuccess(data :EnterpriseListBean)
        fun getEnterpriseListError(msg :String)
        //申请对应权限
        fun postApplyAuthorizationSuccess(data : ApplyAuthorizationBean)
        fun postApplyAuthorizationError(msg :String)
    }

}
