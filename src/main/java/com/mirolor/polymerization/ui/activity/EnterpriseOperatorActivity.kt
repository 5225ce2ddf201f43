/*
 * Searches enterprises by keyword and lets the user apply for authorization to one of them. A
 * search starts from the search button or the Enter key and sends a JSON map of keyword, pageNum
 * and pageSize to the presenter; the results replace the adapter's rows. Tapping a row first
 * checks three stored profile values: if any is empty it opens InfoPersonalActivity, otherwise a
 * confirmation dialog posts the company id. A successful application stores the returned data
 * under USER_TOKEN. initView must run before the Enter key can be handled, because the key
 * listener dereferences manager with !!.
 */
package com.mirolor.polymerization.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.app.Dialog
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.mirolor.polymerization.R
import com.mirolor.polymerization.adapter.EnterpriseOperatorAdapter
import com.mirolor.polymerization.bean.ApplyAuthorizationBean
import com.mirolor.polymerization.bean.EnterpriseListBean
import com.mirolor.polymerization.helper.SPUtils
import com.mirolor.polymerization.helper.ToastUtil
import com.mirolor.polymerization.mvp.MvpActivity
import com.mirolor.polymerization.ui.contract.EnterpriseOperatorContract
import com.mirolor.polymerization.ui.presenter.EnterpriseOperatorPresnter

import java.util.HashMap

class EnterpriseOperatorActivity : MvpActivity<EnterpriseOperatorPresnter>(), EnterpriseOperatorContract.view, View.OnClickListener {

    /**
     * Set in initView; the Enter key listener uses it with !!.
     */
    private var manager: InputMethodManager? = null

    override fun createPresenter(): EnterpriseOperatorPresnter {
        return EnterpriseOperatorPresnter()
    }

    override fun initView(savedInstanceState: Bundle?) {
        manager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        findViewById<EditText>(R.id.et_search_search).hint = "企业名称/联系人"

        monitorEditText()
        setOnKeyListener()
        findViewById<TextView>(R.id.tv_report_gosearch).setOnClickListener(this)

        findViewById<SmartRefreshLayout>(R.id.sr_operator_refresh).setRefreshHeader(ClassicsHeader(this))
        findViewById<SmartRefreshLayout>(R.id.sr_operator_refresh).setRefreshFooter(ClassicsFooter(this))

        // Pull-to-refresh and load-more both end at once with success and request nothing, so the
        // list changes only through a search.
        findViewById<SmartRefreshLayout>(R.id.sr_operator_refresh).setOnRefreshListener() {
            findViewById<SmartRefreshLayout>(R.id.sr_operator_refresh).finishRefresh(true)
        }
        findViewById<SmartRefreshLayout>(R.id.sr_operator_refresh).setOnLoadMoreListener() {
            findViewById<SmartRefreshLayout>(R.id.sr_operator_refresh).finishLoadMore(true)
        }

    }

    /**
     * Created in initData; both the result callback and the row click listener reach it through
     * ?., so setData is skipped while it is null.
     */
    var adapter: EnterpriseOperatorAdapter? = null
    override fun initData() {
        val manager = LinearLayoutManager(this)
        adapter = EnterpriseOperatorAdapter(this)
        findViewById<RecyclerView>(R.id.rv_operator_list).layoutManager = manager
        findViewById<RecyclerView>(R.id.rv_operator_list).adapter = adapter

        adapter?.setOnitemClickLintener(object : EnterpriseOperatorAdapter.OnitemClick {
            override fun onItemClick(id: String) {
                // `or` is the infix boolean function, not ||, so all three values are always read.
                // If any one is empty the user goes to the profile page; for example, a phone and
                // email that are set with a nick of "" still open InfoPersonalActivity.
                if ((SPUtils.get("USER_PHONE", "") == "")
                                or (SPUtils.get("USER_NICK", "") == "")
                                or (SPUtils.get("USER_EMAL", "") == "")) {
                    startActivity(Intent(this@EnterpriseOperatorActivity, InfoPersonalActivity::class.java))
                } else {
                    showApplyDialog(id)
                }
            }
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_report_gosearch -> {
                getEnterpriseList()
            }
        }
    }

    private fun setOnKeyListener() {
        findViewById<EditText>(R.id.et_search_search).setOnKeyListener(View.OnKeyListener { v, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                // One Enter press delivers both a down and an up event; filtering on ACTION_DOWN
                // sends one request per press. Returning false leaves the key to default handling.
                if (event.action == KeyEvent.ACTION_DOWN) {
                    // The keyboard is only hidden when the input method is active.
                    if (manager!!.isActive)
                        manager!!.hideSoftInputFromWindow(findViewById<EditText>(R.id.et_search_search).applicationWindowToken, 0)
                    getEnterpriseList()
                }
            }
            false
        })
    }

