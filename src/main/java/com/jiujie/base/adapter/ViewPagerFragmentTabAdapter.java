/*
 * Feeds a fragment pager from a fixed fragment list, with tab titles taken from a parallel list of
 * any objects.
 */
package com.jiujie.base.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager adapter over a list of fragments; page titles come from the titles list (null for none).
 */
public class ViewPagerFragmentTabAdapter extends FragmentPagerAdapter {

    private final List<? extends Fragment> fragments;
    private final List<?> titles;

    public ViewPagerFragmentTabAdapter(FragmentManager fm, List<? extends Fragment> fragments, List<?> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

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
        // A missing list, a list shorter than the fragments, or a null entry gives no title. Other
        // entries become text through String.valueOf, so the number 3 gives "3".
        if (titles == null || position >= titles.size() || titles.get(position) == null) {
            return null;
        }
        return String.valueOf(titles.get(position));
    }
}
