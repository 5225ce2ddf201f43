/*
 * Shows the "我的" profile page and switches between a logged-in panel and a logged-out panel based
 * on values kept in SPUtils. onResume reads the stored token, nickname and role each time the page
 * comes back, so a login finished in another activity shows up on return. initView wires every
 * tappable view to onClick, which opens the matching activity or shows the sign-out dialog.
 * Confirming sign-out clears SPUtils and switches the panels by hand, because closing a dialog
 * does not run onResume again. initData loads the stored avatar into the ImageView that initView
 * looked up.
 */
package com.mirolor.polymerization.ui.afragment

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.mirolor.polymerization.R
import com.mirolor.polymerization.helper.SPUtils
import com.mirolor.polymerization.helper.ToastUtil
import com.mirolor.polymerization.mvp.MvpLazyFragment
import com.mirolor.polymerization.ui.activity.InfoPersonalActivity
import com.mirolor.polymerization.ui.activity.LoginActivity
import com.mirolor.polymerization.ui.activity.SelectIdActivity
import com.mirolor.polymerization.ui.activity.SettingActivity
import com.mirolor.polymerization.ui.contract.MyInfoFragmentContract
import com.mirolor.polymerization.ui.presenter.MyIngoFragmentPressnter

/**
 * 我的
 */
class MyInfoFragment : MvpLazyFragment<MyIngoFragmentPressnter>(), MyInfoFragmentContract.View, View.OnClickListener {

    companion object {
        fun newInstance(): MyInfoFragment {
            return MyInfoFragment()
        }
    }

    override fun createPresenter(): MyIngoFragmentPressnter {
        return MyIngoFragmentPressnter()
    }

    override fun isStatusBarEnabled(): Boolean {
        // Inverts whatever the base class would return for this page.
        return !super.isStatusBarEnabled()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_my_info
    }

    override fun statusBarDarkFont(): Boolean {
        return false
    }

    override fun getTitleId(): Int {
        // Names tb_my_title as this page's title view for the base class.
        return R.id.tb_my_title
    }

    override fun initView(bundle: Bundle?) {
        requireView().findViewById<ImageView>(R.id.iv_head).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_sing_out).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_switch_id).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_setting).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.iv_no_head).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_no_name).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_name).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_version_app).setOnClickListener(this)
        // Looked up through the activity's view tree rather than requireView(); if there is no
        // activity or no match, image stays null and initData loads nothing.
        image = activity?.findViewById(R.id.iv_head)
    }

    var image: ImageView? = null
    override fun initData() {
        // The load is skipped when the stored avatar equals the default passed here, leaving the
        // layout's own image in place.
        if (SPUtils.get("USER_AVATAR", "") != "") {
            // The same default head is used as placeholder and on load error, so a failed download
            // still shows a circular default head.
            val options = RequestOptions.bitmapTransform(CircleCrop()).placeholder(R.mipmap.my_head).error(R.mipmap.my_head)
            activity?.let {
                image?.let { imageView ->
                    Glide.with(it).load(SPUtils.get("USER_AVATAR", "").toString())
                        .apply(options)
                        .into(imageView)
                }
            }
        }


    }

    override fun onResume() {
        super.onResume()
        // A missing token shows the logged-out panel and hides the sign-out button; otherwise the
        // nickname and role are filled in.
        if (SPUtils.get("USER_TOKEN", "") != "") {
            requireView().findViewById<LinearLayout>(R.id.ll_login_ok).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_login_no).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_sing_out).visibility = View.VISIBLE
            val USER_NICK = SPUtils.get("USER_NICK", "").toString()
            requireView().findViewById<TextView>(R.id.tv_name).text = USER_NICK
            // Known roles map to fixed labels: admin to 管理员, personnel to 操作员, doctor to 医生, and
            // any other non-empty role to 自由注册. An empty role leaves whatever text tv_my_role
            // already had.
            if (SPUtils.get("USER_LOGINROLE", "") != "") {
                if (SPUtils.get("USER_LOGINROLE", "") == "admin") {
                    requireView().findViewById<TextView>(R.id.tv_my_role).text = "管理员"
                } else if (SPUtils.get("USER_LOGINROLE", "") == "personnel") {
                    requireView().findViewById<TextView>(R.id.tv_my_role).text = "操作员"
                } else if (SPUtils.get("USER_LOGINROLE", "") == "doctor") {
                    requireView().findViewById<TextView>(R.id.tv_my_role).text = "医生"
                } else {
                    requireView().findViewById<TextView>(R.id.tv_my_role).text = "自由注册"
                }
            }
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_login_ok).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_sing_out).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_login_no).visibility = View.VISIBLE
        }
    }

    override fun onClick(v: View?) {
        // The avatar and the name both open the personal info page, and both logged-out views open
        // the login page.
        when (v?.id) {
            /**
             * 头像
             */
            R.id.iv_head, R.id.tv_name -> {
                var mIntent = Intent(activity, InfoPersonalActivity::class.java)
                startActivity(mIntent)

            }

            /**
             * 退出登录
             */
            R.id.tv_sing_out -> {
                showSingOutDialog()
            }
            /**
             * 号源切换
             */
            R.id.ll_switch_id -> {
                var mIntent = Intent(activity, SelectIdActivity::class.java)
                startActivity(mIntent)
            }

            /**
             * 版本号
             */
            R.id.ll_version_app -> {

                // Only shows a fixed message; no version check is made.
                activity?.let { ToastUtil.showToast(it, "当前已是最新版") }
            }
            /**
             * 快速登录
             */

            R.id.tv_no_name, R.id.iv_no_head -> {
                var mIntent = Intent(activity, LoginActivity::class.java)
                startActivity(mIntent)
            }
            R.id.ll_setting -> {
                var mIntent = Intent(activity, SettingActivity::class.java)
                startActivity(mIntent)
            }

        }
    }

    /**
     * 退出登录弹框显示
     */
    fun showSingOutDialog() {
        // The dialog is null when the fragment has no activity, and the safe calls below then do
        // nothing with it.
        val dialog = activity?.let { Dialog(it, R.style.DialogTheme) }
        //2.填充布局
        val view = View.inflate(activity, R.layout.dialog_layout_01, null)
        //3.设置布局
        dialog?.setContentView(view)
        //4.设置属性
        //点击外部不让它消失
        dialog?.setCanceledOnTouchOutside(false)
        val window = dialog?.window
        //设置dialog的弹出位置
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.main_menu_animStyle)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.show()
        // These run after show() and override the earlier setCanceledOnTouchOutside(false), so a
        // back press or an outside tap closes the dialog.
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
        val dialog_message_sfalse = view.findViewById<TextView>(R.id.tv_dialog_message_sfalse)
        dialog_message_sfalse.setOnClickListener { dialog?.dismiss() }
        val dialog_message_strue = view.findViewById<TextView>(R.id.tv_dialog_message_strue)
        // Confirming clears every value in SPUtils, including the token that onResume checks, so
        // the page stays logged out on later resumes.
        dialog_message_strue.setOnClickListener {
            dialog?.dismiss()
            SPUtils.clear()
            // The panels are switched here to match what onResume would show for a missing token.
            requireView().findViewById<TextView>(R.id.tv_my_role).text = null
            requireView().findViewById<LinearLayout>(R.id.ll_login_ok).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_login_no).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_sing_out).visibility = View.GONE
        }

    }


}
