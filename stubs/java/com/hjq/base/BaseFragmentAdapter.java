/*
 * Stand-in for the com.hjq.base library (BaseFragmentAdapter), written for this project from its
 * callers: a FragmentPagerAdapter over the fragments added to it, in the order they were added, that
 * knows which one is shown.
 */
package com.hjq.base;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class BaseFragmentAdapter<F extends Fragment> extends FragmentPagerAdapter {

    private final List<F> mFragments = new ArrayList<>();
    private F mCurrentFragment;

    @SuppressWarnings("deprecation")
    public BaseFragmentAdapter(FragmentActivity activity) {
        super(activity.getSupportFragmentManager());
    }

    public void addFragment(F fragment) {
        mFragments.add(fragment);
    }

    @Override
    public F getItem(int position) {
        return mFragments.get(position);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        mCurrentFragment = (F) object;
    }

    public F getCurrentFragment() {
        return mCurrentFragment;
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
