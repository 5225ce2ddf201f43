/*
 * Four callback pairs covering product categories, the product list, the product warning list and
 * cold chain creation. Each success receives its own bean type and each failure a message string,
 * so an implementer must override all eight methods.
 */
package com.mirolor.polymerization.ui.listener

import com.mirolor.polymerization.bean.CreateColdChainBean
import com.mirolor.polymerization.bean.ProducListBean
import com.mirolor.polymerization.bean.ProductCategoryListBean
import com.mirolor.polymerization.bean.WarningSettingListBean

interface ProductAddInfoOnListener {
    fun postProductCategoryListSuccess(data:ProductCategoryListBean)
    fun postProductCategoryListFail(msg:String)
    fun producListSuccess(data: ProducListBean)
    fun producListFail(msg: String)
    fun getProductWarningListSuccess(data:WarningSettingListBean)
    fun getProductWarningListFail(msg:String)
    fun createColdChainSuccess(data:CreateColdChainBean)
    fun createColdChainFail(msg:String)
}
