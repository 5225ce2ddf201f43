/*
 * Builds a search screen with three AdminPersonnelFragment pages in a ViewPager, each tied to a
 * TabLayout tab whose look comes from a custom layout. initView creates the pages, attaches the
 * adapter, links the tabs and styles them. A tab listener then switches each tab between selected
 * and unselected colors and backgrounds. initData attaches a text watcher that swaps the clear
 * icon and the report icon depending on whether the search field is empty. The shared holder field
 * is reassigned every time a tab is styled.
 */
package com.mirolor.polymerization.ui.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.mirolor.polymerization.R
import com.mirolor.polymerization.adapter.AdminPersonnelAdapter
import com.mirolor.polymerization.base.MyActivity
import com.mirolor.polymerization.ui.afragment.AdminPersonnelFragment

class AdministratorsControllerActivity : MyActivity(), View.OnClickListener {

    /**
     * This only ever holds the views of the tab styled most recently, so it keeps no state for
     * each tab.
     */
    private var holder: ViewHolder? = null

    /**
     * List order fixes tab and page order, so index 2 is the third page, the one onClick jumps to.
     */
    var fragments: ArrayList<AdminPersonnelFragment> = ArrayList()

    override fun getLayoutId(): Int {
        return R.layout.activity_administrators_controller
    }

    override fun getTitleId(): Int {
        return R.id.tb_admin_controller_title
    }

    override fun statusBarDarkFont(): Boolean {
        return false
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.iv_search_clean).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_report_gosearch).setOnClickListener(this)
        fragments.add(AdminPersonnelFragment("未授权", this))
        fragments.add(AdminPersonnelFragment("已授权", this))
        fragments.add(AdminPersonnelFragment("全部", this))
        val tabLayout: TabLayout = findViewById<TabLayout>(R.id.tv_admin_controller_tab)
        // A zero indicator height hides the default underline, so selection shows only through the
        // custom view's text color and background.
        tabLayout.setSelectedTabIndicatorHeight(0)
        val adapter = AdminPersonnelAdapter(supportFragmentManager, fragments)
        val viewPager: ViewPager = findViewById<ViewPager>(R.id.vp_admin_controller_pager)
        viewPager.adapter = adapter
        //将Tab 与 ViewPager进行关联
        findViewById<TabLayout>(R.id.tv_admin_controller_tab).setupWithViewPager(findViewById(R.id.vp_admin_controller_pager))
        findViewById<TabLayout>(R.id.tv_admin_controller_tab).tabMode = TabLayout.MODE_FIXED
        // Tabs are read by index in step with the fragments; this only works because
        // setupWithViewPager has already made one tab per adapter page.
        var position = 0
        for (fragment in fragments) {
            val item: TabLayout.Tab? = tabLayout.getTabAt(position)
            item?.setCustomView(R.layout.tab_admin_controller_layout)
            holder = item?.customView?.let { ViewHolder(it) }
            // The !! throws if a tab or its custom view is null, for example if there were more
            // fragments than tabs.
            holder!!.title_name.text = fragments[position].title_name
            // Only the first tab starts out styled as selected, which matches the pager's first
            // page; the other tabs keep the layout's default look until they are first unselected.
            if (position == 0) {
                holder!!.title_name.isSelected = true
                holder!!.tab_layout.isSelected = true
                holder!!.title_name.setTextColor(resources.getColor(R.color.text_02))
                holder!!.tab_layout.setBackgroundResource(R.drawable.view_bg_layout_09_11dp)
            }
            position++
        }
        findViewById<TabLayout>(R.id.tv_admin_controller_tab).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // A fresh ViewHolder is built from the tab passed in, so the styling always lands
                // on that tab and not on the one the field held before.
                holder = tab.customView?.let { ViewHolder(it) }
                holder!!.title_name.isSelected = true
                holder!!.tab_layout.isSelected = true
                holder!!.title_name.setTextColor(resources.getColor(R.color.text_02))
                holder!!.tab_layout.setBackgroundResource(R.drawable.view_bg_layout_09_11dp)
                findViewById<ViewPager>(R.id.vp_admin_controller_pager).currentItem = tab.position
            }

            // This mirrors onTabSelected, switching to the text_14 color and the plain
            // view_background_1 background.
            override fun onTabUnselected(tab: TabLayout.Tab) {
                holder = tab.customView?.let { ViewHolder(it) }
                holder!!.title_name.isSelected = false
                holder!!.tab_layout.isSelected = false
                holder!!.title_name.setTextColor(resources.getColor(R.color.text_14))
                holder!!.tab_layout.setBackgroundResource(R.color.view_background_1)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
    }

    override fun initData() {
        monitorEditText()
    }

    override fun onClick(p0: View?) {
        when (p0?.id) {
            R.id.iv_search_clean -> {
                // Clearing the text fires the watcher, and its afterTextChanged sees length 0,
                // hides the clear icon again and shows the report icon.
                findViewById<EditText>(R.id.et_search_search).setText(null)
            }

            R.id.tv_report_gosearch -> {
                // The search button only switches to the third page; the query text is not passed
                // along here.
                findViewById<ViewPager>(R.id.vp_admin_controller_pager).currentItem = 2
            }
        }

    }

    /**
     * For each edit the three callbacks run in the order before, on, after, so only
     * afterTextChanged's choice remains; deleting the last character leaves length 0, which shows
     * the report icon and hides the clear one.
     */
    private fun monitorEditText() {
        findViewById<EditText>(R.id.et_search_search).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                findViewById<ImageView>(R.id.iv_search_clean).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_report_image).visibility = View.VISIBLE
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                findViewById<ImageView>(R.id.iv_search_clean).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_report_image).visibility = View.GONE
            }

            override fun afterTextChanged(s: Editable) {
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
     * Finds the name text and container inside a tab view inflated from
     * tab_admin_controller_layout; both lookups run again every time a holder is built.
     */
    class ViewHolder(tabView: View) {
        var title_name: TextView = tabView.findViewById(R.id.tv_tab_name)
        var tab_layout: LinearLayout = tabView.findViewById(R.id.tv_tab_layout)
    }
}
