/*
 * Pairs two requests with their view callbacks: a product-category list request sent as a JSON
 * string, and a category delete sent as a HashMap. The view gets a ProductCategoryListBean or a
 * BaseDataBean on success, or an error message.
 */
package com.mirolor.polymerization.ui.contract

import com.mirolor.polymerization.bean.BaseDataBean
import com.mirolor.polymerization.bean.ProductCategoryListBean
import com.mirolor.polymerization.mvp.MvpView

import java.util.HashMap

class AdministrationProductContract {

    /**
     * The lowercase name is the real type name, so implementers write
     * AdministrationProductContract.presenter and AdministrationProductContract.view.
     */
    interface presenter {
        //获取商品种类列表
        fun postProductCategoryList(json: String)
        //删除一级列表数据
        fun deleteProductCategory(map: HashMap<String,String>)
    }

    interface view : MvpView {
        //获取商品类型列表
        fun postProductCategoryListSuccess(data: ProductCategoryListBean)
        fun postProductCategoryListError(msg: String)
        //删除一级列表数据
        fun deleteProductCategorySuccess(data: BaseDataBean)
        fun deleteProductCategoryError(msg: String)
    }

}
