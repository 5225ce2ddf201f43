/*
 * Lists product categories and deletes one. Both methods send their input to ApiService and report
 * to the listener. Code 200 leads to the success callback with the whole reply bean. Any other
 * code leads to the fail callback with the server msg, and transport errors reach the same fail
 * callback through onError.
 */
package com.mirolor.polymerization.ui.model

import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.mirolor.polymerization.api.ApiService
import com.mirolor.polymerization.base.MyDataObsever
import com.mirolor.polymerization.bean.BaseDataBean
import com.mirolor.polymerization.bean.ProductCategoryListBean
import com.mirolor.polymerization.mvp.MvpModel
import com.mirolor.polymerization.ui.listener.AdministrationProductOnListner

class AdministrationProductModel:MvpModel<AdministrationProductOnListner>() {
    //获取商品类列表
    fun postProductCategoryList(json:String){
        RxHttpUtils.createApi(ApiService::class.java).postProductCategoryList(json).compose(Transformer.switchSchedulers<ProductCategoryListBean>())
            .subscribe(object :MyDataObsever<ProductCategoryListBean>(){
                override fun onError(errorMsg: String) {
                    listener?.postProductCategoryListFail(errorMsg)
                }

                override fun onSuccess(t: ProductCategoryListBean) {
                    if (t.code == 200){
                        // No emptiness check is made here, so a 200 reply with an empty category
                        // list still counts as success. The listener has to handle the empty case.
                        listener?.postProductCategoryListSuccess(t)
                    }else{
                        listener?.postProductCategoryListFail(t.msg)
                    }
                }

            })
    }
    //删除商品类
    fun deleteProductCategory(map:HashMap<String,String>){
        // The delete request takes its parameters as a String map, while the list request takes a
        // JSON string.
        RxHttpUtils.createApi(ApiService::class.java).deleteProductCategory(map).compose(Transformer.switchSchedulers<BaseDataBean>())
            .subscribe(object :MyDataObsever<BaseDataBean>(){
                override fun onError(errorMsg: String) {
                    listener?.deleteProductCategoryFail(errorMsg)
                }

                override fun onSuccess(t: BaseDataBean) {
                    if (t.code == 200){
                        listener?.deleteProductCategorySuccess(t)
                    }else{
                        listener?.deleteProductCategoryFail(t.msg)
                    }
                }

            })
    }
}
