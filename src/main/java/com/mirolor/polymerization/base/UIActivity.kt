/*
 * Base activity that sets up an ImmersionBar status bar during initLayout and destroys it in
 * onDestroy. statusBarConfig builds the bar with dark font by default and keyboard adjustment off,
 * stores it in mImmersionBar and registers this activity as a global layout listener, whose
 * callback is empty.
 */
package com.mirolor.polymerization.base

import android.view.ViewTreeObserver
import android.view.WindowManager
import com.gyf.barlibrary.ImmersionBar
import com.hjq.base.BaseActivity

/**
 * desc   : 特定功能 Activity
 */
abstract class UIActivity : BaseActivity(), ViewTreeObserver.OnGlobalLayoutListener {
    // 状态栏沉浸
    var mImmersionBar: ImmersionBar? = null
    override fun onDestroy() {
        super.onDestroy()
        if (mImmersionBar != null) {
            mImmersionBar?.destroy()
        }
    }

    override fun onGlobalLayout() {
    }

    override fun initLayout() {
        super.initLayout()
        // 初始化沉浸式状态栏
        initImmersion()
    }

    /**
     * 初始化沉浸式状态栏
     */
    fun initImmersion() {
        if (isStatusBarEnabled()) {  //是否可以使用沉浸式状态栏 默认可使用
            // isStatusBarEnabled returns true and cannot be overridden, so this always runs. A
            // titleId above 0 marks a title view to pass to setTitleBar.
            statusBarConfig()?.init()    //初始化状态栏
            //设置共同沉浸式样式
            if (titleId > 0) {
                ImmersionBar.setTitleBar(this, findViewById(titleId))
            }
        }
    }

    /**
     * 状态栏字体颜色 True 为黑色   默认为true
     */
    public open fun statusBarDarkFont(): Boolean {
        return true
    }

    /**
     * 状态栏配置初始化
     */
    fun statusBarConfig(): ImmersionBar? {
        // Each call builds a new bar and overwrites mImmersionBar, so onDestroy destroys only the
        // most recent one.
        mImmersionBar = ImmersionBar.with(this)//默认状态栏字体颜色为黑色
                .statusBarDarkFont(statusBarDarkFont())
                .keyboardEnable(false, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        val decorView = window.decorView
        // 监听全局布局变化
        decorView.viewTreeObserver.addOnGlobalLayoutListener(this)
        return mImmersionBar
    }


    fun isStatusBarEnabled(): Boolean {
        return true
    }
}
