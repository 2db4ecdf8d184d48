/*
 * Binds four views from the fragment's inflated layout into its fields by resource id and routes
 * list row clicks to the fragment's onItemClickListener. bind must run before the fragment uses
 * these fields, and unbind sets all four back to null.
 */
package com.garrilix.powerkeeper.fragment.mine;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.garrilix.powerkeeper.R;
import com.garrilix.powerkeeper.widget.GeneralHeadLayout;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class MyIntroductionFragment$$ViewBinder<T extends com.garrilix.powerkeeper.fragment.mine.MyIntroductionFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.generalHeadLayout, "field 'generalHeadLayout'");
    target.generalHeadLayout = finder.castView(view, R.id.generalHeadLayout, "field 'generalHeadLayout'");
    // One lookup supplies both the lvContent field and the click target, so the description names
    // both.
    view = finder.findRequiredView(source, R.id.lvContent, "field 'lvContent' and method 'onItemClickListener'");
    target.lvContent = finder.castView(view, R.id.lvContent, "field 'lvContent'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // The parent, row view, position and row id are passed on unchanged.
          target.onItemClickListener(p0, p1, p2, p3);
        }
      });
    // The load-more wrapper around the list is a separate required view, and the fragment attaches
    // its paging handler to it.
    view = finder.findRequiredView(source, R.id.loadMoreContainer, "field 'loadMoreContainer'");
    target.loadMoreContainer = finder.castView(view, R.id.loadMoreContainer, "field 'loadMoreContainer'");
    view = finder.findRequiredView(source, R.id.ptrFrame, "field 'ptrFrame'");
    target.ptrFrame = finder.castView(view, R.id.ptrFrame, "field 'ptrFrame'");
  }

  /**
   * The fields are cleared in the same set that bind filled, so the fragment holds no view
   * references after its view is gone.
   */
  @Override public void unbind(T target) {
    target.generalHeadLayout = null;
    target.lvContent = null;
    target.loadMoreContainer = null;
    target.ptrFrame = null;
  }
}
