/*
 * Gathers four requests. It creates a cold-chain record, loads the product category list and the
 * product list, each from JSON, and loads the warning list with no input. Each request has a
 * success callback with its own bean and an error callback with a message. The product list
 * answers through producListSuccess, and View declares its callbacks in a different order from
 * Presenter.
 */
package com.mirolor.polymerization.ui.contract

import com.mirolor.polymerization.bean.CreateColdChainBean
import com.mirolor.polymerization.bean.ProducListBean
import com.mirolor.polymerization.bean.ProductCategoryListBean
import com.mirolor.polymerization.bean.WarningSettingListBean
import com.mirolor.polymerization.mvp.MvpView

class ProductAddInfoContract {

    interface Presenter {
        //创建冷链车信息
        fun createColdChain(json: String)
        //产品一级列表
        fun postProductCategoryList(json: String)
        //产品详情列表
        fun postProductList(json: String)
        //警报预警列表
        fun getProductWarningList()
    }

    //数据交互
    interface View : MvpView {
        //创建冷链车信息
        fun createColdChainSuccess(data: CreateColdChainBean)
        fun createColdChainError(msg: String)
        //产品一级类别
        fun postProductCategoryListSuccess(data: ProductCategoryListBean)
        fun postProductCategoryListError(msg: String)
        //警报预警列表
        fun getProductWarningListSuccess(data: WarningSettingListBean)
        fun getProductWarningListError(msg: String)
        //产品类别详情列表
        fun producListSuccess(data: ProducListBean)
        fun producListError(msg: String)
    }
}
