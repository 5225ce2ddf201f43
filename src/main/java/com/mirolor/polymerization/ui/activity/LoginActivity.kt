/*
 * Runs the login screen, which offers password login and SMS-code login and routes every tap
 * through onClick. The login button checks the privacy checkbox. btn_login then reads login_mode
 * to choose which pair of fields to send to the presenter as a JSON body, and shows a loading
 * dialog. A login result with a non-empty token is saved under "USER_TOKEN" before user info is
 * requested. userInfoSuccess updates the stored user data and closes the screen. Every error path
 * closes the dialog and shows a toast.
 */
package com.mirolor.polymerization.ui.activity

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import com.mirolor.polymerization.R
import com.mirolor.polymerization.bean.BaseDataBean
import com.mirolor.polymerization.bean.MobileLoginBean
import com.mirolor.polymerization.bean.UserInfoBean
import com.mirolor.polymerization.helper.SPUtils
import com.mirolor.polymerization.helper.ToastUtil
import com.mirolor.polymerization.mvp.MvpActivity
import com.mirolor.polymerization.ui.contract.LoginContract
import com.mirolor.polymerization.ui.presenter.LoginPresenter
import com.mirolor.polymerization.widget.InputTextHelper
import com.mirolor.utils.UserInfoUpData
import kotlinx.android.synthetic.main.activity_login.*
import me.leefeng.promptlibrary.PromptDialog

/**
 * Serves as the view for LoginPresenter, which createPresenter supplies, and receives its results
 * through the LoginContract.View callbacks below.
 */
