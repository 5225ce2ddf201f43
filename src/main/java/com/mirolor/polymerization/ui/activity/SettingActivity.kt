/*
 * Shows a settings menu with three rows. Instructions opens AgreementActivity and feedback opens
 * FeedbackActivity, each started from onClick. The about row is matched in onClick but has an
 * empty branch, so tapping it does nothing. The presenter comes from createPresenter and is not
 * called from any method in this class.
 */
package com.mirolor.polymerization.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import com.mirolor.polymerization.R
import com.mirolor.polymerization.mvp.MvpActivity
import com.mirolor.polymerization.ui.contract.SettingContract
import com.mirolor.polymerization.ui.presenter.SettingPresenter

class SettingActivity: MvpActivity<SettingPresenter>(),SettingContract.View, View.OnClickListener {
    override fun createPresenter(): SettingPresenter {
        return SettingPresenter()
    }

    override fun getLayoutId(): Int {
            return R.layout.activity_setting
    }

    override fun getTitleId(): Int {
        return R.id.tb_setting_title
    }

    override fun initView(state: Bundle?) {
        findViewById<LinearLayout>(R.id.ll_setting_instructions).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_setting_about).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_setting_feedback).setOnClickListener(this)
    }

    override fun initData() {

    }

    override fun statusBarDarkFont(): Boolean {
        // Returning false asks for light status-bar text on this screen.
        return false
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.ll_setting_instructions->{//使用说明
                startActivity(Intent(this@SettingActivity,AgreementActivity::class.java))
            }
            R.id.ll_setting_about->{
            }
            R.id.ll_setting_feedback->{//问题反馈
                startActivity(Intent(this@SettingActivity,FeedbackActivity::class.java))
            }
        }
    }
}
