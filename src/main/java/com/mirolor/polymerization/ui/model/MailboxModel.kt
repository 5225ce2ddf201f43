/*
 * Requests an email code and changes the mailbox, reporting to MailboxOnListener. The code request
 * reuses the phone-code callback names and the same three-way reply handling as the phone-code
 * requests in the login and password models.
 */
package com.mirolor.polymerization.ui.model

import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.mirolor.polymerization.api.ApiService
import com.mirolor.polymerization.base.MyApplication
import com.mirolor.polymerization.base.MyDataObsever
import com.mirolor.polymerization.bean.BaseDataBean
import com.mirolor.polymerization.mvp.MvpModel
import com.mirolor.polymerization.ui.listener.MailboxOnListener

class MailboxModel :MvpModel<MailboxOnListener>() {

    /**
     * Clears is_token before posting. Code 200 passes the bean on, a non-200 code with a msg
     * passes that msg, and a null msg falls back to the fixed text.
     */
    fun getCode(json:String){
        MyApplication.is_token= false
        RxHttpUtils.createApi(ApiService::class.java).postEmalCode(json).compose(Transformer.switchSchedulers()).subscribe(object :MyDataObsever<BaseDataBean>(){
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
     * Leaves is_token as it is. Code 200 passes the whole bean to modifyMailBoxSuccess, and any
     * other code passes the server msg to modifyMailBoxFail.
     */
    fun modifyMailBox(json: String){
        RxHttpUtils.createApi(ApiService::class.java).modifyEmail(json).compose(Transformer.switchSchedulers()).subscribe(object :MyDataObsever<BaseDataBean>(){
            override fun onError(errorMsg: String) {
                listener?.modifyMailBoxFail(errorMsg)
            }

            override fun onSuccess(t: BaseDataBean) {
                if (t.code == 200) {
                    listener?.modifyMailBoxSuccess(t)
                } else {
                    listener?.modifyMailBoxFail(t.msg)
                }
            }

        })

       }

}
