/*
 * Hooks TipView's title and content text views to their fields and both buttons to _onClick. The
 * buttons get listeners but no fields, so _onClick tells them apart only by id, and unbind clears
 * just the two text fields.
 */
package com.garrilix.powerkeeper.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garrilix.powerkeeper.R;

public class TipView$$ViewBinder<T extends TipView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
    // The description names only the method because btn_sure is bound as a click target, not a
    // field. A missing id still throws.
    view = finder.findRequiredView(source, R.id.btn_sure, "method '_onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target._onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_cancle, "method '_onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target._onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tv_title = null;
    target.tv_content = null;
  }
}
