/*
 * Four success-failure callback pairs for company info submission, email code, phone code and
 * company modification; every success passes a BaseDataBean and every failure a message string.
 */
package com.mirolor.polymerization.ui.listener

import com.mirolor.polymerization.bean.BaseDataBean

interface EnterpriseEstablishOnListener {
    fun postCompanyInfoSuccess(data:BaseDataBean)
    fun postCompanyInfoFail(msg:String)
    fun getEmalCodeSuccess(data: BaseDataBean)
    fun getEmalCodeFail(msg:String)
    fun getPhoneCodeSuccess(data: BaseDataBean)
    fun getPhoneCodeFail(msg:String)
    fun postCompanyModifySuccess(data: BaseDataBean)
    fun postCompanyModifyFail(msg:String)
}
