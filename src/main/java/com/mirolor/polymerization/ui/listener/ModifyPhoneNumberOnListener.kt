/*
 * Phone code and phone number change callbacks, each success carrying BaseDataBean and each
 * failure a message string.
 */
package com.mirolor.polymerization.ui.listener

import com.mirolor.polymerization.bean.BaseDataBean

interface ModifyPhoneNumberOnListener {
    fun getPhoneCodeSuccess(data: BaseDataBean)
    fun getPhoneCodeFail(msg:String)
    fun modifyPhoneNumberSuccess(data: BaseDataBean)
    fun modifyPhoneNumberFail(msg:String)
}
