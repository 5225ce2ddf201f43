/*
 * Forwards the MvpView callbacks to MyActivity's showLoading, showComplete, showEmpty and
 * showError, so a presenter reports page state through getView().
 */
package com.mirolor.polymerization.mvp;

import android.os.Bundle;

import com.mirolor.polymerization.base.MyActivity;

/**
 * Base activity that owns one presenter: created, attached and started before the layout and
 * initView, detached when the activity is destroyed.
 */
@SuppressWarnings("rawtypes")
public abstract class MvpActivity<P extends MvpPresenter> extends MyActivity implements MvpView {

    private P mPresenter;

    protected abstract P createPresenter();

    public P getPresenter() {
        return mPresenter;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mPresenter = createPresenter();
        mPresenter.attach(this);
        mPresenter.start();
        // Runs after the presenter is set up, so getPresenter() is already non-null in anything
        // super.onCreate triggers.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Clears the presenter's view before destruction; results arriving later find getView()
        // returning null.
        mPresenter.detach();
        super.onDestroy();
    }

    @Override
    public void onLoading() {
        showLoading();
    }

    @Override
    public void onComplete() {
        showComplete();
    }

    @Override
    public void onEmpty() {
        showEmpty();
    }

    @Override
    public void onError() {
        showError();
    }
}
