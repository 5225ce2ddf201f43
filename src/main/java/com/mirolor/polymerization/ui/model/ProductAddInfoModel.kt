/*
 * Supplies the data a product-add screen needs (warning settings, product categories and cold
 * chain products) and creates a cold chain record. The four requests are independent: none stores
 * results or reads another's output, so they can be issued in any order, and each reports only
 * through the attached listener. Three of them take a JSON string body, while the warning list
 * takes no arguments.
 */
package com.mirolor.polymerization.ui.model

import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.mirolor.polymerization.api.ApiService
import com.mirolor.polymerization.base.MyDataObsever
import com.mirolor.polymerization.bean.CreateColdChainBean
import com.mirolor.polymerization.bean.ProducListBean
import com.mirolor.polymerization.bean.ProductCategoryListBean
import com.mirolor.polymerization.bean.WarningSettingListBean
import com.mirolor.polymerization.mvp.MvpModel
import com.mirolor.polymerization.ui.listener.ProductAddInfoOnListener

class ProductAddInfoModel : MvpModel<ProductAddInfoOnListener>() {

    /**
     * Requests the warning setting list. Code 200 passes the whole bean on even if its list is
     * empty, unlike the Modular list models, which fail on empty data.
     */
    fun getProductWarningList(){
        RxHttpUtils.createApi(ApiService::class.java)
            .postProductWarningList()
            .compose(Transformer.switchSchedulers())
            .subscribe(object : MyDataObsever<WarningSettingListBean>() {
                override fun onError(errorMsg: String) {
                    listener?.getProductWarningListFail(errorMsg)
                }
                override fun onSuccess(t: WarningSettingListBean) {
                    if(t.code == 200){
                        listener?.getProductWarningListSuccess(t)
                    }else{
                        listener?.getProductWarningListFail(t.msg)
                    }
                }
            })
    }


    /**
     * 获取产品类别列表
     */
    fun postProductCategoryList(json : String) {
        // Sends the JSON body unchanged. The category list bean goes to the listener whenever code
        // is 200, and any other code sends its msg to postProductCategoryListFail.
        RxHttpUtils.createApi(ApiService::class.java)
            .postProductCategoryList(json)
            .compose(Transformer.switchSchedulers())
            .subscribe(object : MyDataObsever<ProductCategoryListBean>() {
                override fun onError(errorMsg: String) {
                    listener?.postProductCategoryListFail(errorMsg)
                }
                override fun onSuccess(t: ProductCategoryListBean) {
                    if (t.code == 200) {
                        listener?.postProductCategoryListSuccess(t)
                    } else {
                        listener?.postProductCategoryListFail(t.msg)
                    }
                }

            })

    }

    /**
     * 获取冷链产品列表
     */
    fun postProductList(json : String){
        // Calls the producList endpoint, so results come back through the producList callbacks
        // rather than callbacks named after this method.
        RxHttpUtils.createApi(ApiService::class.java)
            .producList(json)
            .compose(Transformer.switchSchedulers())
            .subscribe(object : MyDataObsever<ProducListBean>() {
                override fun onError(errorMsg: String) {
                    listener?.producListFail(errorMsg)
                }
                override fun onSuccess(t: ProducListBean) {
                    if(t.code == 200){
                        listener?.producListSuccess(t)
                    }else{
                        listener?.producListFail(t.msg)
                    }
                }
            })
    }

    /**
     * 创建冷链信息
     */
    fun createColdChain(json : String){
        // The caller builds the full JSON for the new record; this model does no checking of its
        // own and reports either the created bean or the server msg.
        RxHttpUtils.createApi(ApiService::class.java)
            .createColdChain(json)
            .compose(Transformer.switchSchedulers())
            .subscribe(object : MyDataObsever<CreateColdChainBean>() {
                override fun onError(errorMsg: String) {
                    listener?.createColdChainFail(errorMsg)
                }
                override fun onSuccess(t: CreateColdChainBean) {
                    if(t.code == 200){
                        listener?.createColdChainSuccess(t)
                    }else{
                        listener?.createColdChainFail(t.msg)
                    }
                }
            })
    }

}
