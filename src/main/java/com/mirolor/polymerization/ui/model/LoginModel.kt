/*
 * Runs the login, user-info and phone-code requests, each reporting through a success and fail
 * pair on LoginOnListener. Both login calls and the code request first reset flags in
 * MyApplication, while postUserInfo leaves them untouched. Network errors and non-200 codes both
 * land in the fail callback, so the string alone carries the reason.
 */
package com.mirolor.polymerization.ui.model

import android.util.Log
import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.mirolor.polymerization.api.ApiService
import com.mirolor.polymerization.base.MyApplication
import com.mirolor.polymerization.base.MyDataObsever
import com.mirolor.polymerization.bean.BaseDataBean
import com.mirolor.polymerization.bean.MobileLoginBean
import com.mirolor.polymerization.bean.UserInfoBean
import com.mirolor.polymerization.mvp.MvpModel
import com.mirolor.polymerization.ui.listener.LoginOnListener

class LoginModel : MvpModel<LoginOnListener>() {
    /**
     * Resets is_token and is_login before sending, so the two flags read false and "no" while the
     * request is in flight, whatever an earlier call left in them.
     */
    fun postMobileLogin(msg: String) {
        MyApplication.is_token= false
        MyApplication.is_login= "no"
        // Mobile and password login share mobileLoginSuccess and mobileLoginFail, so the listener
        // cannot tell which path produced a result.
        RxHttpUtils.createApi(ApiService::class.java).postMobileLogin(msg).compose(Transformer.switchSchedulers()).subscribe(object : MyDataObsever<MobileLoginBean>() {
            override fun onError(errorMsg: String) {
                listener?.mobileLoginFail(errorMsg)
            }

            override fun onSuccess(t: MobileLoginBean) {
                if (t.code == 200) {
                    listener?.mobileLoginSuccess(t)
                } else {
                    // Logs the server message at error level under the tag "msg" before reporting
                    // the failure.
                    Log.e("msg", t.msg)
                    listener?.mobileLoginFail(t.msg)
                }

            }
        })

    }

    /**
     * Uses the same flag reset and the same callbacks as postMobileLogin. Only the endpoint
     * differs, and it takes the same kind of string body.
     */
    fun postpasswordLogin(msg: String) {
        MyApplication.is_token= false
        MyApplication.is_login= "no"
        RxHttpUtils.createApi(ApiService::class.java).postPasswordLogin(msg).compose(Transformer.switchSchedulers()).subscribe(object : MyDataObsever<MobileLoginBean>() {
            override fun onError(errorMsg: String) {
                listener?.mobileLoginFail(errorMsg)
            }

            override fun onSuccess(t: MobileLoginBean) {
                if (t.code == 200) {
                    listener?.mobileLoginSuccess(t)
                } else {
                    Log.e("msg", t.msg)
                    listener?.mobileLoginFail(t.msg)
                }

            }
        })

    }

    /**
     * Needs no argument. Code 200 passes the whole UserInfoBean on, and anything else passes the
     * server msg.
     */
    fun postUserInfo() {
        RxHttpUtils.createApi(ApiService::class.java).postUserInfo().compose(Transformer.switchSchedulers()).subscribe(object : MyDataObsever<UserInfoBean>() {
            override fun onError(errorMsg: String) {
                listener?.getUserInfoFail(errorMsg)
            }

            override fun onSuccess(t: UserInfoBean) {
                if (t.code == 200) {
                    listener?.getUserInfoSuccess(t)
                } else {
                    listener?.getUserInfoFail(t.msg)
                }
            }

        })

    }

    /**
     * Clears is_token only and leaves is_login alone. The reply splits three ways: code 200 passes
     * the bean on, a non-200 code with a msg passes that msg, and a null msg falls back to the
     * fixed text, so onSuccess never hands null to the fail callback.
     */
    fun getPhoneCode(json: String) {
        MyApplication.is_token= false
        RxHttpUtils.createApi(ApiService::class.java).postPhoneCode(json).compose(Transformer.switchSchedulers()).subscribe(object : MyDataObsever<BaseDataBean>() {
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

}
