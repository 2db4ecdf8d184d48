/*
 * Finds the four views that MineNeedsFragment marks with @Bind in an inflated layout and writes
 * them into its fields. unbind clears the fields again, so bind must run on an existing layout
 * before the fragment uses them.
 */
package com.garrilix.powerkeeper.fragment.mine;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.garrilix.powerkeeper.R;
import com.garrilix.powerkeeper.widget.GeneralHeadLayout;

public class MineNeedsFragment$$ViewBinder<T extends com.garrilix.powerkeeper.fragment.mine.MineNeedsFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error quoting this description when the id is absent from
    // source, and castView does the same when the view has the wrong type.
    view = finder.findRequiredView(source, R.id.generalHeadLayout, "field 'generalHeadLayout'");
    target.generalHeadLayout = finder.castView(view, R.id.generalHeadLayout, "field 'generalHeadLayout'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.ivEmptyView, "field 'ivEmptyView'");
    target.ivEmptyView = finder.castView(view, R.id.ivEmptyView, "field 'ivEmptyView'");
    view = finder.findRequiredView(source, R.id.rlEmptyView, "field 'rlEmptyView'");
    target.rlEmptyView = finder.castView(view, R.id.rlEmptyView, "field 'rlEmptyView'");
  }

  /**
   * Nulling the fields lets the fragment drop its view references once its view is gone.
   */
  @Override public void unbind(T target) {
    target.generalHeadLayout = null;
    target.viewPager = null;
    target.ivEmptyView = null;
    target.rlEmptyView = null;
  }
}
