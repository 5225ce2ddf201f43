/*
 * Checks whether a label is already bound and binds a label. Each method sends its argument
 * through ApiService and reports the reply to the attached listener as a success or a fail call.
 * Both methods build the API, apply the library's scheduler switch and subscribe with a
 * MyDataObsever. Its onError passes on error text, and its onSuccess checks for code 200. Nothing
 * is returned, and if no listener is set the result is dropped.
 */
package com.mirolor.polymerization.ui.model

import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.mirolor.polymerization.api.ApiService
import com.mirolor.polymerization.base.MyDataObsever
import com.mirolor.polymerization.bean.BaseDataBean
import com.mirolor.polymerization.bean.labelIfBindingBean
import com.mirolor.polymerization.mvp.MvpModel
import com.mirolor.polymerization.ui.listener.AddLabeType01OnListerer

class AddLabeType01Model:MvpModel<AddLabeType01OnListerer>() {
    //获取标签是否已经绑定
    fun ifBindingLabel(map:HashMap<String,String>){
        RxHttpUtils.createApi(ApiService::class.java).labelIfBinding(map).compose(Transformer.switchSchedulers<labelIfBindingBean>())
            .subscribe(object :MyDataObsever<labelIfBindingBean>(){
                override fun onError(errorMsg: String) {
                    listener?.ifBindingLabelFail(errorMsg)
                }

                override fun onSuccess(t: labelIfBindingBean) {
                    if (t.code == 200){
                        // A 200 reply counts as success only when data equals "0". Any other value
                        // takes the fail callback with the fixed text "1" rather than the server
                        // msg, so the listener can tell "already bound" apart from other failures.
                        if (t.data == "0"){
                            listener?.ifBindingLabelSuccess(t.msg)
                        }else{
                            listener?.ifBindingLabelFail("1")
                        }
                    }else{
                        listener?.ifBindingLabelFail(t.msg)
                    }
                }

            })
    }
    //绑定标签
    fun bindinglabel(json:String){
        RxHttpUtils.createApi(ApiService::class.java).bindingLabel(json).compose(Transformer.switchSchedulers<BaseDataBean>())
            .subscribe(object :MyDataObsever<BaseDataBean>(){
                override fun onError(errorMsg: String) {
                    listener?.bindingLableFail(errorMsg)
                }

                override fun onSuccess(t: BaseDataBean) {
                    if (t.code == 200){
                        // Success passes on only the server msg, not the whole bean.
                        listener?.bindingLableSuccess(t.msg)
                    }else{
                        listener?.bindingLableFail(t.msg)
                    }
                }

            })
    }
}
