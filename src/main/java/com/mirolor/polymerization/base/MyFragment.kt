/*
 * Base fragment adding ButterKnife binding, status layouts and NFC/GPS checks on top of
 * UIFragment. The superclass view is bound in onCreateView and unbound in onDestroy. The show
 * methods forward to one StatusManager, and the check methods show a toast and return false when a
 * feature is unavailable.
 */
package com.mirolor.polymerization.base

import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import butterknife.ButterKnife
import butterknife.Unbinder
import com.mirolor.polymerization.R
import com.mirolor.polymerization.helper.gps.LocationUtils
import com.mirolor.polymerization.ohter.StatusManager
import com.mirolor.utils.NfcUtil
import java.util.ArrayList

/**
 * A must be a MyActivity, and the UIFragment bound means MyActivity is also a UIActivity.
 */
abstract class MyFragment<A : MyActivity> : UIFragment<A>() {
    // 加载动画
    private var mStatusManager: StatusManager? = StatusManager()
    // ButterKnife 注解框架
    private var mButterKnife: Unbinder? = null

    private val toastList = ArrayList<String>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // When the superclass returns no view, binding is skipped and mButterKnife stays null, so
        // the safe call in onDestroy does nothing.
        mButterKnife = if (view != null) ButterKnife.bind(this, view) else null
        return view
    }

    override fun initFragment() {
        super.initFragment()
    }

    override fun onResume() {
        super.onResume()
        //设置底部导航栏颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            // navigationBarColor exists only from Lollipop, hence the version check. It is set on
            // every resume, so the color is reapplied each time the fragment returns to the
            // foreground.
            activity!!.window.navigationBarColor = ContextCompat.getColor(activity!!, R.color.view_background_1)
    }

    override fun onDestroy() {
        super.onDestroy()
        mButterKnife?.unbind()
    }


    /**
     * 显示加载动画
     */
    fun showLoading() {
        // Loading is shown against the binding activity, while the empty, error and custom layouts
        // below are shown against the fragment's root view.
        mStatusManager?.showLoading(bindingActivity)
    }

    /**
     * 显示加载完成
     */
    fun showComplete() {
        mStatusManager?.showComplete()
    }

    /**
     * 显示空布局
     */
    fun showEmpty() {
        // view is the fragment's current root view, so these calls pass whatever view exists at
        // call time.
        mStatusManager?.showEmpty(view)
    }

    /**
     * 显示错误布局
     */
    fun showError() {
        mStatusManager?.showError(view)
    }

    /**
     * @param icon
     * @param textId
     */
    fun showLayout(@DrawableRes icon: Int, @StringRes textId: Int) {
        mStatusManager?.showLayout(view, icon, textId)
    }

    /**
     * @param drawable
     * @param hint
     */
    fun showLayout(drawable: Drawable, hint: CharSequence) {
        mStatusManager?.showLayout(view, drawable, hint)
    }

    protected fun checkNfc(): Boolean {
        // A result of 0 shows the no-NFC toast and 1 shows the NFC-off toast, both returning
        // false. Any other value returns true with no toast.
        when (NfcUtil.isOPen(activity)) {
            0 -> {
                Toast.makeText(activity, "您的手机没有NFC功能， 不能使用", Toast.LENGTH_SHORT).show()
                return false
            }
            1 -> {
                Toast.makeText(activity, "NFC功能未开启", Toast.LENGTH_SHORT).show()
                return false
            }
            else -> {
                return true
            }
        }
    }

    protected fun checkLocation(): Boolean {
        // Returns true only when LocationUtils reports location on. Otherwise it shows a short
        // GPS-off toast and returns false.
        if (!LocationUtils.isOPen(activity)) {
            Toast.makeText(activity, "GPS功能未开启", Toast.LENGTH_SHORT).show()
            return false
        }
        return true
    }


}
