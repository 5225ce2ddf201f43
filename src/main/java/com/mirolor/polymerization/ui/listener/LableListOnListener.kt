/*
 * Label list callbacks; the success receives a BindNumberInfoBean, the failure a message.
 */
package com.mirolor.polymerization.ui.listener

import com.mirolor.polymerization.bean.BindNumberInfoBean

interface LableListOnListener {
    fun postLableListSuccess(data:BindNumberInfoBean)
    fun postLableListFail(msg:String)
}
