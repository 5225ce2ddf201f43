/*
 * Shows a pull-to-refresh list of devices and lets the user search it by device code. initView
 * wires the click, text and key listeners and fires the first request, while initData builds the
 * adapter and the refresh and load-more handlers. Every request goes to the presenter's
 * getInstructionsList as a map with the single key deviceCode. The presenter answers through
 * getInstructionsListSuccess or getInstructionsListError, which switch between the list and the
 * empty-state layout.
 */
package com.mirolor.polymerization.ui.activity

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.recyclerview.widget.LinearLayoutManager

import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.mirolor.polymerization.R
import com.mirolor.polymerization.adapter.InstructionsListAdapter
import com.mirolor.polymerization.bean.DeviceListBean
import com.mirolor.polymerization.helper.ToastUtil
import com.mirolor.polymerization.mvp.MvpActivity
import com.mirolor.polymerization.ui.contract.InstructionsListContract
import com.mirolor.polymerization.ui.presenter.InstructionsListPresenter
import kotlinx.android.synthetic.main.activity_instructions_list.*

/**
 * 指令下发列表
 */
class InstructionsListActivity : MvpActivity<InstructionsListPresenter>(), View.OnClickListener, InstructionsListContract.View {
    override fun createPresenter(): InstructionsListPresenter {
        return InstructionsListPresenter()
    }

    private var action: String = "refresh" //load 上拉加载   refresh 下拉刷新

    // Set in initView and read with !! by the Enter-key handler, so initView must run before any
    // key event reaches the search box.
    private var manager: InputMethodManager? = null

    override fun initView(savedInstanceState: Bundle?) {
        tv_report_gosearch.setOnClickListener(this)
        iv_search_clean.setOnClickListener(this)

        srl_refresh_layout.setRefreshHeader(ClassicsHeader(this))
        srl_refresh_layout.setRefreshFooter(ClassicsFooter(this))
        manager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        monitorEditText()
        setOnKeyListener()
        // The first load sends an empty deviceCode, the same map that pull-to-refresh sends,
        // whereas a search sends the typed text.
        val map: HashMap<String, String> = HashMap<String, String>()
        map["deviceCode"] = ""
        presenter.getInstructionsList(map)
    }

    override fun initData() {
        val linearLayoutManager = LinearLayoutManager(this)
        // searchAdapter is lateinit, so getInstructionsListSuccess depends on this assignment
        // having run before any response arrives.
        searchAdapter = InstructionsListAdapter(this)
        rv_search_list.layoutManager = linearLayoutManager
        rv_search_list.adapter = searchAdapter
        searchAdapter.notifyDataSetChanged()

        srl_refresh_layout.setOnRefreshListener { refreshLayout ->
            action = "refresh"
            // The header is closed at once as successful, before the request started below has
            // answered.
            srl_refresh_layout.finishRefresh(true)
            val map: HashMap<String, String> = HashMap<String, String>()
            map["deviceCode"] = ""
            presenter.getInstructionsList(map)
        }
        srl_refresh_layout.setOnLoadMoreListener { refreshLayout ->
            action = "load"
            // This only ends the footer animation; no request is made here.
            srl_refresh_layout.finishLoadMore(true)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_search_clean -> {
                // Clearing the text fires the TextWatcher, which then hides this clean icon.
                et_search_search.setText(null)
            }
            R.id.tv_report_gosearch -> {
                // Only the length is checked, so a single space counts as input and is sent as the
                // deviceCode, while an empty box only shows a toast.
                if (et_search_search.text.toString().length > 0) {
                    val map: HashMap<String, String> = HashMap<String, String>()
                    map["deviceCode"] = et_search_search.text.toString()
                    presenter.getInstructionsList(map)
                } else {
                    ToastUtil.showToast(this, "请输入需要搜索的内容")
                }
            }
        }
    }

    private fun monitorEditText() {
        // beforeTextChanged hides the clean icon on each edit and afterTextChanged shows it again
        // if text remains, so after typing "a" the icon is visible and after deleting it the icon
        // is gone.
        et_search_search.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                if (et_search_search.text.length > 0) {
                    iv_search_clean.visibility = View.VISIBLE
                } else {
                    iv_search_clean.visibility = View.GONE
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                iv_search_clean.visibility = View.GONE
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }
        })
    }

    private fun setOnKeyListener() {
        et_search_search.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
                when (keyCode) {
                    KeyEvent.KEYCODE_ENTER -> {
                        // Enter produces a down event and an up event; checking ACTION_DOWN makes
                        // one press hide the keyboard and search once rather than twice.
                        if (event.action == KeyEvent.ACTION_DOWN) {
                            if (manager!!.isActive) {
                                manager!!.hideSoftInputFromWindow(et_search_search.applicationWindowToken, 0)
                            }
                            if (et_search_search.text.toString().length > 0) {
                                val map: HashMap<String, String> = HashMap<String, String>()
                                map["deviceCode"] = et_search_search.text.toString()
                                presenter.getInstructionsList(map)
                            } else {
                                ToastUtil.showToast(this@InstructionsListActivity, "请输入需要搜索的内容")
                            }
                        }
                    }
                    else -> {

                    }
                }
                // Returning false leaves the key event unconsumed, so the EditText's own handling
                // of Enter still runs.
                return false
            }
        })
    }

    override fun statusBarDarkFont(): Boolean {
        return false
    }

    override fun getTitleId(): Int {
        return R.id.tb_instruction_title
    }

    private lateinit var searchAdapter: InstructionsListAdapter

    override fun getLayoutId(): Int {
        return R.layout.activity_instructions_list
    }

    override fun getInstructionsListError(msg: String) {
        // Any failure replaces the list with the empty-state layout, and the adapter keeps
        // whatever it last held.
        ll_list_null.visibility = View.VISIBLE
        rv_search_list.visibility = View.GONE
    }

    override fun getInstructionsListSuccess(data: DeviceListBean) {
        ll_list_null.visibility = View.GONE
        rv_search_list.visibility = View.VISIBLE
        // Hands the response's data list to the adapter after making the list visible again.
        searchAdapter.setData(data.data)
    }
}
