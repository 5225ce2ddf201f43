/*
 * Shows a searchable list of cold chain records. Search input, pull-to-refresh and the first load
 * each build the same parameter map, serialize it to JSON with Gson and hand it to the presenter's
 * postColdChainList. The presenter answers through postColdChainListSuccess or
 * postColdChainListError, which switch between the RecyclerView and the empty-state layout.
 * initView must run before initData, because initData and the listeners rely on the adapter and
 * the views it sets up.
 */
package com.mirolor.polymerization.ui.afragment

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.mirolor.polymerization.R
import com.mirolor.polymerization.adapter.ProductItemAdapter02
import com.mirolor.polymerization.bean.ColdChainListBean
import com.mirolor.polymerization.helper.SPUtils
import com.mirolor.polymerization.mvp.MvpLazyFragment
import com.mirolor.polymerization.ui.contract.QueryFragmentContract
import com.mirolor.polymerization.ui.presenter.QueryFragmentPressnter

/**
 * Each view is fetched with requireView().findViewById at the moment it is used, so every handler
 * here throws if it fires after the fragment's view has been destroyed.
 */
class QueryFragment:MvpLazyFragment<QueryFragmentPressnter>(),QueryFragmentContract.View,View.OnClickListener{

    /**
     * Stays null when initView runs while the fragment has no activity, and
     * postColdChainListSuccess then drops the rows silently.
     */
    var adapter:ProductItemAdapter02 ?= null

    override fun createPresenter(): QueryFragmentPressnter {
        return QueryFragmentPressnter()
    }

    override fun getLayoutId():Int {
        return R.layout.frament_query
    }

    override fun getTitleId():Int {
        return R.id.tb_query_title
    }

    /**
     * Set in initView and force-unwrapped in the Enter-key handler, so that handler throws if the
     * service lookup returned null.
     */
    private var manager: InputMethodManager?=null
    /**
     * Only the refresh and load-more listeners write this field, with "refresh" or "load"; this
     * class never reads it.
     */
    private var action:String="refresh"

    override fun initView(bundle: Bundle?) {
        requireView().findViewById<ImageView>(R.id.iv_search_clean).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_report_gosearch).setOnClickListener(this)
        // The as InputMethodManager? cast yields null rather than throwing when context is null.
        manager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        monitorEditText()
        setOnKeyListener()
        // The hint asks for a cold chain name, person in charge or address, which the search sends
        // as the keyword value.
        requireView().findViewById<EditText>(R.id.et_search_search).hint="请输入冷链名称、负责人或地址"

        requireView().findViewById<SmartRefreshLayout>(R.id.sr_refresh_layout).setRefreshHeader(ClassicsHeader(activity))
        requireView().findViewById<SmartRefreshLayout>(R.id.sr_refresh_layout).setRefreshFooter(ClassicsFooter(activity))

