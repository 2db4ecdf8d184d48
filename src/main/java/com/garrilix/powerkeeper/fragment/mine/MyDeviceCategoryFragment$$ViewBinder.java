/*
 * Finds the four views that MyDeviceCategoryFragment binds, assigns them to its fields and wires
 * the grid's item clicks to the fragment's onItemClickListener; unbind sets the fields back to
 * null. Each lookup fails with an error built from its description string when the id is missing
 * from the layout or the view has the wrong type.
 */
package com.garrilix.powerkeeper.fragment.mine;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.garrilix.powerkeeper.R;
import com.garrilix.powerkeeper.widget.GeneralHeadLayout;

import in.srain.cube.views.GridViewWithHeaderAndFooter;
import in.srain.cube.views.loadmore.LoadMoreGridViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class MyDeviceCategoryFragment$$ViewBinder<T extends com.garrilix.powerkeeper.fragment.mine.MyDeviceCategoryFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.generalHeadLayout, "field 'generalHeadLayout'");
    target.generalHeadLayout = finder.castView(view, R.id.generalHeadLayout, "field 'generalHeadLayout'");
    // The description names both the field and the method because this one view also carries the
    // item-click binding.
    view = finder.findRequiredView(source, R.id.loadMoreGridView, "field 'loadMoreGridView' and method 'onItemClickListener'");
    target.loadMoreGridView = finder.castView(view, R.id.loadMoreGridView, "field 'loadMoreGridView'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        // Forwards parent, clicked view, position and row id unchanged, so the fragment receives
        // exactly the position the grid reports.
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          target.onItemClickListener(p0, p1, p2, p3);
        }
      });
    view = finder.findRequiredView(source, R.id.loadMoreGridViewContainer, "field 'loadMoreGridViewContainer'");
    target.loadMoreGridViewContainer = finder.castView(view, R.id.loadMoreGridViewContainer, "field 'loadMoreGridViewContainer'");
    view = finder.findRequiredView(source, R.id.loadMoreGridViewPtrFrame, "field 'loadMoreGridViewPtrFrame'");
    target.loadMoreGridViewPtrFrame = finder.castView(view, R.id.loadMoreGridViewPtrFrame, "field 'loadMoreGridViewPtrFrame'");
  }

  @Override public void unbind(T target) {
    target.generalHeadLayout = null;
    target.loadMoreGridView = null;
    target.loadMoreGridViewContainer = null;
    target.loadMoreGridViewPtrFrame = null;
  }
}
