/*
 * Backs enterprise creation and editing: the presenter requests phone or email verification codes
 * and submits new or modified company info, all as JSON strings. Every success callback receives a
 * BaseDataBean and every error callback a message string, so the view tells the four outcomes
 * apart only by which method is called.
 */
package com.mirolor.polymerization.ui.contract

import com.mirolor.polymerization.bean.BaseDataBean
import com.mirolor.polymerization.mvp.MvpView

class EnterpriseEstablishContract {

    interface Presenter {
        fun getPhoneCode(json: String)
        fun getEmalCode(json: String)
        fun postCompanyInfo(json: String)
        fun postCompanyModify(json: String)
    }

    interface View : MvpView {
        //获取手机验证码
        fun getPhoneCodeSuccess(data: BaseDataBean)
        fun getPhoneCodeError(msg: String)
        //获取邮箱验证码
        fun getEmalCodeSuccess(data: BaseDataBean)
        fun getEmalCodeError(msg: String)
        //创建企业信息
        fun postCompanyInfoSuccess(data: BaseDataBean)
        fun postCompanyInfoError(msg: String)
        //修改企业信息 成功
        fun postCompanyModifySuccess(data: BaseDataBean)
        //修改企业信息 失败
        fun postCompanyModifyError(msg: String)
    }
}
