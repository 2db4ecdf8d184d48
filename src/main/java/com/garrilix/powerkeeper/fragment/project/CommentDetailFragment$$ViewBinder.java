/*
 * Connects a CommentDetailFragment to the views of its inflated layout. bind looks up each
 * required view by id, casts it into the matching field of the target, and attaches listeners.
 * Item clicks on the list go to the fragment's onItemClickListener, and clicks on the send button
 * go to its onClick. unbind sets the same six fields back to null, so the fragment stops holding
 * its views.
 */
package com.garrilix.powerkeeper.fragment.project;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.garrilix.powerkeeper.R;

public class CommentDetailFragment$$ViewBinder<T extends CommentDetailFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // In ButterKnife, findRequiredView throws with the quoted description when the id is absent
    // from the source, so a layout missing any of these views fails at bind time instead of
    // leaving a null field.
    view = finder.findRequiredView(source, R.id.generalHeadLayout, "field 'generalHeadLayout'");
    target.generalHeadLayout = finder.castView(view, R.id.generalHeadLayout, "field 'generalHeadLayout'");
    // One lookup serves both the field and the item listener, which is why the description names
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
          target.onItemClickListener(p0, p1, p2, p3);
        }
      });
    view = finder.findRequiredView(source, R.id.loadMoreContainer, "field 'loadMoreContainer'");
    target.loadMoreContainer = finder.castView(view, R.id.loadMoreContainer, "field 'loadMoreContainer'");
    view = finder.findRequiredView(source, R.id.ptrFrame, "field 'ptrFrame'");
    target.ptrFrame = finder.castView(view, R.id.ptrFrame, "field 'ptrFrame'");
    view = finder.findRequiredView(source, R.id.etComment, "field 'etComment'");
    target.etComment = finder.castView(view, R.id.etComment, "field 'etComment'");
    view = finder.findRequiredView(source, R.id.btnSendComment, "field 'btnSendComment' and method 'onClick'");
    target.btnSendComment = finder.castView(view, R.id.btnSendComment, "field 'btnSendComment'");
    // The debouncing listener ignores a second click arriving before the first has been
    // dispatched, so a fast double tap on the send button reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the fields are cleared; the listeners attached in bind stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.generalHeadLayout = null;
    target.lvContent = null;
    target.loadMoreContainer = null;
    target.ptrFrame = null;
    target.etComment = null;
    target.btnSendComment = null;
  }
}
