/*
 * Feeds a ViewPager from a list of fragments held by reference, one page per entry in list order.
 */
package com.cyvora.manhua.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cyvora.manhua.base.BaseFragment;

import java.util.ArrayList;

/**
 * Pager of the home tab's pages, in list order (home content, then categories).
 */
public class ComicHomeFragmentAdapter extends FragmentPagerAdapter {

    private ArrayList<BaseFragment> fragments;

    public ComicHomeFragmentAdapter(FragmentManager fm, ArrayList<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives an empty pager instead of an exception.
        return fragments == null ? 0 : fragments.size();
    }
}
