/*
 * Lets the user bind a new email address to the account. A tap on the countdown view asks the
 * presenter to send a code to the typed address. The button sends the address, the code and the
 * stored user id as one JSON string to the presenter's modifyMailBox. The presenter answers
 * through the four contract callbacks, each of which shows a toast. On a successful change the
 * screen passes the address to UserInfoUpData and closes; the source extra decides whether
 * MailboxActivity is opened first.
 */
package com.mirolor.polymerization.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView

import com.google.gson.Gson
import com.hjq.widget.CountdownView
import com.mirolor.polymerization.R
import com.mirolor.polymerization.bean.BaseDataBean
import com.mirolor.polymerization.helper.SPUtils
import com.mirolor.polymerization.helper.ToastUtil
import com.mirolor.polymerization.mvp.MvpActivity
import com.mirolor.polymerization.ui.contract.MailBoxContract
import com.mirolor.polymerization.ui.presenter.MailBoxPresenter
import com.mirolor.utils.UserInfoUpData
import kotlinx.android.synthetic.main.activity_mail_box_banning.*

/**
 * @description 邮箱绑定
 */
class MailBoxBanningActivity : MvpActivity<MailBoxPresenter>(), MailBoxContract.View, View.OnClickListener {
    override fun getLayoutId() = R.layout.activity_mail_box_banning

    override fun getTitleId() = R.id.tb_mail_box_title

    override fun statusBarDarkFont() = false

    override fun createPresenter() = MailBoxPresenter()

    var source = ""

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<Button>(R.id.btn_mail_box_binding).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_mail_box_binding_close).setOnClickListener(this)
        findViewById<CountdownView>(R.id.cv_emal_countdown).setOnClickListener(this)
        if (intent!=null){
            // If the extra is absent, getStringExtra gives null and Kotlin's toString turns it
            // into the text "null". The success handler then takes the path that opens
            // MailboxActivity.
            source = intent.getStringExtra("source").toString()
        }
    }

    override fun initData() {
        monitorEditText()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_mail_box_binding_close -> {
                // Clearing the field fires the text watcher, which hides this icon again.
                et_mailbox_binding_email.text = null
            }
            R.id.btn_mail_box_binding -> {
                // Trimming means an address of only spaces counts as empty and is rejected.
                val email = et_mailbox_binding_email.text.toString().trim()
                if (email.isEmpty()) {
                    ToastUtil.showToast(this, "邮箱不能为空！")
                    return
                }
                val code = et_mailbox_code.text.toString().trim()
                if (code.isEmpty()) {
                    ToastUtil.showToast(this, "请输入验证码！！")
                    return
                }
                // The JSON looks like {"email":…,"smsCode":…,"userId":…}. The user id falls back
                // to an empty string when nothing is stored under USER_ID.
                val params = HashMap<String, String>()
                params["email"] = et_mailbox_binding_email.text.toString().trim()
                params["smsCode"] = et_mailbox_code.text.toString().trim()
                params["userId"] = SPUtils.get("USER_ID", "").toString()
                presenter.modifyMailBox(Gson().toJson(params))
            }
            R.id.cv_emal_countdown -> {
                // This check does not trim, so spaces alone pass, and the address is sent exactly
                // as typed.
                if (et_mailbox_binding_email.text.isEmpty()) {
                    // Resets the countdown before returning, so no timer runs when no code was
                    // requested.
                    findViewById<CountdownView>(R.id.cv_emal_countdown).resetState()
                    ToastUtil.showToast(this, "邮箱不能为空！")
                    return
                }
                val params = HashMap<String, String>()
                params["email"] = et_mailbox_binding_email.text.toString()
                val phoneCodeParams: String = Gson().toJson(params)
                presenter.getPhoneCode(phoneCodeParams)
            }
        }
    }

    /**
     * 邮箱输入监听
     */
    private fun monitorEditText() {
        et_mailbox_binding_email.addTextChangedListener(object : TextWatcher {
            // Hiding the icon before every edit and deciding again in afterTextChanged leaves it
            // visible only while the field holds text.
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                iv_mail_box_binding_close.visibility = View.GONE
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                if (et_mailbox_binding_email.text.isNotEmpty()) {
                    iv_mail_box_binding_close.visibility = View.VISIBLE
                } else {
                    iv_mail_box_binding_close.visibility = View.GONE
                }
            }
        })
    }

    override fun getPhoneCodeError(msg: String) {
        ToastUtil.showToast(this, msg)
    }

    override fun getPhoneCodeSuccess(data: BaseDataBean) {
        ToastUtil.showToast(this, "验证发送成功，请到邮箱中查看！")
    }

    override fun modifyMailBoxError(msg: String) {
        ToastUtil.showToast(this, msg)
    }

    override fun modifyMailBoxSuccess(data: BaseDataBean) {
        ToastUtil.showToast(this, "邮箱修改成功！")
        // The field is read again here, so it gives whatever the field shows when the reply
        // arrives.
        val mail = et_mailbox_binding_email.text.toString().trim()
        UserInfoUpData.upDataMailBox(mail)
        // When opened from MailboxActivity, finishing returns to that screen, whose onResume shows
        // the new address. From anywhere else, MailboxActivity is started first.
        if (source=="MailboxActivity"){
            finish()
        }else {
            startActivity(Intent(this@MailBoxBanningActivity, MailboxActivity::class.java))
            finish()
        }

    }
}
