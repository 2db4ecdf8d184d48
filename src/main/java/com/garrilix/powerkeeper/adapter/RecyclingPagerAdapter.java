/*
 * Lets pager subclasses write a list-adapter style getView while reusing removed pages.
 * destroyItem parks removed views in a scrap list, and instantiateItem pops the most recently
 * parked one as convertView. Subclasses must therefore fully rebind whatever view they are given.
 */
package com.garrilix.powerkeeper.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * PagerAdapter with a list-adapter style getView: pages taken down are kept and handed back as
 * convertView for the next page.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

    private static final int MAX_SCRAP = 3;

    private final List<View> scrapViews = new ArrayList<View>();

    public abstract View getView(int position, View convertView, ViewGroup container);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View convertView = scrapViews.isEmpty() ? null : scrapViews.remove(scrapViews.size() - 1);
        View view = getView(position, convertView, container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        // Once three views are parked, further removed pages are dropped, which caps how much
        // memory is held for reuse.
        if (scrapViews.size() < MAX_SCRAP) {
            scrapViews.add(view);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
