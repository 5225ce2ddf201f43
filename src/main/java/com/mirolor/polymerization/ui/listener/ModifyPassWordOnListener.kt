/*
 * Phone code and password change callbacks; successes carry BaseDataBean, failures a message
 * string.
 */
package com.mirolor.polymerization.ui.listener

import com.mirolor.polymerization.bean.BaseDataBean

interface ModifyPassWordOnListener {
    fun getPhoneCodeSuccess(data: BaseDataBean)
    fun getPhoneCodeFail(msg:String)
    fun modifyPassWordSuccess(data: BaseDataBean)
    fun modifyPassWordFail(msg:String)
}
