/*
 * Routes four product requests from its view to ProductAddInfoModel and the answers back: the
 * warning list, the category list, the product list and creating a cold chain. Every request
 * method sets this presenter as the model's listener and then calls the model, passing any JSON
 * string through untouched. The model answers through a Fail/Success pair per request, and each is
 * relayed unchanged to the matching view method.
 */
package com.mirolor.polymerization.ui.presenter

import com.mirolor.polymerization.bean.CreateColdChainBean
import com.mirolor.polymerization.bean.ProducListBean
import com.mirolor.polymerization.bean.ProductCategoryListBean
import com.mirolor.polymerization.bean.WarningSettingListBean
import com.mirolor.polymerization.mvp.MvpPresenter
import com.mirolor.polymerization.ui.contract.ProductAddInfoContract
import com.mirolor.polymerization.ui.listener.ProductAddInfoOnListener
import com.mirolor.polymerization.ui.model.ProductAddInfoModel

class ProductAddInfoPresenter : MvpPresenter<ProductAddInfoContract.View>(), ProductAddInfoContract.Presenter, ProductAddInfoOnListener {
    /**
     * Replaced with a fresh instance on each start(); null before that, in which case the safe
     * calls drop the request with no callback.
     */
    var productAddInfoModel:ProductAddInfoModel?=null
    override fun start() {
        productAddInfoModel= ProductAddInfoModel()
    }

    override fun getProductWarningList() {
        productAddInfoModel?.setListener(this)
        productAddInfoModel?.getProductWarningList()
    }

    override fun getProductWarningListFail(msg: String) {
        view.getProductWarningListError(msg)
    }

    override fun getProductWarningListSuccess(data: WarningSettingListBean) {
        view.getProductWarningListSuccess(data)
    }

    override fun postProductCategoryList(json: String) {
        productAddInfoModel?.setListener(this)
        productAddInfoModel?.postProductCategoryList(json)
    }

    override fun postProductCategoryListFail(msg: String) {
        view.postProductCategoryListError(msg)
    }

    override fun postProductCategoryListSuccess(data: ProductCategoryListBean) {
        view.postProductCategoryListSuccess(data)
    }

    /**
     * Its answers arrive through producListFail and producListSuccess rather than a
     * postProductList-named pair.
     */
    override fun postProductList(json: String) {
        productAddInfoModel?.setListener(this)
        productAddInfoModel?.postProductList(json)
    }

    override fun producListFail(msg: String) {
        view.producListError(msg)
    }

    override fun producListSuccess(data: ProducListBean) {
        view.producListSuccess(data)
    }

    override fun createColdChain(json: String) {
        productAddInfoModel?.setListener(this)
        productAddInfoModel?.createColdChain(json)
    }

    override fun createColdChainFail(msg: String) {
        view.createColdChainError(msg)
    }

    override fun createColdChainSuccess(data: CreateColdChainBean) {
        view.createColdChainSuccess(data)
    }
}
