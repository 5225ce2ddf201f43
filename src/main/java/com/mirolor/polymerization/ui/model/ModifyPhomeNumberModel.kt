/*
 * Sends the two requests for changing a phone number: one fetches a verification code and one
 * submits the new number, each with a JSON string body through ApiService. Each method builds its
 * call, applies Transformer.switchSchedulers and subscribes. The method itself returns nothing,
 * and the outcome reaches the attached listener only through the success or failure callback.
 */
package com.mirolor.polymerization.ui.model

import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.mirolor.polymerization.api.ApiService
import com.mirolor.polymerization.base.MyApplication
import com.mirolor.polymerization.base.MyDataObsever
import com.mirolor.polymerization.bean.BaseDataBean
import com.mirolor.polymerization.mvp.MvpModel
import com.mirolor.polymerization.ui.listener.ModifyPhoneNumberOnListener

class ModifyPhomeNumberModel : MvpModel<ModifyPhoneNumberOnListener>() {

    fun getPhoneCode(json : String){
        // Only the code request calls set_token(false) before the call is created;
        // modifyPhoneNumber makes no such call.
        MyApplication.set_token(false)
        RxHttpUtils.createApi(ApiService::class.java)
            .postPhoneCode(json)
            .compose(Transformer.switchSchedulers())
            .subscribe(object : MyDataObsever<BaseDataBean>() {
                override fun onError(errorMsg: String) {
                    listener?.getPhoneCodeFail(errorMsg)
                }
                override fun onSuccess(t: BaseDataBean) {
                    // Only code 200 counts as success. Any other code, such as 401, goes to
                    // getPhoneCodeFail with the server msg, or with the fixed fallback text when
                    // msg is null.
                    if(t.code == 200){
                        listener?.getPhoneCodeSuccess(t)
                    }else{
                        if(t.msg != null){
                            listener?.getPhoneCodeFail(t.msg)
                        }else{
                            listener?.getPhoneCodeFail("验证获取失败！")
                        }

                    }
                }
            })
    }

    fun modifyPhoneNumber(json : String){
        RxHttpUtils.createApi(ApiService::class.java)
            .modifyPhoneNumber(json)
            .compose(Transformer.switchSchedulers())
            .subscribe(object : MyDataObsever<BaseDataBean>() {
                override fun onError(errorMsg: String) {
                    listener?.modifyPhoneNumberFail(errorMsg)
                }
                override fun onSuccess(t: BaseDataBean) {
                    if(t.code == 200){
                        listener?.modifyPhoneNumberSuccess(t)
                    }else{
                        listener?.modifyPhoneNumberFail(t.msg)
                    }
                }
            })


    }

}
