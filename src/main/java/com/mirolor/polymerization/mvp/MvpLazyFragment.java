package com.mirolor.polymerization.mvp;

import android.os.Bundle;

import com.mirolor.polymerization.base.MyActivity;
import com.mirolor.polymerization.base.MyFragment;

/**
 * Base lazy fragment that owns one presenter: created, attached and started when the fragment is
 * created, before its first initView, detached when the fragment is destroyed.
 */
@SuppressWarnings("rawtypes")
public abstract class MvpLazyFragment<P extends MvpPresenter> extends MyFragment<MyActivity> implements MvpView {

    private P mPresenter;

    protected abstract P createPresenter();

    public P getPresenter() {
        return mPresenter;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
        mPresenter.attach(this);
        mPresenter.start();
    }

    @Override
    public void onDestroy() {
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
