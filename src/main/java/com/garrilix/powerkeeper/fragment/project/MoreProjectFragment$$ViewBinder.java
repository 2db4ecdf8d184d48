/*
 * Connects a MoreProjectFragment to its layout. bind finds the four required views by id, stores
 * them in the fragment's fields, and forwards item clicks on the list to onItemClickListener.
 * unbind nulls those same four fields, so the fragment stops holding its views.
 */
package com.garrilix.powerkeeper.fragment.project;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.garrilix.powerkeeper.R;

public class MoreProjectFragment$$ViewBinder<T extends MoreProjectFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.generalHeadLayout, "field 'generalHeadLayout'");
    target.generalHeadLayout = finder.castView(view, R.id.generalHeadLayout, "field 'generalHeadLayout'");
    // One lookup serves both the field and the item listener, so the description names both of
    // them.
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
          target.onItemClickListener(p0, p1, p2, p3);
        }
      });
    view = finder.findRequiredView(source, R.id.loadMoreContainer, "field 'loadMoreContainer'");
    target.loadMoreContainer = finder.castView(view, R.id.loadMoreContainer, "field 'loadMoreContainer'");
    view = finder.findRequiredView(source, R.id.ptrFrame, "field 'ptrFrame'");
    target.ptrFrame = finder.castView(view, R.id.ptrFrame, "field 'ptrFrame'");
  }

  /**
   * Only the fields are cleared; the item listener set in bind stays on the list view.
   */
  @Override public void unbind(T target) {
    target.generalHeadLayout = null;
    target.lvContent = null;
    target.loadMoreContainer = null;
    target.ptrFrame = null;
  }
}
