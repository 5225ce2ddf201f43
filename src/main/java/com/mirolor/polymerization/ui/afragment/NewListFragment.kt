/*
 * Shows a pull-to-refresh list of news items, picks the query type from the page title and acts on
 * item clicks. initView sets up the list and asks the presenter for items. Results come back
 * through getNewListFragSuccess or getNewListFragError, which switch between the list and the
 * empty layout. A click sends a read request, and readNewsSuccess then opens a detail page or
 * reloads the list. news_type, types and news_id carry state between these callbacks.
 */
package com.mirolor.polymerization.ui.afragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.mirolor.polymerization.R
import com.mirolor.polymerization.adapter.NewsAdapter
import com.mirolor.polymerization.bean.NewListBean
import com.mirolor.polymerization.helper.ToastUtil
import com.mirolor.polymerization.mvp.MvpLazyFragment
import com.mirolor.polymerization.ui.activity.ProductInfoActivity
import com.mirolor.polymerization.ui.contract.NewListFragContract
import com.mirolor.polymerization.ui.presenter.NewListFragPresenter

/**
 * The title is kept in the arguments and contexts is the attached activity, so the system can
 * recreate this page.
 */
class NewListFragment() : MvpLazyFragment<NewListFragPresenter>(), NewListFragContract.View {
    constructor(titleName: String, contexts: Context) : this() {
        // Only the title is stored, in the arguments; the contexts parameter is not kept.
        arguments = Bundle().apply { putString("titleName", titleName) }
    }
    /**
     * Gives an empty string when the arguments or the key are missing, so initView then sends an
     * empty map.
     */
    val titleName: String get() = arguments?.getString("titleName") ?: ""
    /**
     * requireContext throws while the fragment is detached, and listAdapter's lazy initializer
     * reads this, so the adapter must first be touched after attach.
     */
    val contexts: Context get() = requireContext()
    private var layoutManager: RecyclerView.LayoutManager? = null
    /**
     * Passed to the adapter with every result. It stays 0 unless the title matches, and
     * readNewsSuccess sets it to 2 before reloading.
     */
    var news_type: Int = 0
    val listAdapter: NewsAdapter by lazy { NewsAdapter(contexts) }
    /**
     * Written by the click listener and read by readNewsSuccess. Only the latest click is kept, so
     * a second click before the first read returns overwrites it.
     */
    var types = ""
   var news_id = ""




    override fun createPresenter(): NewListFragPresenter {
        return NewListFragPresenter()
    }


    fun getTitle():String{
        return titleName
    }
    override fun initView(bundle: Bundle?) {
        val list: ArrayList<Int> = ArrayList()
        for (i in 0..40) {
            list.add(i)
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_refresh_layout)
            .setRefreshHeader(ClassicsHeader(context))
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_refresh_layout)
            .setRefreshFooter(ClassicsFooter(context))
        layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rv_list_news_recycler).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.rv_list_news_recycler).adapter=listAdapter
        var map = HashMap<String, String>()
        // Any other title leaves the map empty and news_type at 0.
        when(titleName){
            "预警处理消息"->{
                news_type=1
                map.set("type","1")
            }
            "系统消息"->{
                news_type=2
                map.set("type","2")
            }
        }

        presenter.getNewListFrag(map)
    }

    override fun initData() {
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_refresh_layout)
            .setOnRefreshListener {
                requireView().findViewById<SmartRefreshLayout>(R.id.srl_refresh_layout)
                    .finishRefresh(true)
                requireView().findViewById<SmartRefreshLayout>(R.id.srl_refresh_layout)
                    .finishLoadMore(true)
            }
        listAdapter.setOnitemClickLintener(object : NewsAdapter.OnitemClick {
            // Records the clicked item and marks it read. The page opens or the list reloads
            // later, in readNewsSuccess.
            override fun onItemClick(id: String, type: String) {
                types = type
                news_id = id
                presenter.readNews(hashMapOf("id" to id))
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_list_news
    }

    override fun getTitleId(): Int {
        return 0
    }

    /**
     * msg is ignored; only the empty layout is shown.
     */
    override fun getNewListFragError(msg: String) {
        requireView().findViewById<LinearLayout>(R.id.ll_null_layout).visibility = View.VISIBLE
        requireView().findViewById<RecyclerView>(R.id.rv_list_news_recycler).visibility = View.GONE
    }

    override fun getNewListFragSuccess(data: NewListBean) {
        try {
            // Uses the news_type set before the request, so a reply arriving after a later change
            // uses the newer value.
            listAdapter.setData(data.data,news_type)
            requireView().findViewById<LinearLayout>(R.id.ll_null_layout).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.rv_list_news_recycler).visibility = View.VISIBLE
        } catch (e: Exception) {
            requireView().findViewById<LinearLayout>(R.id.ll_null_layout).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.rv_list_news_recycler).visibility = View.GONE
        }
    }

    override fun readNewsError(msg: String) {
        // If the fragment is detached, activity is null and no toast is shown.
        activity?.let { ToastUtil.showToast(it, msg) }
    }

    override fun readNewsSuccess(msg: String) {
        // Example: a click on an item with type "1" and id "7" opens ProductInfoActivity with id
        // "7" and an empty label_id. Any other type reloads with query type "0" while the adapter
        // gets news_type 2.
        if (types == "1") {
            startActivity(Intent(activity, ProductInfoActivity::class.java).apply {
                putExtra("id", news_id)
                putExtra("label_id", "")
            })
        } else {
            var map = HashMap<String, String>()
            news_type = 2
            map.set("type", "0")
            presenter.getNewListFrag(map)
        }
    }
}
