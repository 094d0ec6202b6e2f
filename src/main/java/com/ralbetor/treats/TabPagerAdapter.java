package com.ralbetor.treats;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public final class TabPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    String pageTitle = null;

    /**
     * The list is stored by reference, not copied, so count and items follow later changes to it.
     */
    public TabPagerAdapter(FragmentManager paramFragmentManager, List<Fragment> paramList) {
        super(paramFragmentManager);
        this.fragments = paramList;
    }

    public final int getCount() {
        return this.fragments.size();
    }

    public final Fragment getItem(int paramInt) {
        return (Fragment) this.fragments.get(paramInt);
    }

    /**
     * Every tab gets the same title; the position is ignored and the field is overwritten on each
     * call.
     */
    public final CharSequence getPageTitle(int paramInt) {
        pageTitle = "..";
        return pageTitle;
    }
}