        // This local shadows the manager field, so the field keeps holding the InputMethodManager.
        val manager = LinearLayoutManager(activity)
        adapter = activity?.let { ProductItemAdapter02(it) }
        requireView().findViewById<RecyclerView>(R.id.rv_recycler_view).layoutManager = manager
        requireView().findViewById<RecyclerView>(R.id.rv_recycler_view).adapter=adapter
    }

    /**
     * Inverts whatever the base class returns, so this fragment takes the opposite status bar
     * setting from the default.
     */
    override fun isStatusBarEnabled(): Boolean {
        return !super.isStatusBarEnabled()
    }

    override fun initData() {

        // A refresh always reloads with an empty keyword and ignores the search box text.
        // finishRefresh is called right after the request is sent, so the spinner stops without
        // waiting for the response.
        requireView().findViewById<SmartRefreshLayout>(R.id.sr_refresh_layout).setOnRefreshListener { 
            action="refresh"
            val parameter = HashMap<String, String?>()
            parameter["parentId"] = "0"
            parameter["transportStatus"] = ""
            parameter["pageNum"] = "1"
            parameter["pageSize"] = "1000"
            parameter["keyword"]=""
            presenter.postColdChainList(Gson().toJson(parameter))
            requireView().findViewById<SmartRefreshLayout>(R.id.sr_refresh_layout).finishRefresh(true)
        }

        // Load-more finishes immediately without sending a request, so every row comes from the
        // single page of up to 1000 records.
        requireView().findViewById<SmartRefreshLayout>(R.id.sr_refresh_layout).setOnLoadMoreListener { 
            action="load"
            requireView().findViewById<SmartRefreshLayout>(R.id.sr_refresh_layout).finishLoadMore(true)
        }

        // An empty stored token shows the empty-state layout and sends no request. A refresh still
        // sends one.
        val token= SPUtils.get("USER_TOKEN","")
        if(token==""){
            requireView().findViewById<LinearLayout>(R.id.ll_query_null_layout).visibility=View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.rv_recycler_view).visibility=View.GONE
        }else{
            //请求接口
            val parameter = HashMap<String, String?>()
            parameter["parentId"] = "0"
            parameter["transportStatus"] = ""
            parameter["pageNum"] = "1"
            parameter["pageSize"] = "1000"
            parameter["keyword"]=""
            presenter.postColdChainList(Gson().toJson(parameter))
        }
    }

    /**
     * The search button sends a request even when the box is empty, with keyword "".
     */
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.iv_search_clean -> {
                    requireView().findViewById<EditText>(R.id.et_search_search).setText(null)
            }
            R.id.tv_report_gosearch ->{
                    val parameter = HashMap<String, String?>()
                    parameter["parentId"] = "0"
                    parameter["transportStatus"] = ""
                    parameter["pageNum"] = "1"
                    parameter["pageSize"] = "1000"
                    // Example: if the box holds "abc", the JSON carries "keyword":"abc". If the
                    // box is empty, it carries "keyword":"".
                    if(requireView().findViewById<EditText>(R.id.et_search_search).text.toString().isNotEmpty()){
                        parameter["keyword"]=requireView().findViewById<EditText>(R.id.et_search_search).text.toString()
                    }else{
                        parameter["keyword"]=""
                    }
                    presenter.postColdChainList(Gson().toJson(parameter))
            }

        }
    }


    /**
     * A single edit fires beforeTextChanged, then onTextChanged, then afterTextChanged. The first
     * two set the icons, but afterTextChanged has the final say based on the real text. Example:
     * deleting the last character ends with the clean icon hidden and the report image shown.
     */
    private fun monitorEditText() {
        requireView().findViewById<EditText>(R.id.et_search_search).addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable) {
                if(requireView().findViewById<EditText>(R.id.et_search_search).text.isNotEmpty()){
                    requireView().findViewById<ImageView>(R.id.iv_search_clean).visibility=View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.iv_report_image).visibility=View.GONE
                }else{
                    requireView().findViewById<ImageView>(R.id.iv_search_clean).visibility=View.GONE
                    requireView().findViewById<ImageView>(R.id.iv_report_image).visibility=View.VISIBLE
                }
            }
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                requireView().findViewById<ImageView>(R.id.iv_search_clean).visibility=View.GONE
                requireView().findViewById<ImageView>(R.id.iv_report_image).visibility=View.VISIBLE
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                requireView().findViewById<ImageView>(R.id.iv_search_clean).visibility=View.VISIBLE
                requireView().findViewById<ImageView>(R.id.iv_report_image).visibility=View.GONE
            }

        })
    }

    /**
     * Returning false in every branch leaves the key event unconsumed, so the EditText still
     * handles Enter normally.
     */
    private fun setOnKeyListener() {
        requireView().findViewById<EditText>(R.id.et_search_search).setOnKeyListener { _, keyCode, event ->
                if (keyCode != KeyEvent.KEYCODE_ENTER) {
                    false
                } else {
                    // Only ACTION_DOWN acts, so one Enter press sends one request, not a second
                    // one on ACTION_UP.
                    if (event!!.action == KeyEvent.ACTION_DOWN) {
                        if(manager!!.isActive){
                            manager!!.hideSoftInputFromWindow(requireView().findViewById<EditText>(R.id.et_search_search).applicationWindowToken, 0)
                        }
                        // Unlike the search button, Enter with an empty box sends nothing.
                        if(requireView().findViewById<EditText>(R.id.et_search_search).text.toString().isNotEmpty()){
                            val parameter = HashMap<String, String?>()
                            parameter["parentId"] = "0"
                            parameter["transportStatus"] = ""
                            parameter["pageNum"] = "1"
                            parameter["pageSize"] = "1000"
                            parameter["keyword"]=requireView().findViewById<EditText>(R.id.et_search_search).text.toString()
                            presenter.postColdChainList(Gson().toJson(parameter))
                        }
                    }
                    false
                }
        }
    }


    /**
     * Any failure hides the list and shows the empty-state layout, but the adapter keeps its old
     * rows.
     */
    override fun postColdChainListError(msg: String) {
        requireView().findViewById<LinearLayout>(R.id.ll_query_null_layout).visibility=View.VISIBLE
        requireView().findViewById<RecyclerView>(R.id.rv_recycler_view).visibility=View.GONE
    }

    override fun postColdChainListSuccess(data: ColdChainListBean) {
        requireView().findViewById<LinearLayout>(R.id.ll_query_null_layout).visibility=View.GONE
        requireView().findViewById<RecyclerView>(R.id.rv_recycler_view).visibility=View.VISIBLE
        // The adapter receives the rows nested under data.data. Showing the list is not tied to
        // whether rows is empty.
        adapter?.setData(data.data.rows)
    }

    companion object{
        /**
         * Takes no arguments, because the fragment needs no Bundle state to run.
         */
        fun newInstance():QueryFragment{
            return QueryFragment()
        }
    }

    /**
     * Returning false asks the base class for a status bar without dark font.
     */
    override fun statusBarDarkFont(): Boolean {
        return false
    }
}
