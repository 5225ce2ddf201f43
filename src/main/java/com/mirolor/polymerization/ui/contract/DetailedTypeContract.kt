/*
 * Lists and deletes products. The list request takes JSON and returns a ProducListBean, while the
 * delete takes a HashMap and reports back only strings, for success and error alike.
 */
package com.mirolor.polymerization.ui.contract

import com.mirolor.polymerization.bean.ProducListBean
import com.mirolor.polymerization.mvp.MvpView

import java.util.HashMap

class DetailedTypeContract {

    interface Presenter {
        fun postProductList(json: String)
        fun deleteProduct(map: HashMap<String,String>)
    }

    interface View : MvpView {
        //获取产品详情
        fun producListSuccess(data: ProducListBean)
        fun producListError(msg: String)
        //删除产品详情
        fun deleteProductSuccess(msg: String)
        fun deleteProductError(msg: String)
    }
}
