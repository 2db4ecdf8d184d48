/*
 * Binds the header, grid and pull-to-refresh frame of a TagListFragment into its fields, and
 * forwards grid item taps to the fragment's onItemClick. unbind nulls the same three fields.
 */
package com.garrilix.powerkeeper.fragment.common;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.garrilix.powerkeeper.R;
import com.garrilix.powerkeeper.widget.GeneralHeadLayout;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class TagListFragment$$ViewBinder<T extends TagListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.generalHeadLayout, "field 'generalHeadLayout'");
    target.generalHeadLayout = finder.castView(view, R.id.generalHeadLayout, "field 'generalHeadLayout'");
    // The grid lookup serves both the gvContent field and the click listener, so its description
    // names both and identifies them if the view is missing.
    view = finder.findRequiredView(source, R.id.gvContent, "field 'gvContent' and method 'onItemClick'");
    target.gvContent = finder.castView(view, R.id.gvContent, "field 'gvContent'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // All four click arguments pass unchanged to the target captured when bind ran.
          target.onItemClick(p0, p1, p2, p3);
        }
      });
    view = finder.findRequiredView(source, R.id.ptrFrame, "field 'ptrFrame'");
    target.ptrFrame = finder.castView(view, R.id.ptrFrame, "field 'ptrFrame'");
  }

  /**
   * Nulling the fields leaves the grid's click listener in place, still referring to the target.
   */
  @Override public void unbind(T target) {
    target.generalHeadLayout = null;
    target.gvContent = null;
    target.ptrFrame = null;
  }
}
