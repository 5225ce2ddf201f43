/*
 * Creates, modifies, deletes and reads product categories through ApiService. The create, modify
 * and detail calls are instance methods that route each response to the attached listener by code,
 * with 200 as the only success value. The delete call lives in the companion object, so it can run
 * without a model instance but has no listener to report to.
 */
package com.mirolor.polymerization.ui.model

import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.mirolor.polymerization.api.ApiService
import com.mirolor.polymerization.base.MyDataObsever
import com.mirolor.polymerization.bean.BaseDataBean
import com.mirolor.polymerization.bean.ProductCategoryInfoBean
import com.mirolor.polymerization.mvp.MvpModel
import com.mirolor.polymerization.ui.listener.ProductAddOnLisener

class ProductAddModel : MvpModel<ProductAddOnLisener>() {


    /**创建产品类别*/
    fun postCreatProductCategory(json : String){
        RxHttpUtils.createApi(ApiService::class.java)
            .creatProductCategory(json)
            .compose(Transformer.switchSchedulers())
            .subscribe(object : MyDataObsever<BaseDataBean>() {
                override fun onError(errorMsg: String) {
                    listener?.creatProductCategoryFail(errorMsg)
                }
                override fun onSuccess(t: BaseDataBean) {
                    // Any code other than 200, such as 400, goes to creatProductCategoryFail with
                    // the server msg; the bean itself is passed on only when the request succeeds.
                    if(t.code == 200){
                        listener?.creatProductCategorySuccess(t)
                    }else{
                        listener?.creatProductCategoryFail(t.msg)
                    }
                }
            })
    }



    /**修改产品类别信息*/
    fun postModifyProductCategory(json : String){
        // Uses the same JSON string body as creation, and the modify callbacks receive only the
        // base bean, with no updated category data.
        RxHttpUtils.createApi(ApiService::class.java)
            .modifyProductCategory(json)
            .compose(Transformer.switchSchedulers())
            .subscribe(object : MyDataObsever<BaseDataBean>() {
                override fun onError(errorMsg: String) {
                    listener?.modifyProductCategoryFail(errorMsg)
                }
                override fun onSuccess(t: BaseDataBean) {
                    if(t.code == 200){
                        listener?.modifyProductCategorySuccess(t)
                    }else{
                        listener?.modifyProductCategoryFail(t.msg)
                    }
                }
            })
    }


    /**删除产品类别*/
    companion object{
        /**
         * Takes its request parameters as a map rather than JSON. Both callbacks ignore the
         * outcome, so the caller learns nothing of whether the delete succeeded.
         */
        fun deleteModifyProductCategory(map : HashMap<String,String>){
            RxHttpUtils.createApi(ApiService::class.java)
                .deleteProductCategory(map)
                .compose(Transformer.switchSchedulers())
                .subscribe(object : MyDataObsever<BaseDataBean>() {
                    override fun onSuccess(t: BaseDataBean) {
                        t.code
                    }

                    override fun onError(errorMsg: String) {

                    }
                })
        }
    }


    /**
     * 获取产品类别详细信息
     */
    fun productCategoryInfo(json : String){
        // Fetches one category's details from a JSON body. productCategoryInfoSuccess receives the
        // parsed ProductCategoryInfoBean when code is 200; otherwise the msg goes to
        // productCategoryInfoFail.
        RxHttpUtils.createApi(ApiService::class.java)
            .postProductCategoryInfo(json)
            .compose(Transformer.switchSchedulers())
            .subscribe(object : MyDataObsever<ProductCategoryInfoBean>() {
                override fun onError(errorMsg: String) {
                    listener?.productCategoryInfoFail(errorMsg)
                }
                override fun onSuccess(t: ProductCategoryInfoBean) {
                    if(t.code == 200){
                        listener?.productCategoryInfoSuccess(t)
                    }else{
                        listener?.productCategoryInfoFail(t.msg)
                    }
                }
            })
    }



}
