package com.mirolor.polymerization.ohter

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

/**
 * Loading, empty and error states of a page. Loading is a small dialog; the empty, error and
 * custom states are an icon with a text drawn over the page's view. showComplete removes both.
 */
class StatusManager {
    private var loadingDialog: Dialog? = null
    private var layoutParent: ViewGroup? = null
    private var layoutView: TextView? = null

    /** Shows the loading dialog over [activity]. */
    fun showLoading(activity: FragmentActivity) {
        showComplete()
        if (activity.isFinishing) {
            return
        }
        val density = activity.resources.displayMetrics.density
        val content = LinearLayout(activity)
        content.orientation = LinearLayout.VERTICAL
        content.gravity = Gravity.CENTER
        val padding = (20 * density).toInt()
        content.setPadding(padding, padding, padding, padding)
        content.setBackgroundColor(Color.parseColor("#CC000000"))
        content.addView(ProgressBar(activity))
        val text = TextView(activity)
        text.text = "加载中..."
        text.setTextColor(Color.WHITE)
        text.setPadding(0, (10 * density).toInt(), 0, 0)
        content.addView(text)
        val dialog = Dialog(activity)
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE)
        dialog.setContentView(content)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCancelable(false)
        dialog.show()
        loadingDialog = dialog
    }

    /** Ends every state: dismisses the loading dialog and removes the shown layout. */
    fun showComplete() {
        loadingDialog?.let { if (it.isShowing) it.dismiss() }
        loadingDialog = null
        layoutView?.let { layoutParent?.overlay?.remove(it) }
        layoutView = null
        layoutParent = null
    }

    /** Shows "暂无数据" over [view]. */
    fun showEmpty(view: View?) {
        showLayout(view, null, "暂无数据")
    }

    /** Shows "加载失败，请稍后重试" over [view]. */
    fun showError(view: View?) {
        showLayout(view, null, "加载失败，请稍后重试")
    }

    /** Shows an icon and a text, both from resources, over [view]. */
    fun showLayout(view: View?, @DrawableRes iconId: Int, @StringRes textId: Int) {
        if (view == null) {
            return
        }
        showLayout(view, ContextCompat.getDrawable(view.context, iconId), view.context.getString(textId))
    }

    /** Shows [drawable] above [hint] in the middle of [view]. */
    fun showLayout(view: View?, drawable: Drawable?, hint: CharSequence) {
        showComplete()
        val parent = view as? ViewGroup ?: return
        val text = TextView(parent.context)
        text.gravity = Gravity.CENTER
        text.text = hint
        text.textSize = 14f
        text.setTextColor(Color.parseColor("#999999"))
        text.setBackgroundColor(Color.WHITE)
        text.compoundDrawablePadding = (10 * parent.resources.displayMetrics.density).toInt()
        text.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
        // An overlay view is not laid out by its parent, so it is sized here to cover the page.
        text.measure(
            View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.EXACTLY)
        )
        text.layout(0, 0, parent.width, parent.height)
        parent.overlay.add(text)
        layoutParent = parent
        layoutView = text
    }
}
