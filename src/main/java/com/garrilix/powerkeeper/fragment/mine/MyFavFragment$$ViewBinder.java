/*
 * Binds MyFavFragment's header and three text views into the fragment's fields. A click on any of
 * the three text views goes to the fragment's single onClick, which tells them apart by view id.
 * unbind sets all four fields back to null; a missing id or a wrong view type makes bind fail with
 * an error quoting the description.
 */
package com.garrilix.powerkeeper.fragment.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garrilix.powerkeeper.R;
import com.garrilix.powerkeeper.widget.GeneralHeadLayout;

public class MyFavFragment$$ViewBinder<T extends com.garrilix.powerkeeper.fragment.mine.MyFavFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.generalHeadLayout, "field 'generalHeadLayout'");
    target.generalHeadLayout = finder.castView(view, R.id.generalHeadLayout, "field 'generalHeadLayout'");
    view = finder.findRequiredView(source, R.id.tvProject, "field 'tvProject' and method 'onClick'");
    target.tvProject = finder.castView(view, R.id.tvProject, "field 'tvProject'");
    // DebouncingOnClickListener drops repeated clicks that arrive before it re-enables itself, so
    // a fast double tap reaches onClick once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvIntroduction, "field 'tvIntroduction' and method 'onClick'");
    target.tvIntroduction = finder.castView(view, R.id.tvIntroduction, "field 'tvIntroduction'");
    // Each text view gets its own listener instance, and each one calls the same onClick with the
    // clicked view.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvVideo, "field 'tvVideo' and method 'onClick'");
    target.tvVideo = finder.castView(view, R.id.tvVideo, "field 'tvVideo'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.generalHeadLayout = null;
    target.tvProject = null;
    target.tvIntroduction = null;
    target.tvVideo = null;
  }
}
