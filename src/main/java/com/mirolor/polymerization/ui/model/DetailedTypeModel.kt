/*
 * Lists products and deletes a product. Each request goes through ApiService, and its outcome is
 * sent to the listener as a success or a fail call. Error text and server msg share the fail
 * callback.
 */
package com.mirolor.polymerization.ui.model

import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.mirolor.polymerization.api.ApiService
import com.mirolor.polymerization.base.MyDataObsever
import com.mirolor.polymerization.bean.BaseDataBean
import com.mirolor.polymerization.bean.ProducListBean
import com.mirolor.polymerization.mvp.MvpModel
import com.mirolor.polymerization.ui.listener.DetailedTypeOnListener

class DetailedTypeModel:MvpModel<DetailedTypeOnListener>() {
    //获取产品列表
    fun postProductList(json:String){
        RxHttpUtils.createApi(ApiService::class.java).producList(json).compose(Transformer.switchSchedulers<ProducListBean>())
            .subscribe(object :MyDataObsever<ProducListBean>(){
                override fun onError(errorMsg: String) {
                    listener?.producListFail(errorMsg)
                }

                override fun onSuccess(t: ProducListBean) {
                    if (t.code == 200){
                        // The check is on data itself rather than on a rows field. When data is
                        // empty on a 200 reply, producListFail is called with the literal "0".
                        if (t.data.size >0){
                            listener?.producListSuccess(t)
                        }else{
                            listener?.producListFail("0")
                        }
                    }else{
                        listener?.producListFail(t.msg)
                    }
                }
            })
    }
    //删除产品
    fun deleteProduct(map:HashMap<String,String>){
        RxHttpUtils.createApi(ApiService::class.java).deleteProduct(map).compose(Transformer.switchSchedulers<BaseDataBean>())
            .subscribe(object :MyDataObsever<BaseDataBean>(){
                override fun onError(errorMsg: String) {
                    listener?.deleteProductFail(errorMsg)
                }

                override fun onSuccess(t: BaseDataBean) {
                    if (t.code == 200){
                        // Success passes only t.msg, not the bean, so the listener receives no
                        // reply data after a delete.
                        listener?.deleteProductSuccess(t.msg)
                    }else{
                        listener?.deleteProductFail(t.msg)
                    }
                }

            })
    }
}
