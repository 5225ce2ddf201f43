/* Stand-in for the prompt library (me.leefeng.promptlibrary), written for this project: a small dialog
 * that shows a loading text with a spinner, or a success / error text that closes by itself. */
package me.leefeng.promptlibrary;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class PromptDialog {

    /** How long a success or error text stays up, in milliseconds. */
    public static final long RESULT_SHOW_MS = 1500;

    private final Activity mActivity;
    private final Dialog mDialog;
    private final ProgressBar mProgress;
    private final TextView mText;
    private final Runnable mAutoDismiss = new Runnable() {
        @Override
        public void run() {
            dismissImmediately();
        }
    };

    public PromptDialog(Activity activity) {
        mActivity = activity;
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(pad, pad, pad, pad);
        mProgress = new ProgressBar(activity);
        mText = new TextView(activity);
        mText.setGravity(Gravity.CENTER);
        box.addView(mProgress);
        box.addView(mText);
        mDialog = new Dialog(activity);
        mDialog.setContentView(box);
        mDialog.setCanceledOnTouchOutside(false);
    }

    public void showLoading(String text) {
        show(text, true);
    }

    public void showSuccess(String text) {
        show(text, false);
        mText.postDelayed(mAutoDismiss, RESULT_SHOW_MS);
    }

    public void showError(String text) {
        show(text, false);
        mText.postDelayed(mAutoDismiss, RESULT_SHOW_MS);
    }

    private void show(String text, boolean loading) {
        mText.removeCallbacks(mAutoDismiss);
        mText.setText(text);
        mProgress.setVisibility(loading ? View.VISIBLE : View.GONE);
        if (!mDialog.isShowing() && !mActivity.isFinishing()) {
            mDialog.show();
        }
    }

    /**
     * In this stub dismiss closes the dialog at once, the same as dismissImmediately, while the
     * library's own dismiss first plays a closing animation.
     */
    public void dismiss() {
        dismissImmediately();
    }

    public void dismissImmediately() {
        mText.removeCallbacks(mAutoDismiss);
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
