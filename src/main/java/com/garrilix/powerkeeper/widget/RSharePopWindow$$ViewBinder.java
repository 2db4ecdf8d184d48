/*
 * Wires RSharePopWindow's two share labels to their fields and its click handler after the layout
 * is inflated. bind looks up each view by id in the source, stores it on the target and routes
 * clicks to _onClick, and unbind clears both fields.
 */
package com.garrilix.powerkeeper.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garrilix.powerkeeper.R;

public class RSharePopWindow$$ViewBinder<T extends RSharePopWindow> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent from the inflated
    // layout, so both ids must stay in the share layout.
    view = finder.findRequiredView(source, R.id.tvFriend, "field 'tvFriend' and method '_onClick'");
    target.tvFriend = finder.castView(view, R.id.tvFriend, "field 'tvFriend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target._onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvFriendCircle, "field 'tvFriendCircle' and method '_onClick'");
    target.tvFriendCircle = finder.castView(view, R.id.tvFriendCircle, "field 'tvFriendCircle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target._onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvFriend = null;
    target.tvFriendCircle = null;
  }
}
