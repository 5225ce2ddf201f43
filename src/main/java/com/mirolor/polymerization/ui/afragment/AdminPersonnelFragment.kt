/*
 * Shows a list of role-permission rows filtered by the tab label it was created with, and lets
 * each row send an authorization request. initView sets up the refresh layout and list, builds a
 * paged query from the label and sends it through the presenter. The presenter reports back
 * through the contract callbacks, which fill or empty the adapter. After an authorization
 * succeeds, the same query is sent again so the row reflects its new status under the current
 * filter.
 */
package com.mirolor.polymerization.ui.afragment

import android.content.Context
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.mirolor.polymerization.R
import com.mirolor.polymerization.adapter.ItempersonnelAdapter
import com.mirolor.polymerization.bean.BaseDataBean
import com.mirolor.polymerization.bean.RoleJurisdictionListBean
import com.mirolor.polymerization.helper.ToastUtil
import com.mirolor.polymerization.mvp.MvpLazyFragment
import com.mirolor.polymerization.ui.contract.AdminControllerContract
import com.mirolor.polymerization.ui.presenter.AdminControllerPresenter

/**
 * title_name picks the status filter and must equal one of the three tab labels below; contexts is
 * used for every view built here. The title is kept in the arguments and contexts is the attached
 * activity, so the system can recreate this page.
 */
class AdminPersonnelFragment() : MvpLazyFragment<AdminControllerPresenter>(),
    AdminControllerContract.View {
    constructor(title_name: String, contexts: Context) : this() {
        arguments = Bundle().apply { putString("title_name", title_name) }
    }
    /**
     * Falls back to an empty title when no arguments were set; an empty title matches no branch of
     * the status mapping, so the query is sent without a status key.
     */
    val title_name: String get() = arguments?.getString("title_name") ?: ""
    /**
     * requireContext throws if the fragment is not attached, so contexts may only be read while it
     * is.
     */
    val contexts: Context get() = requireContext()
    override fun createPresenter(): AdminControllerPresenter {
        return AdminControllerPresenter()
    }

    override fun getTitleId(): Int {
        return 0
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_admin_personnel
    }

    fun getTitle(): String {
        return title_name
    }


    override fun initView(bundle: Bundle?) {
        requireView().findViewById<SmartRefreshLayout>(R.id.sr_admin_personnel_refresh)
            .setRefreshHeader(ClassicsHeader(contexts))
        requireView().findViewById<SmartRefreshLayout>(R.id.sr_admin_personnel_refresh).setRefreshFooter(ClassicsFooter(contexts))
        // Both listeners finish at once and report success without sending a request; the list
        // only reloads in initView and after a successful authorization.
        requireView().findViewById<SmartRefreshLayout>(R.id.sr_admin_personnel_refresh).setOnRefreshListener {
            requireView().findViewById<SmartRefreshLayout>(R.id.sr_admin_personnel_refresh).finishRefresh(true)
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.sr_admin_personnel_refresh).setOnLoadMoreListener {
            requireView().findViewById<SmartRefreshLayout>(R.id.sr_admin_personnel_refresh).finishLoadMore(true)
        }
        // These assign the nullable fields declared further down; the later callbacks dereference
        // adapter with !! and rely on this assignment having run.
        layoutManager = LinearLayoutManager(contexts)
        adapter = ItempersonnelAdapter(contexts)
        requireView().findViewById<RecyclerView>(R.id.rv_admin_personnel_recycler).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.rv_admin_personnel_recycler).adapter = adapter
        val map = HashMap<String, String>()
        map["pageNum"] = "1"
        // One page of up to 1000 rows is asked for, and no further pages are ever requested.
        map["pageSize"] = "1000"
        // Each label maps to one status value, for example "未授权" gives
        // {"pageNum":"1","pageSize":"1000","status":"10"} once serialized; any other label leaves
        // status out.
        when (title_name) {
            "全部" -> {
                map["status"] = ""
            }
            "未授权" -> {
                map["status"] = "10"
            }
            "已授权" -> {
                map["status"] = "20"
            }
        }
        presenter.getRoleJurisdictionList(Gson().toJson(map))
        // A row click passes that row's id and status straight to the presenter as a JSON object.
        adapter!!.setOnitemClickLintener(object : ItempersonnelAdapter.OnitemClick {
            override fun onItemClick(id: String, status: String) {
                val map = HashMap<String, String>()
                map["id"] = id
                map["status"] = status
                presenter.postAuthorizationApplication(Gson().toJson(map))
            }
        })

    }

    override fun initData() {

    }

    private var layoutManager: RecyclerView.LayoutManager? = null
    private var adapter: ItempersonnelAdapter? = null
    override fun getRoleJurisdictionListError(msg: String) {
        // A message of "0" is treated as an empty result: the rows are emptied and the 暂无 toast
        // shown instead of the raw text.
        if (msg == "0") {
            adapter?.setData(ArrayList())
            activity?.let { ToastUtil.showToast(it, "暂无") }
        } else {
            activity?.let { ToastUtil.showToast(it, msg) }
        }
    }

    override fun getRoleJurisdictionListSuccess(data: RoleJurisdictionListBean) {
        // Replaces the whole adapter contents with the returned rows.
        adapter!!.setData(data.data.rows)
    }

    override fun postAuthorizationApplicationError(msg: String) {
        activity?.let { ToastUtil.showToast(it, msg) }
    }

    override fun postAuthorizationApplicationSuccess(data: BaseDataBean) {
        // Rebuilds the exact query from initView so the list is reloaded under the same filter
        // after the change.
        val map = HashMap<String, String>()
        map["pageNum"] = "1"
        map["pageSize"] = "1000"
        when (title_name) {
            "全部" -> {
                map["status"] = ""
            }
            "未授权" -> {
                map["status"] = "10"
            }
            "已授权" -> {
                map["status"] = "20"
            }
        }
        presenter.getRoleJurisdictionList(Gson().toJson(map))
    }
}
