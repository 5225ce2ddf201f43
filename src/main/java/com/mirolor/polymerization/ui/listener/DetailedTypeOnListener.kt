/*
 * Delete and list callbacks; only the list success gets a bean, the rest get strings.
 */
package com.mirolor.polymerization.ui.listener

import com.mirolor.polymerization.bean.ProducListBean

interface DetailedTypeOnListener {
    fun deleteProductSuccess(msg:String)
    fun deleteProductFail(msg:String)
    fun producListSuccess(data:ProducListBean)
    fun producListFail(msg:String)
}
