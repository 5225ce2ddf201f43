/*
 * Sends two JSON requests through the ApiService built by RxHttpUtils: a product category query
 * and the creation of a product record. Each method creates the API, applies
 * Transformer.switchSchedulers, and subscribes a MyDataObsever whose callbacks send the outcome to
 * the attached listener. A response with code 200 goes to the matching Success callback with the
 * whole bean. Any other code, and any error delivered to onError, goes to the Fail callback with
 * only a message string. The listener is read with a safe call, so when none is attached the
 * result is dropped.
 */
package com.mirolor.polymerization.ui.model

import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.mirolor.polymerization.api.ApiService
import com.mirolor.polymerization.base.MyDataObsever
import com.mirolor.polymerization.bean.BaseDataBean
import com.mirolor.polymerization.bean.ProductCategoryInfoBean
import com.mirolor.polymerization.mvp.MvpModel
import com.mirolor.polymerization.ui.listener.ProductDetailedAddOnListener

class ProductDetailedAddModel : MvpModel<ProductDetailedAddOnListener>() {
    /**
     * 产品分类信息查询
     */
    fun productCategoryInfo(json: String) {
        RxHttpUtils.createApi(ApiService::class.java)
                .postProductCategoryInfo(json)
                .compose(Transformer.switchSchedulers())
                .subscribe(object : MyDataObsever<ProductCategoryInfoBean>() {
                    override fun onSuccess(t: ProductCategoryInfoBean) {
                        if (t.code == 200) {
                            listener?.productCategoryInfoSuccess(t)
                        } else {
                            listener?.productCategoryInfoFail(t.msg)

                        }
                    }

                    override fun onError(errorMsg: String) {
                        listener?.productCategoryInfoFail(errorMsg)
                    }
                })
    }

    /**
     * 商品信息添加
     */
    fun productCategoryAdd(json: String) {
        // Calls the creatProducInfo endpoint and expects a BaseDataBean, yet it reports through
        // the productCategoryAdd callbacks, so listener code must pair these names by hand.
        RxHttpUtils.createApi(ApiService::class.java)
                .creatProducInfo(json)
                .compose(Transformer.switchSchedulers())
                .subscribe(object : MyDataObsever<BaseDataBean>() {
                    override fun onSuccess(t: BaseDataBean) {
                        if (t.code == 200) {
                            listener?.productCategoryAddSuccess(t)
                        } else {
                            listener?.productCategoryAddFail(t.msg)

                        }
                    }

                    override fun onError(errorMsg: String) {
                        listener?.productCategoryAddFail(errorMsg)
                    }
                })
    }
}
