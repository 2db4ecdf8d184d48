/*
 * Fills the three view fields of a TagViewFragment from a source view by id: its header layout,
 * its tag cloud and its pull-to-refresh frame. Each view is looked up as required and then cast to
 * the field's type. unbind sets those same three fields back to null.
 */
package com.garrilix.powerkeeper.fragment.common;

import android.view.View;

import butterknife.ButterKnife;

import com.garrilix.powerkeeper.R;

public class TagViewFragment$$ViewBinder<T extends TagViewFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.generalHeadLayout, "field 'generalHeadLayout'");
    target.generalHeadLayout = finder.castView(view, R.id.generalHeadLayout, "field 'generalHeadLayout'");
    view = finder.findRequiredView(source, R.id.tvFocusArea, "field 'tvFocusArea'");
    target.tvFocusArea = finder.castView(view, R.id.tvFocusArea, "field 'tvFocusArea'");
    view = finder.findRequiredView(source, R.id.ptrFrame, "field 'ptrFrame'");
    target.ptrFrame = finder.castView(view, R.id.ptrFrame, "field 'ptrFrame'");
  }

  /**
   * Clears exactly the fields that bind set, so the fragment holds no views after its view is
   * destroyed.
   */
  @Override public void unbind(T target) {
    target.generalHeadLayout = null;
    target.tvFocusArea = null;
    target.ptrFrame = null;
  }
}
