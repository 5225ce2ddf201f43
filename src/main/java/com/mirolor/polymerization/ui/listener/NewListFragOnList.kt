/*
 * News list and read-news callbacks; only the list success carries a bean, the others strings.
 */
package com.mirolor.polymerization.ui.listener

import com.mirolor.polymerization.bean.NewListBean

interface NewListFragOnList {
    fun getNewListFragSuccess(data:NewListBean)
    fun getNewListFragFail(msg:String)
    fun readNewsSuccess(msg:String)
    fun readNewsFail(msg:String)
}
