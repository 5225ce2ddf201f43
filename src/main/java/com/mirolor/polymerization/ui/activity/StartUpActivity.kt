/*
 * Shows a splash screen that leads to MainActivity. initData sets the login flag to "no", requests
 * user info and starts a five-second countdown. The countdown updates the skip label each second
 * and calls startActivityFinish for MainActivity when it ends. Tapping the label makes the same
 * call sooner. The user-info callbacks either store the fetched info or remove the saved
 * "USER_TOKEN" key.
 */
package com.mirolor.polymerization.ui.activity

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.mirolor.polymerization.R
import com.mirolor.polymerization.base.MyApplication
import com.mirolor.polymerization.bean.UserInfoBean
import com.mirolor.polymerization.helper.SPUtils
import com.mirolor.polymerization.mvp.MvpActivity
import com.mirolor.polymerization.ui.contract.StartUpContract
import com.mirolor.polymerization.ui.presenter.StartUpPresenter
import com.mirolor.utils.UserInfoUpData

/**
 * 启动页
 */
class StartUpActivity : MvpActivity<StartUpPresenter>(),StartUpContract.View, View.OnClickListener {

     /**
      * Stays null until setDownTimes runs, and is cancelled in onDestroy.
      */
     private var downTimer:CountDownTimer ? = null

    override fun createPresenter(): StartUpPresenter {
        return StartUpPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_start_up
    }

    override fun getTitleId(): Int {
        return 0
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<RelativeLayout>(R.id.cl_layout).setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN)

        findViewById<TextView>(R.id.tv_jump_over).setOnClickListener(this)
    }

    override fun initData() {
        MyApplication.set_login("no")
        presenter.postUserInfo()

        // The timer must be built before start; with downTimer still null, the safe call would
        // skip start.
        setDownTimes()
        downTimer?.start()
    }

    override fun onClick(v: View?) {
        when(v?.id){
            // Skipping leaves the timer running until onDestroy cancels it.
            R.id.tv_jump_over->{//跳过
               startActivityFinish(Intent(this,MainActivity::class.java))
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling here stops onTick and onFinish from firing after the activity is destroyed.
        downTimer?.cancel()
    }

    fun setDownTimes(){
        // The countdown runs for 5000 ms with ticks every 1000 ms. Integer division makes a tick
        // at 3990 ms show "3S 跳过".
        downTimer = object : CountDownTimer(5000 , 1000){
            override fun onFinish() {
                if (!isFinishing) {
                    downTimer?.cancel()
                }
                startActivityFinish(Intent(this@StartUpActivity,MainActivity::class.java))
            }

            override fun onTick(millisUntilFinished: Long) {
                findViewById<TextView>(R.id.tv_jump_over).setText("${millisUntilFinished / 1000}S 跳过")
            }
        }
    }

    /*
        用户信息
    */
    override fun userInfoSuccess(data: UserInfoBean) {
        UserInfoUpData.upDataInfo( data)//更新用户信息
    }

    override fun userInfoError(msg: String) {
        // Failure clears only the stored token, and navigation still follows the countdown or the
        // skip tap.
        SPUtils.remove("USER_TOKEN")//信息获取失败  去除token
    }
}
