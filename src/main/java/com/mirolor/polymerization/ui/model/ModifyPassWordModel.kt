/*
 * Handles the password change in two calls: getPhoneCode requests a code, and modifyPassWord
 * submits the change, each reporting to ModifyPassWordOnListener. Nothing from the first reply is
 * stored or passed to the second call, so the caller builds each JSON string.
 */
package com.mirolor.polymerization.ui.model

import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.mirolor.polymerization.api.ApiService
import com.mirolor.polymerization.base.MyApplication
import com.mirolor.polymerization.base.MyDataObsever
import com.mirolor.polymerization.bean.BaseDataBean
import com.mirolor.polymerization.mvp.MvpModel
import com.mirolor.polymerization.ui.listener.ModifyPassWordOnListener

class ModifyPassWordModel : MvpModel<ModifyPassWordOnListener>() {

    /**
     * Uses the same request and three-way reply handling as LoginModel.getPhoneCode. is_token is
     * cleared first, and a non-200 code with a null msg is reported with the fixed fallback text.
     */
    fun getPhoneCode(json: String){
        MyApplication.is_token= false
        RxHttpUtils.createApi(ApiService::class.java).postPhoneCode(json).compose(Transformer.switchSchedulers()).subscribe(object :MyDataObsever<BaseDataBean>(){
            override fun onError(errorMsg: String) {
                listener?.getPhoneCodeFail(errorMsg)
            }

            override fun onSuccess(t: BaseDataBean) {
                if (t.code == 200) {
                    listener?.getPhoneCodeSuccess(t)
                } else if(t.msg!=null){
                    listener?.getPhoneCodeFail(t.msg)
                }else{
                    listener?.getPhoneCodeFail("验证获取失败！")
                }
            }

        })

    }
    /**
     * Unlike the code request, this leaves is_token as it is. Any non-200 code forwards the server
     * msg to modifyPassWordFail.
     */
    fun modifyPassWord(json: String){

        RxHttpUtils.createApi(ApiService::class.java).modifyPassWord(json).compose(Transformer.switchSchedulers()).subscribe(object :MyDataObsever<BaseDataBean>(){
            override fun onError(errorMsg: String) {
                listener?.modifyPassWordFail(errorMsg)
            }

            // Code 200 passes the whole bean to modifyPassWordSuccess, so the listener can read
            // any field of the reply.
            override fun onSuccess(t: BaseDataBean) {
                if (t.code ==200){
                    listener?.modifyPassWordSuccess(t)
                }else{
                    listener?.modifyPassWordFail(t.msg)
                }
            }

        })
    }

}
