/*
 * Callback pairs for listing and deleting product categories; successes carry a bean, failures a
 * message string.
 */
package com.mirolor.polymerization.ui.listener

import com.mirolor.polymerization.bean.BaseDataBean
import com.mirolor.polymerization.bean.ProductCategoryListBean

interface AdministrationProductOnListner {

    fun postProductCategoryListSuccess(data:ProductCategoryListBean)
    fun postProductCategoryListFail(msg:String)
    fun deleteProductCategorySuccess(data:BaseDataBean)
    fun deleteProductCategoryFail(msg: String)
}
