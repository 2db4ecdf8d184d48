/*
 * Copies CommentFragment's five views from a layout root into its fields and clears them again;
 * bind has to run on the inflated view before any of those fields are read, and unbind drops the
 * references once the view is gone.
 */
package com.garrilix.powerkeeper.fragment.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.garrilix.powerkeeper.R;

public class CommentFragment$$ViewBinder<T extends CommentFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.generalHeadLayout, "field 'generalHeadLayout'");
    target.generalHeadLayout = finder.castView(view, R.id.generalHeadLayout, "field 'generalHeadLayout'");
    view = finder.findRequiredView(source, R.id.ratingScore, "field 'ratingScore'");
    target.ratingScore = finder.castView(view, R.id.ratingScore, "field 'ratingScore'");
    view = finder.findRequiredView(source, R.id.ivEdit, "field 'ivEdit'");
    target.ivEdit = finder.castView(view, R.id.ivEdit, "field 'ivEdit'");
    view = finder.findRequiredView(source, R.id.etComment, "field 'etComment'");
    target.etComment = finder.castView(view, R.id.etComment, "field 'etComment'");
    view = finder.findRequiredView(source, R.id.tvCommentTextCount, "field 'tvCommentTextCount'");
    target.tvCommentTextCount = finder.castView(view, R.id.tvCommentTextCount, "field 'tvCommentTextCount'");
  }

  @Override
  public void unbind(T target) {
    // Nulls every field that bind set, so the fragment keeps no views.
    target.generalHeadLayout = null;
    target.ratingScore = null;
    target.ivEdit = null;
    target.etComment = null;
    target.tvCommentTextCount = null;
  }
}
