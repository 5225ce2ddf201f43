/*
 * Loads the Modular05 list with one request that takes no arguments and forwards the parsed
 * Modular05ListBean or an error text to the listener, if one is attached.
 */
package com.mirolor.polymerization.ui.model

import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.mirolor.polymerization.api.ApiService
import com.mirolor.polymerization.base.MyDataObsever
import com.mirolor.polymerization.bean.Modular05ListBean
import com.mirolor.polymerization.mvp.MvpModel
import com.mirolor.polymerization.ui.listener.Modular05OnListener

class Modular05Model : MvpModel<Modular05OnListener>() {

    fun modular05List(){
        RxHttpUtils.createApi(ApiService::class.java)
            .postModular05()
            .compose(Transformer.switchSchedulers())
            .subscribe(object : MyDataObsever<Modular05ListBean>() {
                override fun onError(errorMsg: String) {
                    listener?.modular05ListFail(errorMsg)
                }
                override fun onSuccess(t: Modular05ListBean) {
                    if(t.code == 200){
                        // Success needs both code 200 and at least one item. Code 200 with an
                        // empty list yields modular05ListFail("0"), while a non-200 code, such as
                        // 500, yields the server's msg instead.
                        if(t.data.size > 0){
                            listener?.modular05ListSuccess(t)
                        }else{
                            listener?.modular05ListFail("0")
                        }
                    }else{
                        listener?.modular05ListFail(t.msg)
                    }
                }
            })
    }
}
