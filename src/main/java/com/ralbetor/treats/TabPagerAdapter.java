/*
 * Serves pages from the fragment list given at construction, by position. The page count is that
 * list's size, so positions run from zero to size minus one.
 */
package com.ralbetor.treats;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public final class TabPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    String pageTitle = null;

    public TabPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
        super(fragmentManager);
        this.fragments = fragments;
    }

    public final int getCount() {
        return this.fragments.size();
    }

    public final Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    public final CharSequence getPageTitle(int position) {
        // Every page gets the same title, and the field keeps only the last value returned.
        pageTitle = "..";
        return pageTitle;
    }
}
