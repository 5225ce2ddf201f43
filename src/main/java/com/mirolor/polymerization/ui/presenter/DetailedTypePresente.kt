/*
 * Handles loading and deleting products for the detailed type view. start() must create
 * DetailedTypeModel first, or both requests are skipped through ?. calls. Each request makes this
 * presenter the model's listener and then forwards. The model's results return through four
 * callbacks that map Fail to the view's Error methods.
 */
package com.mirolor.polymerization.ui.presenter

import com.mirolor.polymerization.bean.ProducListBean
import com.mirolor.polymerization.mvp.MvpPresenter
import com.mirolor.polymerization.ui.contract.DetailedTypeContract
import com.mirolor.polymerization.ui.listener.DetailedTypeOnListener
import com.mirolor.polymerization.ui.model.DetailedTypeModel

class DetailedTypePresente:MvpPresenter<DetailedTypeContract.View>(),DetailedTypeContract.Presenter,DetailedTypeOnListener {

    var  detailedTypeModel:DetailedTypeModel?=null

    override fun postProductList(json: String) {
        detailedTypeModel?.listener=this
        // The product list comes back as a ProducListBean through producListSuccess, or as a
        // message through producListFail.
        detailedTypeModel?.postProductList(json)
    }

    override fun deleteProduct(map: HashMap<String, String>) {
        detailedTypeModel?.listener=this
        // Its result comes back as a plain message string.
        detailedTypeModel?.deleteProduct(map)
    }

    override fun producListSuccess(data: ProducListBean) {
        this.view.producListSuccess(data)
    }

    override fun producListFail(msg: String) {
        this.view.producListError(msg)
    }

    /**
     * The delete callbacks carry only a message string, on success as well as on failure.
     */
    override fun deleteProductSuccess(msg: String) {
        this.view.deleteProductSuccess(msg)
    }

    override fun deleteProductFail(msg: String) {
        this.view.deleteProductError(msg)
    }

    override fun start() {
        detailedTypeModel= DetailedTypeModel()
    }
}
