/*
 * Stand-in for the ImmersionBar 2.x library (com.gyf.barlibrary), written for this project from its
 * callers: draws content behind a transparent status bar with dark or light status bar icons, and pads
 * a title view by the status bar's height so that it stays below the bar.
 */
package com.gyf.barlibrary;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

public class ImmersionBar {

    private final Activity mActivity;
    private boolean mDarkFont;
    private boolean mKeyboardEnable;
    private int mKeyboardMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;

    private ImmersionBar(Activity activity) {
        mActivity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public static ImmersionBar with(Fragment fragment) {
        return new ImmersionBar(fragment.requireActivity());
    }

    public ImmersionBar statusBarDarkFont(boolean darkFont) {
        mDarkFont = darkFont;
        return this;
    }

    public ImmersionBar keyboardEnable(boolean enable) {
        mKeyboardEnable = enable;
        return this;
    }

    public ImmersionBar keyboardEnable(boolean enable, int keyboardMode) {
        mKeyboardEnable = enable;
        mKeyboardMode = keyboardMode;
        return this;
    }

    public void init() {
        Window window = mActivity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(android.graphics.Color.TRANSPARENT);
        }
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (mDarkFont && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
        if (mKeyboardEnable) {
            window.setSoftInputMode(mKeyboardMode);
        }
    }

    public void destroy() {
    }

    public static void setTitleBar(Activity activity, View view) {
        if (view == null) {
            return;
        }
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height, view.getPaddingRight(), view.getPaddingBottom());
        if (view.getLayoutParams() != null && view.getLayoutParams().height > 0) {
            view.getLayoutParams().height += height;
        }
    }
}
