/*
 * Callbacks a presenter calls to report load state to its screen.
 */
package com.mirolor.polymerization.mvp

interface MvpView {
    fun onComplete()
    fun onEmpty()
    fun onError()
    fun onLoading()
}