    private fun monitorEditText() {
        findViewById<EditText>(R.id.et_search_search).addTextChangedListener(object : TextWatcher {
            // On each edit this runs after beforeTextChanged and onTextChanged, so its length
            // check decides the final state. Non-empty text shows the clean icon and hides the
            // report image, and deleting the last character reverses that.
            override fun afterTextChanged(s: Editable) {
                if (findViewById<EditText>(R.id.et_search_search).text.length > 0) {
                    findViewById<ImageView>(R.id.iv_search_clean).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.iv_report_image).visibility = View.GONE
                } else {
                    findViewById<ImageView>(R.id.iv_search_clean).visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_report_image).visibility = View.VISIBLE
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                findViewById<ImageView>(R.id.iv_search_clean).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_report_image).visibility = View.VISIBLE
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                findViewById<ImageView>(R.id.iv_search_clean).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_report_image).visibility = View.GONE
            }
        })
    }

    override fun statusBarDarkFont(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_enterprise_operator
    }

    override fun getTitleId(): Int {
        return R.id.tb_operator_title
    }

    private fun getEnterpriseList() {
        // The keyword is sent as typed, even when empty, and all three values are strings, so the
        // JSON holds "1" and "1000" in quotes; a single page of up to 1000 rows is requested.
        val map = HashMap<String, String>()
        map["keyword"] = findViewById<EditText>(R.id.et_search_search).text.toString()
        map["pageNum"] = "1"
        map["pageSize"] = "1000"

        presenter.getEnterpriseList(Gson().toJson(map))
    }

    private fun showApplyDialog(id: String) {
        val dialog = Dialog(this, R.style.DialogTheme)
        val inflate = View.inflate(this, R.layout.dialog_apply, null)
        val tv_dismiss = inflate.findViewById<TextView>(R.id.tv_dismiss)
        val tv_ok = inflate.findViewById<TextView>(R.id.tv_ok)

        dialog.setContentView(inflate)
        // A later call in this method sets this to true, and that last value is the one in effect
        // when the dialog shows.
        dialog.setCanceledOnTouchOutside(false)

        // Dialog.window is nullable in Kotlin; !! throws here if no window exists.
        val window = dialog.window!!
        window.setGravity(Gravity.CENTER)
        window.setWindowAnimations(R.style.main_menu_animStyle)//设置窗口弹出动画
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)//设置对话框大小

        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)

        dialog.show()

        tv_dismiss.setOnClickListener({
            dialog.dismiss()
        })

        // The dialog closes as soon as the request is sent; the outcome arrives later through
        // postApplyAuthorizationSuccess or postApplyAuthorizationError.
        tv_ok.setOnClickListener({
            val map = HashMap<String, String>()
            map["companyId"] = id
            presenter.postApplyAuthorization(Gson().toJson(map))
            dialog.dismiss()
        })
    }

    override fun getEnterpriseListError(msg: String) {
        // The message "0" is treated as an empty result and gets a fixed toast; any other message
        // is shown as received.
        if (msg.equals("0")) {
            ToastUtil.showToast(this, "未搜索到相关企业！")
        } else {
            ToastUtil.showToast(this, msg)
        }
    }

    override fun getEnterpriseListSuccess(data: EnterpriseListBean) {
        // Replaces the adapter's rows with the rows of the response.
        adapter?.setData(data.data.rows)
    }

    override fun postApplyAuthorizationError(msg: String) {
        ToastUtil.showToast(this, msg)
    }

    override fun postApplyAuthorizationSuccess(data: ApplyAuthorizationBean) {
        // Overwrites the value stored under USER_TOKEN with data.data; no message is shown to the
        // user.
        SPUtils.put("USER_TOKEN",data.data)
    }
}
