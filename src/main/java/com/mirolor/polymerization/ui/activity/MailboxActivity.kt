/*
 * Shows the email address stored under USER_EMAL and opens MailBoxBanningActivity to change it. It
 * passes source "MailboxActivity" so that screen simply finishes afterwards instead of starting a
 * second copy of this one.
 */
package com.mirolor.polymerization.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button

import com.mirolor.polymerization.R
import com.mirolor.polymerization.base.MyActivity
import com.mirolor.polymerization.helper.SPUtils
import kotlinx.android.synthetic.main.activity_mail_box_info.*

/**
 * @description 邮箱信息
 */
class MailboxActivity : MyActivity(),View.OnClickListener {
    override fun getLayoutId() = R.layout.activity_mail_box_info

    override fun getTitleId() = R.id.tb_mail_box_info_title

    override fun statusBarDarkFont() = false

    override fun initView(savedInstanceState: Bundle?) {
       findViewById<Button>(R.id.btn_mail_box_modfiy).setOnClickListener(this)
    }

    override fun initData() {
        // The empty default leaves the text blank when no address is stored.
        tv_email_imfo.text = SPUtils.get("USER_EMAL","").toString()
    }

    // Read again on return, so an address changed in MailBoxBanningActivity shows here.
    override fun onResume() {
        super.onResume()
        initData()
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.btn_mail_box_modfiy->{
             // The "source" value must match the string MailBoxBanningActivity compares against,
             // or a duplicate MailboxActivity is started on success.
             startActivity(Intent(this,MailBoxBanningActivity::class.java).putExtra("source","MailboxActivity"))
            }
        }
    }
}