class LoginActivity : MvpActivity<LoginPresenter>(), LoginContract.View,
    View.OnClickListener {
    // 1是验证码 2是密码求登录
    var login_mode: Int? = 2 //默认密码登录
    /**
     * Created in initView and shown by btn_login. It is closed by each error callback, by an empty
     * token, and by userInfoSuccess. Calls on it use ?. so they do nothing if it is still null.
     */
    var promptDialog: PromptDialog? = null

    override fun createPresenter() = LoginPresenter()

    override fun initView(savedInstanceState: Bundle?) {
        promptDialog = PromptDialog(this)
        tv_login_agreement.setOnClickListener(this)
        iv_close.setOnClickListener(this)//关闭page
        ll_login_code.setOnClickListener(this)
        ll_login_pwd.setOnClickListener(this)
        login_btn_login.setOnClickListener(this)  //登录
        tv_pwd_change.setOnClickListener(this)
        tv_login_register.setOnClickListener(this)
        tv_login_agreement.setOnClickListener(this)
        cv_password_forget_countdown.setOnClickListener(this)  //重复获取验证码
        // The first binding is to the number and password fields, which matches the default
        // login_mode of 2. visibleCode and visiblePwd rebind when the mode changes.
        InputTextHelper.Builder(this)
            .setMain(login_btn_login) // 设置登录按钮会根据输入框输入状态而改变可用状态
            .addView(login_et_number) // 添加非空检查的输入框
            .addView(login_et_pwd)
            .build()
    }

    override fun initData() {

        // Shows only the password panel at start, so the visible fields match login_mode 2.
        rl_login_code.visibility = View.GONE
        rl_login_pwd.visibility = View.VISIBLE
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_login_agreement -> {
                startActivity(AgreementActivity::class.java)
            }
            R.id.iv_close -> {
                finish() //关闭登录页
            }
            R.id.cv_password_forget_countdown -> {
                // Only the length is checked, and it must be exactly 11. A 10-character entry
                // sends no request, calls resetState on the countdown view and shows the error
                // toast.
                if (login_et_phone.text.toString().length == 11) {
                    // The request body is a JSON object with the single key "mobile".
                    presenter.getPhoneCode(Gson().toJson(HashMap<Any, Any>().apply {
                        set("mobile", login_et_phone.text.toString())
                    }))
                } else {
                    cv_password_forget_countdown.resetState()
                    ToastUtil.showToast(this,"手机号输入不正确")
                }
           }
            R.id.tv_pwd_change -> {//修改密码
                startActivity(Intent(this, ModifyPassWordActivity::class.java))
            }
            R.id.login_btn_login -> {
                // If the privacy checkbox is unchecked, nothing is sent and no loading dialog
                // appears.
                if (check_box.isChecked) {
                    btn_login()
                } else {
                    ToastUtil.showToast(this, "您未同意隐私协议相关内容")
                }
            }
            R.id.ll_login_code -> {
                visibleCode()
            }
            R.id.ll_login_pwd -> {
                visiblePwd()
            }
        }
    }

    override fun getPhoneCodeSuccess(data: BaseDataBean) {
        ToastUtil.showToast(this,data.msg)
    }

    override fun getPhoneCodeError(msg: String) {
        ToastUtil.showToast(this,msg)
    }

    override fun mobileLoginError(msg: String) {
        promptDialog?.dismiss()
        ToastUtil.showToast(this, msg)
    }

    override fun mobileLoginSuccess(data: MobileLoginBean) {
        // The loading dialog stays open while postUserInfo runs and is closed only by the
        // user-info callbacks. An empty token closes it here instead.
        if (data.token != "") {
            SPUtils.put("USER_TOKEN", data.token)
            presenter.postUserInfo()
        } else {
            promptDialog?.dismiss()
            ToastUtil.showToast(this, "token获取失败")
        }

    }

    override fun passwordLoginError(msg: String) {
        promptDialog?.dismiss()
        ToastUtil.showToast(this, msg)
    }

    override fun passWordLoginSuccess(data: MobileLoginBean) {
        // Same handling as mobile login: the token is stored before user info is requested.
        if (data.token != "") {
            SPUtils.put("USER_TOKEN", data.token)
            presenter.postUserInfo()
        } else {
            promptDialog?.dismiss()
            ToastUtil.showToast(this, "token获取失败")
        }
    }

    override fun userInfoError(msg: String) {
        promptDialog?.dismiss()
        ToastUtil.showToast(this, msg)
    }

    override fun userInfoSuccess(data: UserInfoBean) {
        // dismissImmediately is used here rather than dismiss, because finish follows right away.
        promptDialog?.dismissImmediately()
        UserInfoUpData.upDataInfo(data)
        finish()
    }

    //验证码登陆
    fun visibleCode() {
        // Marks the code tab as active (17sp, bold, text_02) and dims the password tab (15sp,
        // normal, text_09). It then swaps the panels and rebinds InputTextHelper to the phone and
        // code fields, so the login button's enabled state follows the visible inputs.
        login_mode = 1
        tv_login_title_code.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0f)
        tv_login_title_code.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        tv_login_title_code.setTextColor(ContextCompat.getColor(this, R.color.text_02))
        v_login_line_code.visibility = View.VISIBLE
        v_login_line_code.setBackgroundColor(ContextCompat.getColor(this, R.color.line_02))
        rl_login_code.visibility = View.VISIBLE
        tv_login_title_pwd.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f)
        tv_login_title_pwd.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
        tv_login_title_pwd.setTextColor(ContextCompat.getColor(this, R.color.text_09))
        v_login_line_pwd.visibility = View.INVISIBLE
        rl_login_pwd.visibility = View.GONE
        InputTextHelper.Builder(this)
            .setMain(login_btn_login) // 设置登录按钮会根据输入框输入状态而改变可用状态
            .addView(login_et_phone) // 添加非空检查的输入框
            .addView(login_et_code)
            .build()
    }

    //密码登陆
    fun visiblePwd() {
        // Mirror of visibleCode. It restores password mode and binds the button's enabled state
        // back to the number and password fields.
        login_mode = 2
        tv_login_title_pwd.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0f)
        tv_login_title_pwd.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        tv_login_title_pwd.setTextColor(ContextCompat.getColor(this, R.color.text_02))
        v_login_line_pwd.visibility = View.VISIBLE
        v_login_line_pwd.setBackgroundColor(ContextCompat.getColor(this, R.color.line_02))
        rl_login_pwd.visibility = View.VISIBLE
        tv_login_title_code.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f)
        tv_login_title_code.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
        tv_login_title_code.setTextColor(ContextCompat.getColor(this, R.color.text_09))
        v_login_line_code.visibility = View.INVISIBLE
        rl_login_code.visibility = View.GONE
        InputTextHelper.Builder(this)
            .setMain(login_btn_login) // 设置登录按钮会根据输入框输入状态而改变可用状态
            .addView(login_et_number) // 添加非空检查的输入框
            .addView(login_et_pwd)
            .build()
    }


    //登陆接口
    fun btn_login() {
        // Any value other than 1, including null, takes the password path.
        if (login_mode != 1) {
            if (login_et_number.text.toString().isEmpty().not() && login_et_pwd.text.toString().isEmpty().not()) {
                // Sends the keys "username" and "password" as JSON.
                presenter.postPasswordLogin(Gson().toJson(HashMap<Any, Any>().apply {
                    set("username", login_et_number.text.toString())
                    set("password", login_et_pwd.text.toString())
                }))
                // The dialog is shown after the request call. It stays until a login or user-info
                // callback closes it.
                promptDialog?.showLoading("正在登录...")
            } else {
                ToastUtil.showToast(this, "账号或密码不能为空")
            }
        } else {
            // Only emptiness is checked here. The 11-character rule applies only when requesting a
            // code.
            if (login_et_phone.text.toString().isEmpty().not() && login_et_code.text.toString().isEmpty().not()) {
                // Sends the keys "mobile" and "code" as JSON.
                presenter.postMobileLogin(Gson().toJson(
                    HashMap<Any, Any>().apply {
                        set("mobile", login_et_phone.text.toString())
                        set("code", login_et_code.text.toString())
                    }
                ))
                promptDialog?.showLoading("正在登录...")
            } else {
                // The same message appears whether the phone or the code field is empty.
                ToastUtil.showToast(this, "手机号输入不正确")
            }
        }
    }


    override fun getLayoutId() = R.layout.activity_login
    /**
     * Gives the base activity rl_login_bg as the title view, and statusBarDarkFont returns false.
     */
    override fun getTitleId() = R.id.rl_login_bg
    override fun statusBarDarkFont() = false
}
