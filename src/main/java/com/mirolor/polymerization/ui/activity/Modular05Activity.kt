/*
 * Shows a vertical list from Modular05ListBean. initView attaches a LinearLayoutManager and the
 * adapter to the RecyclerView, and initData asks the presenter for the list. On success, the
 * bean's data goes to the adapter through setData. On error, nothing on screen changes.
 */
package com.mirolor.polymerization.ui.activity

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager

import com.mirolor.polymerization.R
import com.mirolor.polymerization.adapter.Modular05Adapter
import com.mirolor.polymerization.bean.Modular05ListBean
import com.mirolor.polymerization.mvp.MvpActivity
import com.mirolor.polymerization.ui.contract.Modular05Contract
import com.mirolor.polymerization.ui.presenter.Modular05Presenter
import kotlinx.android.synthetic.main.activity_modular05.*

class Modular05Activity : MvpActivity<Modular05Presenter>(), Modular05Contract.view {

    /**
     * 定义适配器
     */
    var adapter = Modular05Adapter(this)

    override fun createPresenter(): Modular05Presenter {
        return Modular05Presenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_modular05
    }

    override fun getTitleId(): Int {
        return R.id.tb_title_modular_05
    }

    override fun initView(savedInstanceState: Bundle?) {
        val layoutManager = LinearLayoutManager(this)
        rv_modular_05.layoutManager = layoutManager
        // The adapter is created in the field initializer with the activity as context, so it
        // already exists here and can be filled later by the success callback without a null
        // check.
        rv_modular_05.adapter = adapter
    }

    override fun initData() {
        presenter.modular05List()
    }
    /**
     * 成功请求数据
     */
    override fun modular05ListSuccess(data: Modular05ListBean) {
        adapter.setData(data.data)
    }

    /**
     * 失败数据
     */
    override fun modular05ListError(msg: String) {
    }

    override fun statusBarDarkFont(): Boolean {
        return false
    }
}
