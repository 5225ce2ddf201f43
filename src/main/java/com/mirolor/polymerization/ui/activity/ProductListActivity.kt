/*
 * Shows a searchable list of cold-chain items for one parent id and transport status, fetched
 * through ColdChainListPresenter. Each reload builds the same JSON body: parentId from f_id,
 * transportStatus from the spinner, page 1 with up to 1000 rows, and the search box text as
 * keyword. That body is sent from initView, onResume, pull-to-refresh, a spinner change, Enter in
 * the search box and a tap on tv_title_custom. The presenter answers through
 * postColdChainListSuccess, which fills the adapter, or postColdChainListError. The
 * transportStatus field is shared state: the spinner sets it and every later reload reads it.
 */
package com.mirolor.polymerization.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zerlings.spinner.SmartSpinner
import com.mirolor.polymerization.R
import com.mirolor.polymerization.adapter.ProductItemAdapter
import com.mirolor.polymerization.bean.ColdChainListBean
import com.mirolor.polymerization.helper.ToastUtil
import com.mirolor.polymerization.mvp.MvpActivity
import com.mirolor.polymerization.ui.contract.ColdChainListContract
import com.mirolor.polymerization.ui.presenter.ColdChainListPresenter

class ProductListActivity: MvpActivity<ColdChainListPresenter>(),ColdChainListContract.view,View.OnClickListener {
    private var manager: InputMethodManager? = null
    /**
     * Parent id sent as parentId; it stays "0" when the launching intent has no "f_id" extra.
     */
    var f_id: String = "0"
    // 适配器
    var adapter: ProductItemAdapter? = null
    /**
     * Status code for the spinner's current entry; "00" matches the first entry, so the first load
     * and the spinner agree.
     */
    private var transportStatus: String = "00"
    override fun createPresenter(): ColdChainListPresenter {
        return ColdChainListPresenter()
    }
    /**
     * Each return to the foreground reloads with the current spinner choice and search text.
     */
    override fun onResume() {
        super.onResume()
        val hashMap = HashMap<String, String>()
        // Both branches put f_id's value into parentId.
        if (f_id=="0"){
            hashMap["parentId"] = "0"
        }else{
            hashMap["parentId"] = f_id
        }
        hashMap["transportStatus"] = transportStatus
        hashMap["pageNum"] = "1"
        hashMap["pageSize"] = "1000"
        // The keyword is always sent; an empty box gives "".
        hashMap["keyword"] = findViewById<EditText>(R.id.et_search_search).text.toString()
        presenter.postColdChainList(Gson().toJson(hashMap))
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tv_title_custom).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_search_clean).setOnClickListener(this)
        findViewById<SmartRefreshLayout>(R.id.srl_refresh_layout).setRefreshHeader(ClassicsHeader(this))
        findViewById<SmartRefreshLayout>(R.id.srl_refresh_layout).setRefreshFooter(ClassicsFooter(this))
        // Load-more only closes the footer, because each request asks for page 1 with pageSize
        // 1000 and no later page is fetched.
        findViewById<SmartRefreshLayout>(R.id.srl_refresh_layout).setOnLoadMoreListener {
            findViewById<SmartRefreshLayout>(R.id.srl_refresh_layout).finishLoadMore(true)
        }
        findViewById<SmartRefreshLayout>(R.id.srl_refresh_layout).setOnRefreshListener{
            // The refresh indicator closes at once, before the request is sent, rather than when
            // the response arrives.
            findViewById<SmartRefreshLayout>(R.id.srl_refresh_layout).finishRefresh(true)
            val hashMap = HashMap<String, String>()
            if (f_id=="0"){
                hashMap["parentId"] = "0"
            }else{
                hashMap["parentId"] = f_id
            }
            hashMap["transportStatus"] = transportStatus
            hashMap["pageNum"] = "1"
            hashMap["pageSize"] = "1000"
            if (findViewById<EditText>(R.id.et_search_search).text.length>0){
                hashMap["keyword"] = findViewById<EditText>(R.id.et_search_search).text.toString()
            }else{
                hashMap["keyword"] = ""
            }
            presenter.postColdChainList(Gson().toJson(hashMap))
        }
        findViewById<EditText>(R.id.et_search_search).hint = "请输入要查询的信息"
        // Kept for the Enter handler, which hides the soft keyboard with it.
        manager = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        //布局线性布局管理器
        val linearLayoutManager = LinearLayoutManager(this)
        monitorEditText()
        setOnKeyListener()
        adapter = ProductItemAdapter(this)
        findViewById<RecyclerView>(R.id.rv_recycler_view).layoutManager = linearLayoutManager
        findViewById<RecyclerView>(R.id.rv_recycler_view).adapter = adapter

        // If the extra is missing, getStringExtra returns null, the !! throws, the empty catch
        // swallows it, and f_id keeps "0".
        try {
            if (intent!=null){
                f_id = intent.getStringExtra("f_id")!!
            }
        }catch (E:Exception){

        }
        // The first load always asks for status "00" with an empty keyword, since the spinner and
        // search box start in that state.
        val hashMap = HashMap<String, String>()
        if (f_id=="0"){
            hashMap["parentId"] = "0"
        }else{
            hashMap["parentId"] = f_id
        }
        hashMap["transportStatus"] = "00"
        hashMap["pageNum"] = "1"
        hashMap["pageSize"] = "1000"
        hashMap["keyword"] = ""
        presenter.postColdChainList(Gson().toJson(hashMap))
    }

    override fun initData() {
        findViewById<TitleBar>(R.id.tb_product_list_title).setOnTitleBarListener(object :OnTitleBarListener{
            override fun onLeftClick(view: View?) {
                finish()
            }

            override fun onTitleClick(view: View?) {

            }

            // Opens the add screen for the same parent; onResume reloads the list when this screen
            // returns.
            override fun onRightClick(view: View?) {
                val intent = Intent(this@ProductListActivity, ProductAddInfoActivity::class.java)
                intent.putExtra("f_id",f_id)
                startActivity(intent)
            }

        })

        // The order of these labels fixes the index i that the spinner listener receives.
        val positionString: MutableList<String> = mutableListOf()
        positionString.add("在库")
        positionString.add("运输中")
        positionString.add("已结束")
        findViewById<SmartSpinner>(R.id.spinner).setDataSource(positionString)
        // The listener maps the chosen label to a code, in stock to "00", in transit to "10",
        // ended to "20". It stores the code in transportStatus so later reloads keep it, then
        // reloads with the current search text.
        findViewById<SmartSpinner>(R.id.spinner).setOnItemSelectedListener { adapterView, i ->
            val hashMap = HashMap<String, String>()
            if (positionString[i]=="在库"){
                hashMap["transportStatus"] = "00"
                transportStatus = "00"
            }else if (positionString[i]=="运输中"){
                hashMap["transportStatus"] = "10"
                transportStatus = "10"
            }else if (positionString[i]=="已结束"){
                hashMap["transportStatus"] = "20"
                transportStatus = "20"
            }
            if (f_id=="0"){
                hashMap["parentId"] = "0"
            }else{
                hashMap["parentId"] = f_id
            }
            hashMap["pageNum"] = "1"
            hashMap["pageSize"] = "1000"
            if (findViewById<EditText>(R.id.et_search_search).text.toString().length>0){
                hashMap["keyword"] = findViewById<EditText>(R.id.et_search_search).text.toString()
            }else{
                hashMap["keyword"] = ""
            }
            presenter.postColdChainList(Gson().toJson(hashMap))
        }
    }

    /**
     * 监听搜索输入框
     */
    private fun monitorEditText() {
        // Toggles between the clear icon and iv_report_image as the text changes.
        findViewById<EditText>(R.id.et_search_search).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // These two calls are overridden by onTextChanged and afterTextChanged in the same
                // edit, so only afterTextChanged decides what is shown.
                findViewById<ImageView>(R.id.iv_search_clean).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_report_image).visibility = View.VISIBLE
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                findViewById<ImageView>(R.id.iv_search_clean).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_report_image).visibility = View.GONE
            }

            override fun afterTextChanged(s: Editable) {
                // Example: pressing the clear icon empties the box, length is 0, so the clear icon
                // hides and iv_report_image shows again.
                if (findViewById<EditText>(R.id.et_search_search).text.length > 0) {
                    findViewById<ImageView>(R.id.iv_search_clean).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.iv_report_image).visibility = View.GONE

                } else {
                    findViewById<ImageView>(R.id.iv_search_clean).visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_report_image).visibility = View.VISIBLE
                }
            }
        })
    }

    /**
     * 输入框回车键监听
     */
    private fun setOnKeyListener() {
        // Reacts only to the Enter key-down event, so one press does not search twice on key-up.
        findViewById<EditText>(R.id.et_search_search).setOnKeyListener { view, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                if (event.action == KeyEvent.ACTION_DOWN) {

                    // The keyboard is hidden before searching, whether or not the box has text.
                    if (manager!!.isActive) {
                        manager!!.hideSoftInputFromWindow(
                            findViewById<EditText>(R.id.et_search_search).applicationWindowToken, 0
                        )
                    }
                    // Enter on an empty box sends no request; clearing the search only reloads
                    // through refresh, the spinner, tv_title_custom or onResume.
                    if (findViewById<EditText>(R.id.et_search_search).text.toString().length > 0) {
                        val hashMap = HashMap<String, String>()
                        if (f_id=="0"){
                            hashMap["parentId"] = "0"
                        }else{
                            hashMap["parentId"] = f_id
                        }
                        hashMap["transportStatus"] = transportStatus
                        hashMap["pageNum"] = "1"
                        hashMap["pageSize"] = "1000"
                        hashMap["keyword"] = findViewById<EditText>(R.id.et_search_search).text.toString()
                        presenter.postColdChainList(Gson().toJson(hashMap))
                    }
                }
            }
            // Returning false leaves the key event unconsumed, so the EditText still handles it.
            false
        }
    }

    /**
     * A message equal to "0" hides the list without a toast, and any other message is shown as a
     * toast while the old rows stay visible.
     */
    override fun postColdChainListError(msg: String) {
        if (msg=="0"){
            findViewById<RecyclerView>(R.id.rv_recycler_view).visibility = View.GONE
        }else{
            ToastUtil.showToast(this,msg)
        }
    }

    override fun postColdChainListSuccess(data: ColdChainListBean) {
        // Shows the list again, because an earlier "0" error may have hidden it.
        findViewById<RecyclerView>(R.id.rv_recycler_view).visibility = View.VISIBLE
        // The new rows go to the adapter through setData, as each request asks for page 1.
        adapter?.setData(data.data.rows)
    }
    override fun onClick(view: View?) {
        when (view?.id) {
            // Reloads with the current status and search text, the same body the refresh listener
            // builds.
            R.id.tv_title_custom -> {
                val hashMap = HashMap<String, String>()
                if (f_id=="0"){
                    hashMap["parentId"] = "0"
                }else{
                    hashMap["parentId"] = f_id
                }
                hashMap["transportStatus"] = transportStatus
                hashMap["pageNum"] = "1"
                hashMap["pageSize"] = "1000"
                if (findViewById<EditText>(R.id.et_search_search).text.toString().length>0){
                    hashMap["keyword"] = findViewById<EditText>(R.id.et_search_search).text.toString()
                }else{
                    hashMap["keyword"] = ""
                }
                presenter.postColdChainList(Gson().toJson(hashMap))
            }
            R.id.iv_search_clean -> {
                // Clearing the text fires the TextWatcher, which swaps the icons back, but sends
                // no request.
                findViewById<EditText>(R.id.et_search_search).setText(null)
            }
        }
    }

    /**
     * Layout resource for this screen, supplied through the MvpActivity override.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_product_list
    }

    /**
     * Id of the title bar in that layout, the same one initData wires for back and add.
     */
    override fun getTitleId(): Int {
        return R.id.tb_product_list_title
    }

    /**
     * Returns false for the status bar dark-font setting.
     */
    override fun statusBarDarkFont(): Boolean {
        return false
    }
}
