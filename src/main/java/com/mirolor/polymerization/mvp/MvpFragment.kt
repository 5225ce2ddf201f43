package com.mirolor.polymerization.mvp

import com.mirolor.polymerization.base.MyActivity
import com.mirolor.polymerization.base.MyFragment

/**
 * Base fragment that owns one presenter per view instance and releases it when the fragment is
 * destroyed.
 */
abstract class MvpFragment<P : MvpPresenter<MvpView>> :MyFragment<MyActivity>(),MvpView{

    private var mPresenter:P?=null

    fun getPresenter():P?=mPresenter

    override fun initFragment() {
        // The presenter is attached before start(), so it has a view to report to from its first
        // call, and the base setup runs once, after it. If createPresenter returns null, both
        // calls are skipped.
        mPresenter =createPresenter()
        mPresenter?.attach(this)
        mPresenter?.start()
        super.initFragment()
    }
    protected abstract fun createPresenter():P?

    override fun onDestroy() {
        // Detach and drop the presenter before super.onDestroy so it no longer refers to this
        // fragment.
        mPresenter?.also {
            it.detach()
            mPresenter=null

        }
        super.onDestroy()
    }

}
