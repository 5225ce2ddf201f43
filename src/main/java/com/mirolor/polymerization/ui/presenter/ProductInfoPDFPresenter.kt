/*
 * Mediates six requests between its view and ProductInfoPDFModel: the product info, binding a
 * number, map info, temperature info, changing transport state and resolving a warning. Every
 * request method first makes this presenter the model's listener and then calls the model with the
 * given map or JSON string. The model answers through a Fail/Success pair named after the request,
 * which is passed unchanged to the matching view method. Requests sent before start() creates the
 * model are dropped by the safe calls, with no callback.
 */
package com.mirolor.polymerization.ui.presenter

import com.mirolor.polymerization.bean.BindNumberInfoBean
import com.mirolor.polymerization.bean.ColdChainInfoBean
import com.mirolor.polymerization.bean.MapInfoBean
import com.mirolor.polymerization.bean.TemperatureInfoBean
import com.mirolor.polymerization.mvp.MvpPresenter
import com.mirolor.polymerization.ui.contract.ProductInfoPDFContract
import com.mirolor.polymerization.ui.listener.ProductInfoPDFOnListener
import com.mirolor.polymerization.ui.model.ProductInfoPDFModel

class ProductInfoPDFPresenter : MvpPresenter<ProductInfoPDFContract.view>(), ProductInfoPDFContract.presenter, ProductInfoPDFOnListener {
    var productInfoPDFModel:ProductInfoPDFModel?=null
    override fun start() {
        productInfoPDFModel= ProductInfoPDFModel()
    }

    override fun postProductInfoPDF(map: HashMap<String, String>) {
        productInfoPDFModel?.setListener(this)
        productInfoPDFModel?.postProductInfoPDF(map)
    }

    override fun postProductInfoPDFFail(msg: String) {
        view.postProductInfoPDFError(msg)
    }

    override fun postProductInfoPDFSuccess(data: ColdChainInfoBean) {
        view.postProductInfoPDFSuccess(data)
    }

    /**
     * Takes a Map, not a HashMap like postProductInfoPDF, and forwards it to the model's
     * postBindingNumber.
     */
    override fun postBindNumber(map: Map<String, String>) {
        productInfoPDFModel?.setListener(this)
        productInfoPDFModel?.postBindingNumber(map)
    }

    override fun postBindNumberFail(msg: String) {
        view.postBindNumberError(msg)
    }

    override fun postBindNumberSuccess(data: BindNumberInfoBean) {
        view.postBindNumberSuccess(data)
    }

    /**
     * Map and temperature info take a JSON string, while the product info and number binding
     * requests take maps.
     */
    override fun postMapInfo(json: String) {
        productInfoPDFModel?.setListener(this)
        productInfoPDFModel?.postMapInfo(json)
    }

    override fun postMapInfoFail(msg: String) {
        view.postMapInfoError(msg)
    }

    override fun postMapInfoSuccess(data: MapInfoBean) {
        view.postMapInfoSuccess(data)
    }

    override fun postTemperatureInfo(json: String) {
        productInfoPDFModel?.setListener(this)
        productInfoPDFModel?.postTemperatureInfo(json)
    }

    override fun postTemperatureInfoFail(msg: String) {
        view.postTemperatureInfoError(msg)
    }

    override fun postTemperatureInfoSuccess(data: TemperatureInfoBean) {
        view.postTemperatureInfoSuccess(data)
    }

    override fun transportStateModify(map: Map<String, String>) {
        productInfoPDFModel?.setListener(this)
        productInfoPDFModel?.transportStateModify(map)
    }

    override fun transportStateModifyFail(msg: String) {
        view.transportStateModifyError(msg)
    }

    /**
     * Like warningSolveSuccess, this reports success as a plain message string rather than a bean.
     */
    override fun transportStateModifySuccess(msg: String) {
        view.transportStateModifySuccess(msg)
    }

    override fun warningSolve(json: String) {
        productInfoPDFModel?.setListener(this)
        productInfoPDFModel?.warningSolve(json)
    }

    override fun warningSolveFail(msg: String) {
        view.warningSolveError(msg)
    }

    override fun warningSolveSuccess(msg: String) {
        view.warningSolveSuccess(msg)
    }

}
