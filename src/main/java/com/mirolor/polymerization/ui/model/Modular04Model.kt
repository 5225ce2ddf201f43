/*
 * Loads the Modular04 list with a single request that takes no arguments and reports the result to
 * the listener. Because the calls use listener?, the result is dropped when no listener is
 * attached.
 */
package com.mirolor.polymerization.ui.model

import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.mirolor.polymerization.api.ApiService
import com.mirolor.polymerization.base.MyDataObsever
import com.mirolor.polymerization.bean.Modular04Bean
import com.mirolor.polymerization.mvp.MvpModel
import com.mirolor.polymerization.ui.listener.Modular04OnListener

class Modular04Model : MvpModel<Modular04OnListener>() {

    fun modular04List(){
        RxHttpUtils.createApi(ApiService::class.java)
            .postModular04()
            .compose(Transformer.switchSchedulers())
            .subscribe(object : MyDataObsever<Modular04Bean>() {
                override fun onError(errorMsg: String) {
                    listener?.modular04ListFail(errorMsg)
                }
                override fun onSuccess(t: Modular04Bean) {
                    if(t.code == 200){
                        // Code 200 alone is not enough, because an empty data list is reported as
                        // a failure with the literal "0" while server errors pass t.msg. For
                        // example, code 200 with 0 items gives modular04ListFail("0").
                        if(t.data.size > 0){
                            listener?.modular04ListSuccess(t)
                        }else{
                            listener?.modular04ListFail("0")
                        }
                    }else{
                        listener?.modular04ListFail(t.msg)
                    }
                }
            })
    }
}
