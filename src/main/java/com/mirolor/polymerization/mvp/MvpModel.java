package com.mirolor.polymerization.mvp;

/**
 * Base model: reports request results to its listener (the presenter).
 */
public abstract class MvpModel<L> {

    private L mListener;

    public L getListener() {
        return mListener;
    }

    public void setListener(L listener) {
        mListener = listener;
    }
}
