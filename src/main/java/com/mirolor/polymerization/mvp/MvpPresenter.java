package com.mirolor.polymerization.mvp;

/**
 * Base presenter: holds the view it is attached to; start() sets up the presenter's model.
 */
public abstract class MvpPresenter<V> {

    private V mView;

    public void attach(V view) {
        mView = view;
    }

    public void detach() {
        mView = null;
    }

    public V getView() {
        return mView;
    }

    public abstract void start();
}
