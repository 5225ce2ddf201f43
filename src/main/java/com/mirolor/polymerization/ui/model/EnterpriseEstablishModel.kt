/*
 * Creates or updates company information and requests phone or email verification codes. Each
 * method sends a JSON string through ApiService and reports through the listener's matching
 * success or fail pair. Code 200 leads to success with the whole BaseDataBean. Other codes lead to
 * fail with the server msg, and onError supplies the error text. Only the two verification-code
 * methods call MyApplication.set_token(false), each time before the API is created.
 */
package com.mirolor.polymerization.ui.model

import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.mirolor.polymerization.api.ApiService
import com.mirolor.polymerization.base.MyApplication
import com.mirolor.polymerization.base.MyDataObsever
import com.mirolor.polymerization.bean.BaseDataBean
import com.mirolor.polymerization.mvp.MvpModel
import com.mirolor.polymerization.ui.listener.EnterpriseEstablishOnListener

class EnterpriseEstablishModel:MvpModel<EnterpriseEstablishOnListener>() {
    // 创建企业信息
    fun postCompanyInfo(json:String){
        RxHttpUtils.createApi(ApiService::class.java).postCreateCompany(json).compose(Transformer.switchSchedulers<BaseDataBean>())
            .subscribe(object :MyDataObsever<BaseDataBean>(){
                override fun onError(errorMsg: String) {
                    listener?.postCompanyInfoFail(errorMsg)
                }

                override fun onSuccess(t: BaseDataBean) {
                    if (t.code == 200){
                        listener?.postCompanyInfoSuccess(t)
                    }else{
                        listener?.postCompanyInfoFail(t.msg)
                    }
                }

            })
    }
    // 更改企业信息
    fun postCompanyModify(json:String){
        // The modify request goes through postCreateModify. It uses the same 200 check as create
        // but has its own pair of listener callbacks.
        RxHttpUtils.createApi(ApiService::class.java).postCreateModify(json).compose(Transformer.switchSchedulers<BaseDataBean>())
            .subscribe(object :MyDataObsever<BaseDataBean>(){
                override fun onError(errorMsg: String) {
                    listener?.postCompanyModifyFail(errorMsg)
                }

                override fun onSuccess(t: BaseDataBean) {
                    if (t.code ==200){
                        listener?.postCompanyModifySuccess(t)
                    }else{
                        listener?.postCompanyModifyFail(t.msg)
                    }
                }

            })
    }
    // 获取手机验证码
    fun getPhoneCode(json: String){
        // set_token(false) runs before the request is built. Nothing in this class sets it back,
        // so later calls from this model run after this change.
        MyApplication.set_token(false)
        RxHttpUtils.createApi(ApiService::class.java).postPhoneCode(json).compose(Transformer.switchSchedulers<BaseDataBean>()).
            subscribe(object :MyDataObsever<BaseDataBean>(){
                override fun onError(errorMsg: String) {
                    listener?.getPhoneCodeFail(errorMsg)
                }

                override fun onSuccess(t: BaseDataBean) {
                    if (t.code == 200){
                        listener?.getPhoneCodeSuccess(t)
                    }else{
                        listener?.getPhoneCodeFail(t.msg)
                    }
                }

            })
    }
    // 获取邮箱验证码
    fun getEmalCode(json:String){
        // Same set_token(false) call as the phone-code request. The two code requests differ only
        // in endpoint and callbacks.
        MyApplication.set_token(false)
        RxHttpUtils.createApi(ApiService::class.java).postEmalCode(json).compose(Transformer.switchSchedulers<BaseDataBean>())
            .subscribe(object :MyDataObsever<BaseDataBean>(){
                override fun onError(errorMsg: String) {
                    listener?.getEmalCodeFail(errorMsg)
                }

                override fun onSuccess(t: BaseDataBean) {
                if (t.code == 200){
                    listener?.getEmalCodeSuccess(t)
                }else{
                    listener?.getEmalCodeFail(t.msg)
                }
                }

            })


    }
}
