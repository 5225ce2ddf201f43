/*
 * Base lazy fragment that can style the status bar with ImmersionBar. It is off unless a subclass
 * overrides isStatusBarEnabled. When on, the bar is built in initFragment before the superclass
 * work, rebuilt whenever the fragment becomes visible in lazy mode, and destroyed in onDestroy.
 */
package com.mirolor.polymerization.base

import com.gyf.barlibrary.ImmersionBar
import com.hjq.base.BaseLazyFragment

/**
 * desc   : 特定功能 Fragment
 */
abstract class UIFragment<A : UIActivity> : BaseLazyFragment<A>() {

    // 状态栏沉浸
    private var mImmersionBar: ImmersionBar? = null

    override fun initFragment() {
        initImmersion()
        super.initFragment()
    }


    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {  //重新获取bar样式
            // Rebuilding on becoming visible reapplies this fragment's bar style over any style
            // set earlier. Nothing happens unless isLazyLoad also returns true.
            if (isStatusBarEnabled() && isLazyLoad()) {
                statusBarConfig()?.init()    //初始化状态栏
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (mImmersionBar != null) {
            mImmersionBar?.destroy()
        }

    }

    /**
     * 初始化沉浸式状态栏
     */
    private fun initImmersion() { //是否在Fragment使用沉浸式
        if (isStatusBarEnabled()) {  //是否可以使用沉浸式状态栏 默认可使用
            statusBarConfig()?.init()    //初始化状态栏
            //设置共同沉浸式样式
            if (titleId > 0) {
                ImmersionBar.setTitleBar(mActivity, findViewById(titleId))
            }
        }
    }

    protected fun getStatusBarConfig(): ImmersionBar? {
        return mImmersionBar
    }


    /**
     * 状态栏字体颜色 True 为黑色   默认为true
     */
    open fun statusBarDarkFont(): Boolean {
        return true
    }

    /**
     * 状态栏配置初始化
     */
    private fun statusBarConfig(): ImmersionBar? {
        // Unlike UIActivity, keyboard adjustment is enabled here and no layout listener is
        // registered.
        mImmersionBar = ImmersionBar.with(this)
                .statusBarDarkFont(statusBarDarkFont())
                .keyboardEnable(true)
        return mImmersionBar
    }

    open fun isStatusBarEnabled(): Boolean {
        return false
    }
}
