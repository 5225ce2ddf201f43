package com.mirolor.polymerization.base

import android.view.View
import android.widget.Toast
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.mirolor.polymerization.ohter.StatusManager
import com.mirolor.utils.NfcUtil

/**
 * desc   : 项目中的 Activity 基类
 * The title bar found by getTitleId() closes the screen from its left button, unless the screen
 * sets its own listener.
 */
abstract class MyActivity : UIActivity(), OnTitleBarListener {
    // 加载动画
    private val mStatusManager = StatusManager()

    override fun initLayout() {
        super.initLayout()
        if (titleId > 0) {
            (findViewById<View>(titleId) as? TitleBar)?.setOnTitleBarListener(this)
        }
    }

    override fun onLeftClick(v: View?) {
        onBackPressed()
    }

    override fun onTitleClick(v: View?) {
    }

    override fun onRightClick(v: View?) {
    }

    /**
     * 显示加载动画
     */
    fun showLoading() {
        mStatusManager.showLoading(this)
    }

    /**
     * 显示加载完成
     */
    fun showComplete() {
        mStatusManager.showComplete()
    }

    /**
     * 显示空布局
     */
    fun showEmpty() {
        mStatusManager.showEmpty(window.decorView)
    }

    /**
     * 显示错误布局
     */
    fun showError() {
        mStatusManager.showError(window.decorView)
    }

    /**
     * NfcUtil.isOPen result: 0 means no NFC hardware, 1 means NFC is switched off; any other value
     * counts as usable.
     */
    protected fun checkNfc(): Boolean {
        when (NfcUtil.isOPen(this)) {
            0 -> {
                Toast.makeText(this, "您的手机没有NFC功能， 不能使用", Toast.LENGTH_SHORT).show()
                return false
            }
            1 -> {
                Toast.makeText(this, "NFC功能未开启", Toast.LENGTH_SHORT).show()
                return false
            }
            else -> {
                return true
            }
        }
    }
}
