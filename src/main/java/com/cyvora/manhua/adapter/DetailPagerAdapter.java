/*
 * Feeds a ViewPager from a fragment list and names each page from a parallel title list at the
 * same index.
 */
package com.cyvora.manhua.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager of the detail screens' two tabs (details and catalogue); the titles list names the tabs
 * shown by the SmartTabLayout and must be as long as the fragment list.
 */
public class DetailPagerAdapter extends FragmentPagerAdapter {

    /**
     * Both lists are held by reference, so each call reads the caller's current contents.
     */
    private List<Fragment> fragments;
    private List<String> titles;

    public DetailPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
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
        // Throws if titles is shorter than the fragment list, because a title is asked for at
        // every position below getCount.
        return titles.get(position);
    }
}
