/*
 * Stand-in for the RxHttpUtils library (com.allen.library), written for this project from its callers:
 * an Observer whose callbacks are doOnSubscribe, doOnNext, doOnError (with a message) and doOnCompleted.
 */
package com.allen.library.base;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseObserver<T> implements Observer<T> {

    public abstract void doOnSubscribe(Disposable d);

    public abstract void doOnError(String errorMsg);

    public abstract void doOnNext(T t);

    public abstract void doOnCompleted();

    @Override
    public void onSubscribe(Disposable d) {
        doOnSubscribe(d);
    }

    @Override
    public void onNext(T t) {
        doOnNext(t);
    }

    @Override
    public void onError(Throwable e) {
        doOnError(e.getMessage() != null ? e.getMessage() : e.toString());
    }

    @Override
    public void onComplete() {
        doOnCompleted();
    }
}
