/*
 * Creates, loads and modifies a product category, each from a JSON string. Create and modify both
 * succeed with a BaseDataBean, while loading yields a ProductCategoryInfoBean. The view's callback
 * names drop the post prefix, so postCreatProductCategory answers through
 * creatProductCategorySuccess and pairs match by the rest of the name.
 */
package com.mirolor.polymerization.ui.contract

import com.mirolor.polymerization.bean.BaseDataBean
import com.mirolor.polymerization.bean.ProductCategoryInfoBean
import com.mirolor.polymerization.mvp.MvpView

class ProductAddContract {

    //逻辑
    interface presenter {
        //创建产品种类
        fun postCreatProductCategory(json: String)
        //获取商品种类信息
        fun postProductCategoryInfo(json: String)
        //修改产品种类信息
        fun postModifyProductCategory(json: String)
    }

    //交互
    interface view : MvpView {
        //创建产品种类
        fun creatProductCategorySuccess(data: BaseDataBean)
        fun creatProductCategoryError(msg: String)
        //获取产品种类信息
        fun productCategoryInfoSuccess(data: ProductCategoryInfoBean)
        fun productCategoryInfoError(msg: String)
        //修改产品种类信息
        fun modifyProductCategorySuccess(data: BaseDataBean)
        fun modifyProductCategoryError(msg: String)
    }
}
