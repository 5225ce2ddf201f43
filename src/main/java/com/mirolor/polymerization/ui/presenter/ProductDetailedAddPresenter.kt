/*
 * Forwards two requests from its view to ProductDetailedAddModel, loading a category's info and
 * adding to a category, each given as a JSON string. Before each model call the presenter
 * registers itself as listener, and the model's Fail or Success callback is relayed unchanged to
 * the view. With no model yet, before start(), the request is dropped.
 */
package com.mirolor.polymerization.ui.presenter

import com.mirolor.polymerization.bean.BaseDataBean
import com.mirolor.polymerization.bean.ProductCategoryInfoBean
import com.mirolor.polymerization.mvp.MvpPresenter
import com.mirolor.polymerization.ui.contract.ProductDetailedAddContract
import com.mirolor.polymerization.ui.listener.ProductDetailedAddOnListener
import com.mirolor.polymerization.ui.model.ProductDetailedAddModel

class ProductDetailedAddPresenter : MvpPresenter<ProductDetailedAddContract.view>(), ProductDetailedAddContract.presenter, ProductDetailedAddOnListener {
    var productDetailedAddModel:ProductDetailedAddModel?=null
    override fun start() {
        productDetailedAddModel= ProductDetailedAddModel()
    }

    /**
     * Calls the model's productCategoryInfo; success yields a ProductCategoryInfoBean, while
     * productCategoryAdd yields a BaseDataBean.
     */
    override fun postProductCategoryInfo(json: String) {
        productDetailedAddModel?.setListener(this)
        productDetailedAddModel?.productCategoryInfo(json)
    }

    override fun productCategoryInfoFail(msg: String) {
        view.productCategoryInfoError(msg)
    }

    override fun productCategoryInfoSuccess(data: ProductCategoryInfoBean) {
        view.productCategoryInfoSuccess(data)
    }

    override fun productCategoryAdd(json: String) {
        productDetailedAddModel?.setListener(this)
        productDetailedAddModel?.productCategoryAdd(json)
    }

    override fun productCategoryAddFail(msg: String) {
        view.productCategoryAddError(msg)
    }

    override fun productCategoryAddSuccess(data: BaseDataBean) {
        view.productCategoryAddSuccess(data)
    }
}
