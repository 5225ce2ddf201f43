/*
 * Adds detailed info to a product category and loads product category info, both from JSON. Adding
 * succeeds with a BaseDataBean, and loading succeeds with the same ProductCategoryInfoBean that
 * ProductAddContract uses.
 */
package com.mirolor.polymerization.ui.contract

import com.mirolor.polymerization.bean.BaseDataBean
import com.mirolor.polymerization.bean.ProductCategoryInfoBean
import com.mirolor.polymerization.mvp.MvpView

class ProductDetailedAddContract {

    interface presenter {
        fun productCategoryAdd(json : String)
        fun postProductCategoryInfo(json: String)
    }


    interface view : MvpView {
        //添加产品种类的详细信息
        fun productCategoryAddSuccess(data: BaseDataBean)
        fun productCategoryAddError(msg: String)

        //获取产品详情信息
        fun productCategoryInfoSuccess(data: ProductCategoryInfoBean)
        fun productCategoryInfoError(msg: String)
    }

}
