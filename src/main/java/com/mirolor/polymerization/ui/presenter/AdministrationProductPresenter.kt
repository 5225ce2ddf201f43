/*
 * Handles listing and deleting product categories for its view. start() creates the model. Each
 * request assigns this presenter as the model's listener and then forwards the json or map. The
 * model's Success callbacks hand their beans to the view unchanged. Each Fail callback maps to the
 * view's Error method of the same stem, so a failure from either request reaches the view only as
 * a message string.
 */
package com.mirolor.polymerization.ui.presenter

import com.mirolor.polymerization.bean.BaseDataBean
import com.mirolor.polymerization.bean.ProductCategoryListBean
import com.mirolor.polymerization.mvp.MvpPresenter
import com.mirolor.polymerization.ui.contract.AdministrationProductContract
import com.mirolor.polymerization.ui.listener.AdministrationProductOnListner
import com.mirolor.polymerization.ui.model.AdministrationProductModel

class AdministrationProductPresenter:MvpPresenter<AdministrationProductContract.view>(),AdministrationProductContract.presenter,AdministrationProductOnListner {
    override fun postProductCategoryListFail(msg: String) {
        this.view.postProductCategoryListError(msg)
    }

    override fun postProductCategoryListSuccess(data: ProductCategoryListBean) {
        this.view.postProductCategoryListSuccess(data)
    }

    override fun deleteProductCategoryFail(msg: String) {
        this.view.deleteProductCategoryError(msg)
    }

    override fun deleteProductCategorySuccess(data: BaseDataBean) {
        this.view.deleteProductCategorySuccess(data)
    }

    /**
     * It is null until start(), and requests made before then are skipped without notice.
     */
    var administrationProductModel:AdministrationProductModel?=null


    override fun start() {
        administrationProductModel= AdministrationProductModel()
    }

    override fun postProductCategoryList(json: String) {
        // The listener is assigned on each call rather than in start(), so any call made after
        // start() routes its callbacks back here.
        administrationProductModel?.listener=this
        administrationProductModel?.postProductCategoryList(json)
    }

    override fun deleteProductCategory(map: HashMap<String, String>) {
        administrationProductModel?.listener=this
        // The HashMap goes to the model unchanged, and its result returns through
        // deleteProductCategorySuccess or deleteProductCategoryFail.
        administrationProductModel?.deleteProductCategory(map)
    }


}
