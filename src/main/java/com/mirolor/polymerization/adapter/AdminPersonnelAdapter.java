package com.mirolor.polymerization.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.mirolor.polymerization.ui.afragment.AdminPersonnelFragment;

import java.util.ArrayList;

/**
 * One page per personnel fragment, in list order. The page title is the fragment's title, which
 * TabLayout.setupWithViewPager copies into its tabs.
 */
public class AdminPersonnelAdapter extends FragmentPagerAdapter {
    private final ArrayList<AdminPersonnelFragment> fragments;

    public AdminPersonnelAdapter(FragmentManager fm, ArrayList<AdminPersonnelFragment> fragments) {
        // The default behaviour keeps setUserVisibleHint calls, which the lazy fragments rely on.
        super(fm);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragments.get(position).getTitle();
    }
}
