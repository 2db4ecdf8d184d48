/*
 * Hands a caller-built fragment list to the view pager; the page count and each page's content
 * both come from that list.
 */
package com.garrilix.powerkeeper.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages over the main tab fragments, in list order.
 */
public class ContainerFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public ContainerFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter asks for a position only when it has no fragment stored for it yet,
        // so the list's instances are reused rather than recreated.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
