/*
 * Lets the user switch between three roles and then checks whether the chosen role is verified.
 * Each role row sends a small JSON body to the presenter's postSwitchId. A successful switch calls
 * postUserInfo, and userInfoSuccess stores the returned info before picking an outcome from
 * loginRole, ifOverFlow and status. The outcome is to close, show a toast, or open a dialog whose
 * confirm button starts a screen for that role. Both error callbacks only show the message as a
 * toast.
 */
package com.mirolor.polymerization.ui.activity

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.google.gson.Gson
import com.mirolor.polymerization.R
import com.mirolor.polymerization.bean.BaseDataBean
import com.mirolor.polymerization.bean.UserInfoBean
import com.mirolor.polymerization.helper.ToastUtil
import com.mirolor.polymerization.mvp.MvpActivity
import com.mirolor.polymerization.ui.contract.SelectIdContract
import com.mirolor.polymerization.ui.presenter.SelectIdPresenter
import com.mirolor.utils.UserInfoUpData

/**
 *身份选择界面
 */
class SelectIdActivity: MvpActivity<SelectIdPresenter>(),SelectIdContract.View, View.OnClickListener {
    override fun createPresenter(): SelectIdPresenter {
        return SelectIdPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_select_id
    }

    override fun getTitleId(): Int {
        return R.id.tv_select_id_title
    }

    override fun initView(state: Bundle?) {
        findViewById<LinearLayout>(R.id.ll_id_admin).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_id_operator).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_id_doctor).setOnClickListener(this)
    }

    override fun initData() {

    }

    override fun statusBarDarkFont(): Boolean {
        return true
    }

    override fun onClick(v: View?) {
        when(v?.id){
            // Each branch serialises a one-entry map, so tapping the operator row sends
            // {"roleCode":"personnel"}. The admin and doctor rows send "admin" and "doctor" the
            // same way.
            R.id.ll_id_operator ->{//切换身份 企业运营
                val roleBody = HashMap<String,String>()
                    roleBody["roleCode"] = "personnel"
                presenter.postSwitchId(Gson().toJson(roleBody))
            }
            R.id.ll_id_admin ->{//切换身份 企业管理员
                val roleBody = HashMap<String,String>()
                    roleBody["roleCode"] = "admin"
                presenter.postSwitchId(Gson().toJson(roleBody))
            }
            R.id.ll_id_doctor ->{//切换身份 医生
                val roleBody = HashMap<String,String>()
                    roleBody["roleCode"] = "doctor"
                presenter.postSwitchId(Gson().toJson(roleBody))
            }
        }
    }

    /**
     * A successful switch asks for fresh user info so the screen acts on the new role; the
     * returned dataBean is not read.
     */
    override fun switchIdSuccess(dataBean: BaseDataBean) = presenter.postUserInfo()

    override fun switchIdError(msg: String) = ToastUtil.showToast(this,msg)

    override fun userInfoSuccess(data: UserInfoBean) {
        // Storing the info comes before the checks, so the saved data is updated even when no
        // branch below reacts.
        UserInfoUpData.upDataInfo(data)

        // For "register" nothing further happens: no toast, no dialog, and the screen stays open.
        if(data.data.loginRole != "register"){
            // When ifOverFlow is "N", the dialog opens whatever the status is.
            if(data.data.ifOverFlow == "N"){
                ToastUtil.showToast(this,"选择身份没有认证，是否需要认证")
                showRoleDialog(data.data.loginRole)
            }else{
                // Status "20" closes the screen, "10" keeps it open with a review notice, and any
                // other value, such as "30", opens the dialog.
                if(data.data.status == "20"){
                    finish()
                    ToastUtil.showToast(this,"身份切换成功")
                }else if(data.data.status == "10"){
                    ToastUtil.showToast(this,"当前角色正在审核中")
                }else{
                    showRoleDialog(data.data.loginRole)
                }
            }
        }
    }

    override fun userInfoError(msg: String) = ToastUtil.showToast(this,msg)

    /**
     * The role string picks which activity the confirm button opens. An unmatched role leaves that
     * button with no effect, and the dialog is not dismissed after an activity starts.
     */
    fun showRoleDialog(role:String){
        val alertDialog2 = Dialog(this,R.style.DialogTheme)

        val dialogLayout = View.inflate(this,R.layout.dialog_authentication_layout,null)
        val dialogTitle = dialogLayout.findViewById<TextView>(R.id.tv_title)
        val dialogCancel = dialogLayout.findViewById<TextView>(R.id.tv_dialog_dismiss)
        val dialogGo = dialogLayout.findViewById<TextView>(R.id.tv_dialog_go)
            dialogTitle.text = "您还未认证，暂无权限"
            dialogCancel.text = "取消"
            dialogGo.text = "去认证"

        alertDialog2.setContentView(dialogLayout)
        alertDialog2.setCanceledOnTouchOutside(false)
        val dialogWindow2  = alertDialog2.window
        dialogWindow2?.setGravity(Gravity.CENTER)
        dialogWindow2?.setWindowAnimations(R.style.main_menu_animStyle)
        // The dialog spans the full width and its height wraps its content.
        dialogWindow2?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The back key can close the dialog, but a touch outside it cannot.
        alertDialog2.setCancelable(true)
        alertDialog2.setCanceledOnTouchOutside(false)
        alertDialog2.show()

        dialogCancel.setOnClickListener {
            alertDialog2.dismiss()
        }
        dialogGo.setOnClickListener {
            when(role){
                "doctor" ->{
                    startActivity(Intent(this,InfoAuthenticationActivity::class.java))
                }
                "admin" ->{//企业创建
                    startActivity(Intent(this,EnterpriseEstablishActivity::class.java))
                }
                "personnel" ->{
                    startActivity(Intent(this,EnterpriseOperatorActivity::class.java))
                }
            }
        }
    }

}
