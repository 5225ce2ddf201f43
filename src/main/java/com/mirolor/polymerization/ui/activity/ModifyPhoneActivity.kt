/*
 * Changes the account's phone number after SMS verification. The code button sends the entered
 * number to the presenter as JSON. The submit button checks that the number and the code are
 * non-empty, then sends the user id, number and code. Presenter callbacks show toasts. On success,
 * the new number is stored through UserInfoUpData and handed back to the caller as the activity
 * result before the screen closes.
 */
package com.mirolor.polymerization.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.google.gson.Gson
import com.mirolor.polymerization.R
import com.mirolor.polymerization.bean.BaseDataBean
import com.mirolor.polymerization.helper.SPUtils
import com.mirolor.polymerization.helper.ToastUtil
import com.mirolor.polymerization.mvp.MvpActivity
import com.mirolor.polymerization.ui.contract.ModifyPhoneNumberContract
import com.mirolor.polymerization.ui.presenter.ModifyPhoneNumberPresenter
import com.mirolor.utils.UserInfoUpData
import kotlinx.android.synthetic.main.activity_modify_phone.*

class ModifyPhoneActivity : MvpActivity<ModifyPhoneNumberPresenter>(), ModifyPhoneNumberContract.View,
 View.OnClickListener {
 override fun createPresenter(): ModifyPhoneNumberPresenter {
  return ModifyPhoneNumberPresenter()
 }

 override fun getLayoutId(): Int {
  return R.layout.activity_modify_phone
 }

 override fun getTitleId(): Int {
  return R.id.tb_modify_phone_title
 }

 override fun initView(savedInstanceState: Bundle?) {
  cv_modify_code.setOnClickListener(this)
  tv_modify_phone.setOnClickListener(this)
 }

 override fun initData() {
 }

 override fun onClick(v: View?) {
  when(v?.id){
   R.id.cv_modify_code ->{
    // Any non-empty text passes here; the value is trimmed only as it goes into the map.
    if (et_modify_phone.text.toString().length > 0) {
     val map = HashMap<String, String>()
     map["mobile"] = et_modify_phone.text.toString().trim()
     val jsonStr = Gson().toJson(map)
     presenter.getPhoneCode(jsonStr)
    } else {
     // Without a number, the code button's resetState is called and nothing is sent.
     cv_modify_code.resetState()
     ToastUtil.showToast(this, "手机号不能为空！")
    }
   }
   R.id.tv_modify_phone ->{
    // Only the first empty field is reported; neither the number nor the code is checked for
    // format.
    if (et_modify_phone.text.toString().length == 0) {
     ToastUtil.showToast(this, "手机号不能为空！")
   } else if (et_modify_code.text.toString().length == 0) {
     ToastUtil.showToast(this, "验证码不能为空！")
   } else {
     val map = HashMap<String, String>()
     // The user id comes from SPUtils under "USER_ID"; the phone number and code are trimmed
     // before being serialized.
     map["userId"] = SPUtils.get("USER_ID", "").toString()
     map["phonenumber"] = et_modify_phone.text.toString().trim()
     map["smsCode"] = et_modify_code.text.toString().trim()
     val jsonStr = Gson().toJson(map)
     presenter.modifyPhoneNumber(jsonStr)
   }
  }
 }
  }

 override fun getPhoneCodeSuccess(data: BaseDataBean) {
  ToastUtil.showToast(this, data.msg)
 }

 override fun getPhoneCodeError(msg: String) {
  ToastUtil.showToast(this, msg)
 }

 override fun modifyPhoneNumberSuccess(data: BaseDataBean) {
 // The new number is read again from the input field as it is at callback time, rather than from
 // the request that was sent.
 UserInfoUpData.upDataPhoneNumber(et_modify_phone.text.toString().trim())
  ToastUtil.showToast(this, data.msg)
  val intent = Intent()
  intent.putExtra("USER_PHONE", et_modify_phone.text.toString().trim())
  // RESULT_OK with the "USER_PHONE" extra hands the new number back.
  setResult(RESULT_OK, intent)
  finish()
 }

 override fun modifyPhoneNumberError(msg: String) {
  ToastUtil.showToast(this, msg)
 }

 override fun statusBarDarkFont(): Boolean {
  return false
 }

}
