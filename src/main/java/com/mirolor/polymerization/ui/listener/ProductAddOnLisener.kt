/*
 * Callback pairs for creating, fetching and modifying a product category; create and modify
 * successes share BaseDataBean, the info success receives ProductCategoryInfoBean, and all
 * failures receive strings.
 */
package com.mirolor.polymerization.ui.listener

import com.mirolor.polymerization.bean.BaseDataBean
import com.mirolor.polymerization.bean.ProductCategoryInfoBean

interface ProductAddOnLisener {
    fun creatProductCategorySuccess(data: BaseDataBean)
    fun creatProductCategoryFail(msg:String)
    fun productCategoryInfoSuccess(data: ProductCategoryInfoBean)
    fun productCategoryInfoFail(msg:String)
    fun modifyProductCategorySuccess(data: BaseDataBean)
    fun modifyProductCategoryFail(msg:String)
}
