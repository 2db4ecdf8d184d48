/*
 * Attaches the fragment's view fields to the views of an inflated layout, and detaches them again.
 * bind looks up each id on the source through the finder, casts the view to the field's type and
 * stores it on the target. For llServiceProcess and rlAdd it also sets a debouncing click listener
 * that forwards to target.onClick. unbind sets the same eight fields back to null, so the fragment
 * keeps no view references after teardown.
 */
package com.garrilix.powerkeeper.fragment.project;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garrilix.powerkeeper.R;
import com.garrilix.powerkeeper.widget.GeneralHeadLayout;
import com.garrilix.powerkeeper.widget.ProcessItemWidget;
import com.garrilix.powerkeeper.widget.RListView;

public class NewProcessFragment$$ViewBinder<T extends NewProcessFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so an id absent from the layout fails right here instead of leaving
    // a null field to crash later.
    view = finder.findRequiredView(source, R.id.generalHeadLayout, "field 'generalHeadLayout'");
    target.generalHeadLayout = finder.castView(view, R.id.generalHeadLayout, "field 'generalHeadLayout'");
    view = finder.findRequiredView(source, R.id.rlvContent, "field 'rlvContent'");
    target.rlvContent = finder.castView(view, R.id.rlvContent, "field 'rlvContent'");
    view = finder.findRequiredView(source, R.id.processItemWidget, "field 'processItemWidget'");
    target.processItemWidget = finder.castView(view, R.id.processItemWidget, "field 'processItemWidget'");
    view = finder.findRequiredView(source, R.id.ivAddStep, "field 'ivAddStep'");
    target.ivAddStep = finder.castView(view, R.id.ivAddStep, "field 'ivAddStep'");
    // The description names both the field and the click method, so an error for a missing view
    // points at both users of this id.
    view = finder.findRequiredView(source, R.id.llServiceProcess, "field 'llServiceProcess' and method 'onClick'");
    target.llServiceProcess = finder.castView(view, R.id.llServiceProcess, "field 'llServiceProcess'");
    // The debouncing wrapper drops rapid repeat taps, so one burst of clicks reaches onClick only
    // once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvProcessNames, "field 'tvProcessNames'");
    target.tvProcessNames = finder.castView(view, R.id.tvProcessNames, "field 'tvProcessNames'");
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    // container is declared as a plain View, so it is assigned without a cast.
    target.container = view;
    view = finder.findRequiredView(source, R.id.rlAdd, "field 'rlAdd' and method 'onClick'");
    target.rlAdd = finder.castView(view, R.id.rlAdd, "field 'rlAdd'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Must clear exactly the fields set in bind; a field added there but not here would keep its
    // view alive after unbind.
    target.generalHeadLayout = null;
    target.rlvContent = null;
    target.processItemWidget = null;
    target.ivAddStep = null;
    target.llServiceProcess = null;
    target.tvProcessNames = null;
    target.container = null;
    target.rlAdd = null;
  }
}
