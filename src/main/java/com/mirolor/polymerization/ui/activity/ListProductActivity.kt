/*
 * Shows the warning-setting list and opens the setting screen for a new entry. A loading dialog is
 * shown in initView and dismissed by either presenter callback. The presenter's
 * getProductWarningList is called on every resume and on pull-to-refresh, and its reply replaces
 * the adapter's rows. Load-more only ends the footer animation and fetches nothing.
 */
package com.mirolor.polymerization.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.hjq.bar.OnTitleBarListener
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.mirolor.polymerization.R
import com.mirolor.polymerization.adapter.ProductListAdapter
import com.mirolor.polymerization.bean.WarningSettingListBean
import com.mirolor.polymerization.helper.ToastUtil
import com.mirolor.polymerization.mvp.MvpActivity
import com.mirolor.polymerization.ui.contract.ListProductContract
import com.mirolor.polymerization.ui.presenter.ProductListPresenter
import kotlinx.android.synthetic.main.activity_list_product.*
import me.leefeng.promptlibrary.PromptDialog

/**
 *@描述：预警设置列表
 */
class ListProductActivity : MvpActivity<ProductListPresenter>(), ListProductContract.View {

    override fun getLayoutId(): Int {
        return R.layout.activity_list_product
    }

    override fun getTitleId(): Int {
        return R.id.tb_product_list_title
    }

    override fun statusBarDarkFont(): Boolean {
        return false
    }

    private var action = "refresh"
    /**
     * This stays null until initData creates it. The success callback uses ?., so a reply that
     * arrives before then is dropped.
     */
    var adapter: ProductListAdapter? = null
    /**
     * The dialog is shown once, in initView. Refreshes and later resumes do not show it again, but
     * each reply calls dismiss.
     */
    var promptDialog: PromptDialog? = null
    override fun createPresenter(): ProductListPresenter {
        return ProductListPresenter()
    }

    override fun onResume() {
        super.onResume()
        // Fetching on every resume, including the first, reloads the list after the user returns
        // from WarningSettingActivity.
        presenter.getProductWarningList()
    }

    override fun initView(savedInstanceState: Bundle?) {
        sr_producelist_refreshlayout.setRefreshHeader(ClassicsHeader(this))
        sr_producelist_refreshlayout.setRefreshFooter(ClassicsFooter(this))
        //加载中
        promptDialog = PromptDialog(this)
        promptDialog?.showLoading("加载中...")
    }

    override fun initData() {
        this.tb_product_list_title.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(v: View) {
                finish()
            }

            override fun onTitleClick(v: View) {
            }

            override fun onRightClick(v: View) {
                // This opens the setting screen with type "new" and an empty id, so no existing
                // entry is named.
                val intent = Intent(this@ListProductActivity, WarningSettingActivity::class.java)
                intent.putExtra("type", "new")
                intent.putExtra("id", "")
                startActivity(intent)
            }
        })

        val layoutManager = LinearLayoutManager(this)
        adapter = ProductListAdapter(this)
        rv_product_list_recycler.layoutManager = layoutManager
        rv_product_list_recycler.adapter = adapter


        // 刷新
        sr_producelist_refreshlayout.setOnRefreshListener {
            action = "refresh"
            // The header closes before the request is sent, so the spinner ends at once instead of
            // waiting for the reply.
            sr_producelist_refreshlayout.finishRefresh(true)
            presenter.getProductWarningList()
        }
        // 加载更多
        sr_producelist_refreshlayout.setOnLoadMoreListener {
            action = "load"
            // Load-more closes the footer without requesting another page.
            sr_producelist_refreshlayout.finishLoadMore(true)
        }

    }

    override fun getProductWarningListError(msg: String) {
        // On failure the rows stay as they were, and only the presenter's message is shown.
        promptDialog?.dismiss()
        ToastUtil.showToast(this, msg)
    }

    override fun getProductWarningListSuccess(data: WarningSettingListBean) {
        promptDialog?.dismiss()
        // An empty reply empties the list.
        adapter?.setData(data.data)
    }
}
