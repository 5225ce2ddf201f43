/*
 * Stand-in for the com.hjq.base library (BaseLazyFragment), written for this project from its callers:
 * inflates getLayoutId(), and runs initFragment (initView, then initData) once, the first time the
 * fragment's view exists while it is visible to the user.
 */
package com.hjq.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class BaseLazyFragment<A extends BaseActivity> extends Fragment {

    protected A mActivity;
    private boolean mLazyLoad;
    private Bundle mSavedState;

    protected abstract int getLayoutId();

    protected abstract int getTitleId();

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void initData();

    @SuppressWarnings("unchecked")
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (A) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return getLayoutId() > 0 ? inflater.inflate(getLayoutId(), container, false) : null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSavedState = savedInstanceState;
        if (getUserVisibleHint()) {
            lazyLoad();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && getView() != null) {
            lazyLoad();
        }
    }

    private void lazyLoad() {
        if (!mLazyLoad) {
            mLazyLoad = true;
            initFragment();
        }
    }

    protected void initFragment() {
        initView(mSavedState);
        initData();
    }

    public boolean isLazyLoad() {
        return mLazyLoad;
    }

    public A getBindingActivity() {
        return mActivity;
    }

    public <V extends View> V findViewById(int id) {
        return getView() == null ? null : getView().<V>findViewById(id);
    }

    /** The activity hands key presses to the shown fragment first; true consumes the key. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public void startActivity(Class<? extends Activity> cls) {
        startActivity(new Intent(getContext(), cls));
    }
}
