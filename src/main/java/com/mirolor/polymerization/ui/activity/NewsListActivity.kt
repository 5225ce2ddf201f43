/*
 * Shows two message-list fragments in a ViewPager linked to a TabLayout whose tabs use a custom
 * layout. initData builds the fragment list and the pager adapter and links the tabs to the pager.
 * It then gives each tab a custom view, fills in its title and styles the first tab as selected. A
 * tab listener then moves the highlight and the pager on each change. The shared holder field is
 * rebuilt from the current tab's custom view at each of these steps, so it only ever refers to the
 * tab being handled.
 */
package com.mirolor.polymerization.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.google.android.material.tabs.TabLayout
import com.mirolor.polymerization.R
import com.mirolor.polymerization.adapter.NewsViewPagerAdapter
import com.mirolor.polymerization.mvp.MvpActivity
import com.mirolor.polymerization.ui.afragment.NewListFragment
import com.mirolor.polymerization.ui.contract.NewsListContract
import com.mirolor.polymerization.ui.presenter.NewsListPresenter

import kotlinx.android.synthetic.main.activity_news_list.*

class NewsListActivity:MvpActivity<NewsListPresenter>(),NewsListContract.View {
    // The list order sets the tab order, and index 0 is the tab that starts highlighted.
    var fragment: ArrayList<NewListFragment> =  ArrayList<NewListFragment>()

    override fun getLayoutId(): Int {
        return R.layout.activity_news_list
    }

    override fun getTitleId(): Int {
        return R.id.tb_news_list_title
    }

    override fun initView(savedInstanceState: Bundle?) {

    }

    override fun initData() {
        fragment.add(NewListFragment("预警处理消息",this));
        fragment.add(NewListFragment("系统消息",this));
        // A zero-height indicator hides the default underline, and the custom layout's line view
        // takes its place.
        tl_news_list_tab.setSelectedTabIndicatorHeight(0);
        var adapter= NewsViewPagerAdapter( supportFragmentManager,fragment);
        vp_view_pager.setAdapter(adapter);
        // setupWithViewPager creates the tabs from the adapter, so getTabAt in the loop below only
        // returns tabs once this has run.
        tl_news_list_tab.setupWithViewPager(vp_view_pager);
        tl_news_list_tab.setTabMode(TabLayout.MODE_FIXED);
        fragment.forEachIndexed { index, _ ->
            val tabAt = tl_news_list_tab.getTabAt(index)
            //加载tab自定义布局
            tabAt?.setCustomView(R.layout.tab_news_list_layout)
            // A fresh ViewHolder wraps this tab's custom view, and the title comes from the
            // fragment at the same index.
            holder =tabAt?.customView?.let { ViewHolder(it) };
            holder!!.title_name.text = fragment[index].titleName
            // The first tab is styled by hand because the listener is added afterwards and so
            // never fires for the initial selection.
            if(index == 0){
                holder?.title_name!!.isSelected = true
                holder!!.line.isSelected = true
                holder?.new_number!!.isSelected = true
                holder?.line!!.visibility = View.VISIBLE
                holder?.title_name!!.setTextColor(resources.getColor(R.color.text_02))
            }
        }

        tl_news_list_tab.addOnTabSelectedListener(object: TabLayout.OnTabSelectedListener{
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                // 取消选中
                holder =tab?.customView?.let { ViewHolder(it) }
                // The unselected tab loses its selected state, hides its line and gets colour
                // text_07.
                holder?.title_name!!.isSelected = false
                holder!!.line.isSelected = false
                holder?.new_number!!.isSelected = false
                holder?.line!!.visibility = View.GONE
                holder?.title_name!!.setTextColor(resources.getColor(R.color.text_07))
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // 选中Tab
                holder = tab!!.customView?.let { ViewHolder(it) }
                // This mirrors the first-tab styling, so a selected tab always looks the same
                // whether it was chosen at start or later.
                holder?.title_name!!.isSelected = true
                holder!!.line.isSelected = true
                holder?.new_number!!.isSelected = true
                holder?.line!!.visibility = View.VISIBLE
                holder?.title_name!!.setTextColor(resources.getColor(R.color.text_02))
                // This moves the pager when a tab is tapped. After a swipe the pager is already on
                // that position.
                vp_view_pager.setCurrentItem(tab.position)
            }
        })

    }

    override fun statusBarDarkFont(): Boolean {
        return false;
    }

    override fun createPresenter(): NewsListPresenter {
        return NewsListPresenter();
    }

    private var holder: ViewHolder? = null
    // Looks up the title, count and line views in one tab view, so the tab layout must contain all
    // three ids.
    class ViewHolder(tabView:View) {
        var title_name:TextView
        var new_number:TextView
        var line:View
        init {
            title_name = tabView.findViewById(R.id.tv_new_titleName)
            new_number = tabView.findViewById(R.id.tv_news_number)
            line = tabView.findViewById<View>(R.id.view_line)
        }
    }
}
