/*
 * Callback pairs for category info and category addition: info success gets
 * ProductCategoryInfoBean, addition success BaseDataBean, failures strings.
 */
package com.mirolor.polymerization.ui.listener

import com.mirolor.polymerization.bean.BaseDataBean
import com.mirolor.polymerization.bean.ProductCategoryInfoBean

interface ProductDetailedAddOnListener {
    fun productCategoryInfoSuccess(data: ProductCategoryInfoBean)
    fun productCategoryInfoFail(msg:String)
    fun productCategoryAddSuccess(data: BaseDataBean)
    fun productCategoryAddFail(msg:String)
}
