package com.mirolor.polymerization.base

import com.allen.library.base.BaseObserver
import io.reactivex.disposables.Disposable

/**
 * Request subscriber of the models: a reply goes to onSuccess, a failed request to onError with its
 * message.
 */
abstract class MyDataObsever<T> : BaseObserver<T>() {

    abstract fun onSuccess(t: T)

    abstract fun onError(errorMsg: String)

    override fun doOnSubscribe(d: Disposable) {
    }

    override fun doOnNext(t: T) {
        onSuccess(t)
    }

    override fun doOnError(errorMsg: String) {
        onError(errorMsg)
    }

    override fun doOnCompleted() {
    }
}
