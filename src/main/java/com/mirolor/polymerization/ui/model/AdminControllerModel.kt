/*
 * Loads the role and permission list and submits permission changes for a role. Each method calls
 * ApiService once and reports the outcome only through the listener's success or fail callbacks.
 * Error text from onError and the server msg from a non-200 reply both reach the same fail
 * callback. The listener is called with ?., so with no listener attached the result is discarded.
 */
package com.mirolor.polymerization.ui.model

import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.mirolor.polymerization.api.ApiService
import com.mirolor.polymerization.base.MyDataObsever
import com.mirolor.polymerization.bean.BaseDataBean
import com.mirolor.polymerization.bean.RoleJurisdictionListBean
import com.mirolor.polymerization.mvp.MvpModel
import com.mirolor.polymerization.ui.listener.AdminControllerOnList

class AdminControllerModel:MvpModel<AdminControllerOnList>() {
    //获取列表
    fun getRoleJurisdictionList(json:String){
        RxHttpUtils.createApi(ApiService::class.java).getRoleJurisdictionList(json).compose(Transformer.switchSchedulers<RoleJurisdictionListBean>())
            .subscribe(object :MyDataObsever<RoleJurisdictionListBean>(){
                override fun onError(errorMsg: String) {
                    listener?.getRoleJurisdictionListFail(errorMsg)
                }

                override fun onSuccess(t: RoleJurisdictionListBean) {
                    if (t.code == 200){
                        // A 200 reply with zero rows goes to the fail callback with the literal
                        // "0", not the server msg. This lets the listener show an empty state
                        // instead of an error. For example, code 200 with rows of size 0 gives
                        // getRoleJurisdictionListFail("0").
                        if (t.data.rows.size >0){
                            listener?.getRoleJurisdictionListSuccess(t)
                        }else{
                            listener?.getRoleJurisdictionListFail("0")
                        }
                    }else{
                        listener?.getRoleJurisdictionListFail(t.msg)
                    }
                }

            })
    }
    //根据角色调整权限信息

    fun postAuthorizationApplication(json:String){
        RxHttpUtils.createApi(ApiService::class.java).postAuthorizationApplication(json).compose(Transformer.switchSchedulers<BaseDataBean>())
            .subscribe(object :MyDataObsever<BaseDataBean>(){
                override fun onError(errorMsg: String) {
                    listener?.postAuthorizationApplicationFail(errorMsg)
                }

                override fun onSuccess(t: BaseDataBean) {
                    if (t.code == 200){
                        // Unlike the list call, success here hands over the whole BaseDataBean
                        // rather than only its msg.
                        listener?.postAuthorizationApplicationSuccess(t)
                    }else{
                        listener?.postAuthorizationApplicationFail(t.msg)
                    }
                }

            })
    }
}
