/*
 * Stand-in for the com.hjq.base library (BaseFragmentAdapter), written for this project from its
 * callers: a FragmentPagerAdapter over the fragments added to it, in the order they were added.
 */
package com.hjq.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class BaseFragmentAdapter<F extends Fragment> extends FragmentPagerAdapter {

    private final List<F> mFragments = new ArrayList<>();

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

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
