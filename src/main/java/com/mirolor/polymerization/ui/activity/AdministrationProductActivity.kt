/*
 * Lists product categories, lets the user search them by keyword, opens ProductAddActivity in
 * create mode and deletes a category when the adapter reports an item click. Every search and
 * reload goes through the presenter's postProductCategoryList: an empty string is sent on resume
 * and after a delete, and a Gson JSON body such as {"keyword":"pipe"} is sent from the search
 * button or the Enter key. Results come back through postProductCategoryListSuccess and are handed
 * to the adapter created in initData. A successful delete shows the server message and reloads
 * with an empty string, so any keyword filter in use is dropped.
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
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.mirolor.polymerization.R
import com.mirolor.polymerization.adapter.ProductTypeListAdpter
import com.mirolor.polymerization.bean.BaseDataBean
import com.mirolor.polymerization.bean.ProductCategoryListBean
import com.mirolor.polymerization.helper.ToastUtil
import com.mirolor.polymerization.mvp.MvpActivity
import com.mirolor.polymerization.ui.contract.AdministrationProductContract
import com.mirolor.polymerization.ui.presenter.AdministrationProductPresenter

class AdministrationProductActivity : MvpActivity<AdministrationProductPresenter>(),AdministrationProductContract.view, View.OnClickListener {

    /**
     * Created in initData, so it stays null until then; the view callbacks reach it with safe
     * calls.
     */
    var adapter: ProductTypeListAdpter? = null
    /**
     * Set in initView. The Enter-key handler dereferences it with !!, so it must be set before any
     * key event reaches the search field.
     */
    private var manager: InputMethodManager? = null
    val refresh_layout: String = ""

    override fun createPresenter(): AdministrationProductPresenter {
        return AdministrationProductPresenter()
    }

    override fun getLayoutId(): Int {
       return  R.layout.activity_administration_product
    }
    override fun onResume() {
        super.onResume()
        // Runs every time the screen returns to the foreground, including after ProductAddActivity
        // closes, so the list is requested again then.
        presenter.postProductCategoryList("")
    }
    override fun getTitleId(): Int {
        return  R.id.tb_product_title
    }

    override fun statusBarDarkFont(): Boolean {
        return false
    }
    override fun initView(savedInstanceState: Bundle?) {
        val etSearchSearch = findViewById<EditText>(R.id.et_search_search)
        etSearchSearch.hint = "产品类别"
        findViewById<TextView>(R.id.tv_report_gosearch).setOnClickListener(this)
        manager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
    }
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.tv_report_gosearch ->{
                // The text is checked as typed, so a search term made only of spaces still counts
                // as a condition and is sent.
                if (findViewById<EditText>(R.id.et_search_search).text.toString().length>0){
                    val map:HashMap<String,String> = HashMap()
                    map["keyword"] = findViewById<EditText>(R.id.et_search_search).text.toString()
                    // The term is wrapped in a one-entry map, so typing "pipe" sends
                    // {"keyword":"pipe"} as the request string.
                    presenter.postProductCategoryList(Gson().toJson(map))
                }else{
                    ToastUtil.showToast(this,"无搜索条件")
                }
            }
        }
    }
    override fun initData() {
        monitorEditText()
        setOnKeyListener()
        // 设置标题栏点击监听器
        findViewById<TitleBar>(R.id.tb_product_title).setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: View?) {
                finish()
            }
            // Opens the add screen in create mode, with "create" as the type and empty strings for
            // the id and name extras.
            override fun onRightClick(titleBar: View?) {
                val intent = Intent(this@AdministrationProductActivity,ProductAddActivity::class.java)
                intent.putExtra("id","")
                intent.putExtra("type","create")
                intent.putExtra("name","")
                startActivity(intent)
            }
            override fun onTitleClick(titleBar: View?) {
            }
        })
        //刷新
        findViewById<SmartRefreshLayout>(R.id.srl_refresh_layout)
            .setRefreshHeader(ClassicsHeader(this))
        findViewById<SmartRefreshLayout>(R.id.srl_refresh_layout)
            .setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    // Closes the pull-down header at once and reports success. No data request is
                    // made here.
                    findViewById<SmartRefreshLayout>(R.id.srl_refresh_layout).finishRefresh(true)

                }
            })
        val linearLayoutManager: LinearLayoutManager = LinearLayoutManager(this)
        adapter = ProductTypeListAdpter(this)
        findViewById<RecyclerView>(R.id.rv_recycler_view).layoutManager = linearLayoutManager
        findViewById<RecyclerView>(R.id.rv_recycler_view).adapter = adapter
        // The adapter hands back a category id, and it is sent straight to the delete call under
        // the productTypeId key.
        adapter?.setOnitemClickLintener(object : ProductTypeListAdpter.OnitemClick {
            override fun onItemClick(id: String) {
                //删除
                val map = HashMap<String, String>()
                map["productTypeId"] = id
                presenter.deleteProductCategory(map)
            }
        })

    }

    override fun postProductCategoryListError(msg: String) {
        ToastUtil.showToast(this,msg)
    }

    override fun postProductCategoryListSuccess(data: ProductCategoryListBean) {
        // 设置适配器数据
        adapter?.setData(data.data)
    }

    override fun deleteProductCategoryError(msg: String) {
        ToastUtil.showToast(this,msg)
    }

    override fun deleteProductCategorySuccess(data: BaseDataBean) {
        ToastUtil.showToast(this,data.msg)
        // The reload passes an empty string rather than the current search body.
        presenter.postProductCategoryList("")
    }

    /**
     * 监听edittext 内输入的内容
     */
    private fun monitorEditText(){
        // Each edit runs all three callbacks in order, so only afterTextChanged decides what is
        // finally shown: the clear icon is visible while the field has text, and the search icon
        // is visible while it is empty.
        findViewById<EditText>(R.id.et_search_search).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                findViewById<ImageView>(R.id.iv_search_clean).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_report_image).visibility = View.VISIBLE
            }
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                findViewById<ImageView>(R.id.iv_search_clean).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_report_image).visibility = View.GONE
            }
            // Reads the field again instead of s, then picks the icon pair from its length.
            // Clearing "ab" to "" therefore ends with the search icon visible.
            override fun afterTextChanged(s: Editable) {
                if (findViewById<EditText>(R.id.et_search_search).text.length>0){
                    findViewById<ImageView>(R.id.iv_search_clean).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.iv_report_image).visibility = View.GONE
                }else{
                    findViewById<ImageView>(R.id.iv_search_clean).visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_report_image).visibility = View.VISIBLE
                }
            }
        })
    }

    private fun setOnKeyListener(){
        findViewById<EditText>(R.id.et_search_search).setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                // Enter sends both a down and an up event. Acting only on ACTION_DOWN means one
                // key press runs the search once.
                if (event.action == KeyEvent.ACTION_DOWN){
                    // Hides the keyboard before the search request is made, and only when the
                    // input method reports it is active.
                    if (manager!!.isActive) {
                        manager!!.hideSoftInputFromWindow(findViewById<EditText>(R.id.et_search_search).applicationWindowToken, 0)
                    }
                    if (findViewById<EditText>(R.id.et_search_search).text.toString().length>0){
                        val map:HashMap<String,String> = HashMap()
                        map["keyword"] = findViewById<EditText>(R.id.et_search_search).text.toString()
                        presenter.postProductCategoryList(Gson().toJson(map))
                    }else{
                        ToastUtil.showToast(this,"无搜索条件")
                    }
                }
            }
            // The event is not marked as consumed, so Enter still goes on to the field's default
            // key handling after the search runs.
            false
        }
    }

}
