/*
 * Shows one enterprise's details and, for an admin, an edit button that opens
 * EnterpriseEstablishActivity with the current values filled in. The data is requested through
 * presenter.getEnterpriseInfo in initData and again in every onResume, and the presenter answers
 * through getEnterpriseInfoSuccess or getEnterpriseInfoError. On success, the text views are
 * filled, with "N/A" for null fields, and a separate copy is kept in enterprise. onClick reads
 * that copy into intent extras, so until a load has succeeded the extras are all null.
 */
package com.mirolor.polymerization.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.mirolor.polymerization.R
import com.mirolor.polymerization.bean.EnterpriseInfoBean
import com.mirolor.polymerization.helper.AlignedTextUtils
import com.mirolor.polymerization.helper.SPUtils
import com.mirolor.polymerization.helper.ToastUtil
import com.mirolor.polymerization.mvp.MvpActivity
import com.mirolor.polymerization.ui.contract.EnterpriseInfoContract
import com.mirolor.polymerization.ui.presenter.EnterpriseInfoPresenter

class EnterpriseInfoActivity : MvpActivity<EnterpriseInfoPresenter>(), EnterpriseInfoContract.View, View.OnClickListener {

    /**
     * Null until the first successful load; onClick reads it, and each later success replaces it
     * with a new object.
     */
    var enterprise: EnterpriseInfoBean.DataBean? = null

    override fun createPresenter(): EnterpriseInfoPresenter {
        return EnterpriseInfoPresenter()
    }

    override fun initView(savedInstanceState: Bundle?) {
        // All four labels go through AlignedTextUtils.justifyString with the same argument 6, so
        // they are handled alike.
        findViewById<TextView>(R.id.tv_name_01).text = AlignedTextUtils.justifyString("联系人:", 6)
        findViewById<TextView>(R.id.tv_name_02).text = AlignedTextUtils.justifyString("联系人电话:", 6)
        findViewById<TextView>(R.id.tv_name_03).text = AlignedTextUtils.justifyString("联系人邮箱:", 6)
        findViewById<TextView>(R.id.tv_name_04).text = AlignedTextUtils.justifyString("企业地址:", 6)
        findViewById<ImageView>(R.id.iv_modify).setOnClickListener(this)
    }

    override fun initData() {
        presenter.getEnterpriseInfo()

        // Any stored role other than "admin" hides the edit button, including the "" default when
        // no role has been saved.
        if (SPUtils.get("USER_LOGINROLE", "") != "admin") {
            findViewById<ImageView>(R.id.iv_modify).visibility = View.GONE
        } else {
            findViewById<ImageView>(R.id.iv_modify).visibility = View.VISIBLE
        }
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, including the return from the edit screen, so saved edits show
        // without a manual refresh.
        presenter.getEnterpriseInfo()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_modify -> {
                val intent = Intent(this, EnterpriseEstablishActivity::class.java)
                // The target receives "modify" under "if_modify", and the other extras copy the
                // stored fields; when enterprise is null, every one of those extras is put as
                // null.
                intent.putExtra("if_modify", "modify")

                intent.putExtra("id", enterprise?.id)
                intent.putExtra("name", enterprise?.name)
                intent.putExtra("managerName", enterprise?.managerName)
                intent.putExtra("managerPhone", enterprise?.managerPhone)
                intent.putExtra("managerEmail", enterprise?.managerEmail)
                intent.putExtra("managerId", enterprise?.managerId)
                intent.putExtra("createTime", enterprise?.createTime)
                intent.putExtra("address", enterprise?.address)

                startActivity(intent)
            }
        }
    }

    override fun statusBarDarkFont(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_enterprise_info
    }

    override fun getTitleId(): Int {
        return R.id.tb_enterprise_info_title
    }

    override fun getEnterpriseInfoError(msg: String) {
        // Only the details layout is hidden; msg is not shown to the user.
        findViewById<LinearLayout>(R.id.ll_enterpriise_layout).visibility = View.INVISIBLE
    }

    override fun getEnterpriseInfoSuccess(data: EnterpriseInfoBean) {
        // A load after a failed one shows the layout again.
        findViewById<LinearLayout>(R.id.ll_enterpriise_layout).visibility = View.VISIBLE
        // This block has its own try, so a failure while filling the views shows a toast but still
        // lets the copy below run.
        try {
            findViewById<TextView>(R.id.tv_erter_name).text = data.data.name ?: "N/A"
            findViewById<TextView>(R.id.tv_charge_name).text = data.data.managerName ?: "N/A"
            findViewById<TextView>(R.id.tv_charge_phone).text = data.data.managerPhone ?: "N/A"
            findViewById<TextView>(R.id.tv_email).text = data.data.managerEmail ?: "N/A"
            findViewById<TextView>(R.id.tv_address).text = data.data.address ?: "N/A"

        } catch (e: Exception) {
            ToastUtil.showToast(this, "加载数据错误！")
        }

        try {
            // Builds a fresh copy for the edit screen. Null fields become empty strings, so the
            // edit screen shows them blank rather than the "N/A" placeholder. If this block fails
            // partway, enterprise keeps empty strings for the fields not yet set.
            enterprise = EnterpriseInfoBean.DataBean("", "", "", "", "", "", "", "")

            enterprise?.id = data.data.id ?: ""
            enterprise?.name = data.data.name ?: ""
            enterprise?.managerName = data.data.managerName ?: ""
            enterprise?.managerPhone = data.data.managerPhone ?: ""
            enterprise?.managerEmail = data.data.managerEmail ?: ""
            enterprise?.managerId = data.data.managerId ?: ""
            enterprise?.createTime = data.data.createTime ?: ""
            enterprise?.address = data.data.address ?: ""
        } catch (e: Exception) {
        }
    }
}
