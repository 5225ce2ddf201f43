/*
 * Forwards category work from its view to ProductAddModel: creating a category, modifying one and
 * loading one category's info, each from a JSON string. Each request re-registers this presenter
 * as the model's listener, so whichever model start() last built reports back here. Each
 * Fail/Success callback goes unchanged to the view.
 */
package com.mirolor.polymerization.ui.presenter

import com.mirolor.polymerization.bean.BaseDataBean
import com.mirolor.polymerization.bean.ProductCategoryInfoBean
import com.mirolor.polymerization.mvp.MvpPresenter
import com.mirolor.polymerization.ui.contract.ProductAddContract
import com.mirolor.polymerization.ui.listener.ProductAddOnLisener
import com.mirolor.polymerization.ui.model.ProductAddModel

class ProductAddPresenter : MvpPresenter<ProductAddContract.view>(), ProductAddContract.presenter, ProductAddOnLisener {

    var productAddModel:ProductAddModel?=null
    override fun start() {
        productAddModel= ProductAddModel()
    }

    override fun postCreatProductCategory(json: String) {
        productAddModel?.setListener(this)
        productAddModel?.postCreatProductCategory(json)
    }

    override fun creatProductCategoryFail(msg: String) {
       view.creatProductCategoryError(msg)
    }

    /**
     * Creation and modification both answer with a BaseDataBean, so the view tells them apart only
     * by which method is called.
     */
    override fun creatProductCategorySuccess(data: BaseDataBean) {
        view.creatProductCategorySuccess(data)
    }

    override fun postModifyProductCategory(json: String) {
        productAddModel?.setListener(this)
        productAddModel?.postModifyProductCategory(json)
    }

    override fun modifyProductCategoryFail(msg: String) {
        view.modifyProductCategoryError(msg)
    }

    override fun modifyProductCategorySuccess(data: BaseDataBean) {
        view.modifyProductCategorySuccess(data)
    }

    /**
     * The presenter's postProductCategoryInfo maps onto the model's productCategoryInfo.
     */
    override fun postProductCategoryInfo(json: String) {
        productAddModel?.setListener(this)
        productAddModel?.productCategoryInfo(json)
    }

    override fun productCategoryInfoFail(msg: String) {
        view.productCategoryInfoError(msg)
    }

    override fun productCategoryInfoSuccess(data: ProductCategoryInfoBean) {
        view.productCategoryInfoSuccess(data)
    }

}
