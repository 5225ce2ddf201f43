/*
 * Shows a vertical list of Modular04Bean items. initView asks the presenter for the list, and
 * initData attaches a LinearLayoutManager and the adapter to the RecyclerView. When the presenter
 * reports success, the bean's data is passed to the adapter through setData. The error callback
 * leaves the list unchanged.
 */
package com.mirolor.polymerization.ui.activity

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager

import com.mirolor.polymerization.R
import com.mirolor.polymerization.adapter.Modular04Adapter
import com.mirolor.polymerization.bean.Modular04Bean
import com.mirolor.polymerization.mvp.MvpActivity
import com.mirolor.polymerization.ui.contract.Modular04Contract
import com.mirolor.polymerization.ui.presenter.Modular04Presenter
import kotlinx.android.synthetic.main.activity_modular04.*

class Modular04Activity : MvpActivity<Modular04Presenter>(), Modular04Contract.view {

    /**
     * 定义适配器
     */
    var adapter = Modular04Adapter(this)

    override fun createPresenter(): Modular04Presenter {
        return Modular04Presenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_modular04
    }

    /**
     * 初始化标题
     */
    override fun getTitleId(): Int {
        return R.id.tb_modular_04_title
    }

    override fun initView(savedInstanceState: Bundle?) {
        presenter.modular04List()
    }

    override fun initData() {
        val layoutManager = LinearLayoutManager(this)
        rv_modular_04_recycler.layoutManager = layoutManager
        rv_modular_04_recycler.adapter = adapter
    }
    /**
     * 成功请求数据
     */
    override fun modular04ListSuccess(data: Modular04Bean) {
        // The list from the bean replaces whatever the adapter held, through its setData method.
        adapter.setData(data.data)
    }

    /**
     * 失败数据
     */
    override fun modular04ListError(msg: String) {
    }

    override fun statusBarDarkFont(): Boolean {
        return false
    }
}
