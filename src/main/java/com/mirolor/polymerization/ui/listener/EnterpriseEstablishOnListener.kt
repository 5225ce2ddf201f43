package com.mirolor.polymerization.ui.listener

import com.mirolor.polymerization.bean.BaseDataBean

/**
 * Four request pairs where every success passes BaseDataBean, so the payload type alone cannot
 * tell them apart.
 */
interface EnterpriseEstablishOnListener {
    fun getCompanyInfoSuccess(data:BaseDataBean)
    fun getCompanyInfoFile(msg:String)
    fun getEmalCodeSuccess(data: BaseDataBean)
    fun getEmalCodeFile(msg:String)
    fun getPhoneCodeSuccess(data: BaseDataBean)
    fun getPhoneCodeFile(msg:String)
    fun postCompanyModifySuccess(data: BaseDataBean)
    fun postCompanyModifyFile(msg:String)
}
