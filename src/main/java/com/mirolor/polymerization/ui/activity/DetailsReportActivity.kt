/*
 * Sets up a report screen with four vertical lists, each given its own adapter and
 * LinearLayoutManager in initData. No data is fetched or set here, so each list shows only what
 * its adapter produces from its constructor arguments. The toolbar id and light status-bar icons
 * come from the two overrides used by MyActivity.
 */
package com.mirolor.polymerization.ui.activity

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.mirolor.polymerization.R
import com.mirolor.polymerization.adapter.GosearchListAdapter
import com.mirolor.polymerization.adapter.StructureListAdapter
import com.mirolor.polymerization.adapter.TemperatureListAdpter
import com.mirolor.polymerization.adapter.WarningListAdapter
import com.mirolor.polymerization.base.MyActivity
import kotlinx.android.synthetic.main.activity_details_report.*

class DetailsReportActivity : MyActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_details_report
    }

    override fun initView(savedInstanceState: Bundle?) {
    }

    // A separate LinearLayoutManager is created for each RecyclerView. A layout manager can be
    // attached to only one RecyclerView at a time, and reusing one throws.
    override fun initData() {
        // The number passed to three of the adapters is handed over as-is. WarningListAdapter
        // takes only the context.
        val adapter = GosearchListAdapter(this,7)
        val layoutManager = LinearLayoutManager(this)
        rv_report_gosearch_list.layoutManager=layoutManager
        rv_report_gosearch_list.adapter=adapter

        val adapter2 = StructureListAdapter(this,4)
        val layoutManager1 = LinearLayoutManager(this)
        rv_report_structure_list.layoutManager=layoutManager1
        rv_report_structure_list.adapter=adapter2

        val adapter3 = TemperatureListAdpter(this,3)
        val layoutManager2 = LinearLayoutManager(this)
        rv_report_temperature_list.layoutManager=layoutManager2
        rv_report_temperature_list.adapter=adapter3

        val adapter4 = WarningListAdapter(this)
        val layoutManager3 = LinearLayoutManager(this)
        rv_report_warning_list.layoutManager=layoutManager3
        rv_report_warning_list.adapter=adapter4
    }

    override fun getTitleId(): Int {
        return R.id.tb_report_title
    }

    // Returning false asks the base class for light status-bar icons.
    override fun statusBarDarkFont(): Boolean {
        return false
    }

}
