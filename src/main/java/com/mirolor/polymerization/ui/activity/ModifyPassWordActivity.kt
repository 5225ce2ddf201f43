/*
 * Lets a user reset their password through SMS verification. One button sends the entered mobile
 * number to the presenter as JSON to request a code. A second button validates the form and
 * submits the user id, number, code and both passwords as JSON. The presenter answers through the
 * four success and error callbacks, each of which shows a toast. On a successful change, the new
 * password goes to UserInfoUpData and the screen closes.
 */
package com.mirolor.polymerization.ui.activity

import android.os.Bundle
import android.view.View

import com.google.gson.Gson
import com.mirolor.polymerization.R
import com.mirolor.polymerization.bean.BaseDataBean
import com.mirolor.polymerization.helper.SPUtils
import com.mirolor.polymerization.helper.ToastUtil
import com.mirolor.polymerization.mvp.MvpActivity
import com.mirolor.polymerization.ui.contract.ModifyPassWordContract
import com.mirolor.polymerization.ui.presenter.ModifyPassWordPresenter
import com.mirolor.utils.UserInfoUpData
import kotlinx.android.synthetic.main.activity_modify_pass_word.*

class ModifyPassWordActivity : MvpActivity<ModifyPassWordPresenter>(), ModifyPassWordContract.View, View.OnClickListener {
 override fun createPresenter(): ModifyPassWordPresenter {
  return ModifyPassWordPresenter()
 }

 override fun getLayoutId(): Int {
  return R.layout.activity_modify_pass_word
 }

 override fun getTitleId(): Int {
  return R.id.tb_tb_pass_word_title
 }

 override fun initView(savedInstanceState: Bundle?) {
  // Both clickable views share this activity as listener, so onClick tells them apart by view id.
  cv_password_modify.setOnClickListener(this)
  tv_modify_pwd.setOnClickListener(this)
 }

 override fun initData() {
 }

 override fun onClick(v: View?) {
  when(v?.id){
   R.id.tv_modify_pwd -> {
    modify_pwd()
   }
   R.id.cv_password_modify ->{
    // Only the raw length is checked, so any non-empty text passes; the number is trimmed only
    // when it is put into the map.
    if (et_phone_number.text.toString().length > 0) {
     val map = HashMap<String, String>()
     map["mobile"] = et_phone_number.text.toString().trim()
     val jsonStr = Gson().toJson(map)
     presenter.getPhoneCode(jsonStr)
    } else {
     // With no number, resetState is called on the code button before the toast, and no request is
     // sent.
     cv_password_modify.resetState()
     ToastUtil.showToast(this, "请输入手机号！")
    }
   }
  }
 }

 private fun modify_pwd() {
  // The checks run top to bottom and only the first one that fails is shown; for example, two
  // matching passwords "12345" pass the match check and then fail the length check.
  if (et_phone_number.text.toString().length == 0) {
   ToastUtil.showToast(this, "手机号不能为空！")
  } else if (et_phone_code.text.toString().length == 0) {
   ToastUtil.showToast(this, "验证码不能为空！")
  } else if (et_password_one.text.toString().length == 0) {
   ToastUtil.showToast(this, "密码不能为空！")
  } else if (et_password_confirm.text.toString().length == 0) {
   ToastUtil.showToast(this, "请再次确认密码！")
  }else if (et_password_one.text.toString().trim() != et_password_confirm.text.toString().trim()) {
   ToastUtil.showToast(this, "两次输入的密码不一致！")
  } else if(et_password_one.text.toString().length < 6){
   ToastUtil.showToast(this, "密码长度不得少于6位！")
  }else {
   val map = HashMap<String, String>()
   // The user id is read from SPUtils under "USER_ID"; every other field is trimmed before it goes
   // into the JSON body.
   map["userId"] = SPUtils.get("USER_ID", "").toString()
   map["phonenumber"] = et_phone_number.text.toString().trim()
   map["smsCode"] = et_phone_code.text.toString().trim()
   map["password"] = et_password_one.text.toString().trim()
   map["repassword"] = et_password_confirm.text.toString().trim()
   val jsonStr = Gson().toJson(map)
   presenter.modifyPassWord(jsonStr)
  }
 }

 override fun getPhoneCodeSuccess(data: BaseDataBean) {
  ToastUtil.showToast(this, "验证码发送成功！")
 }

 override fun getPhoneCodeError(msg: String) {
  ToastUtil.showToast(this, msg)
 }

 override fun modifyPassWordSuccess(data: BaseDataBean) {
  ToastUtil.showToast(this,data.msg)
  // The confirm field is read when the callback runs, not when the request was built.
  UserInfoUpData.upDatePassWord(et_password_confirm.text.toString().trim())
  finish()
 }

 override fun modifyPassWordError(msg: String) {
  ToastUtil.showToast(this, msg)
 }

 override fun statusBarDarkFont(): Boolean {
  return false
 }
}
