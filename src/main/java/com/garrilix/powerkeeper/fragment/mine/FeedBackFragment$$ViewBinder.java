/*
 * Binds FeedBackFragment's header layout and text field from a layout root and nulls both on
 * unbind; both lookups are required, so the layout must define both ids or binding fails with an
 * error naming the field.
 */
package com.garrilix.powerkeeper.fragment.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.garrilix.powerkeeper.R;

public class FeedBackFragment$$ViewBinder<T extends FeedBackFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.generalHeadLayout, "field 'generalHeadLayout'");
    target.generalHeadLayout = finder.castView(view, R.id.generalHeadLayout, "field 'generalHeadLayout'");
    view = finder.findRequiredView(source, R.id.etContent, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.etContent, "field 'etContent'");
  }

  @Override
  public void unbind(T target) {
    target.generalHeadLayout = null;
    target.etContent = null;
  }
}
