/*
 * Connects SuperToolPopWindow's cancel row and eight option rows to its fields and to its single
 * onClick handler. For each id, bind requires the view, casts it into the matching field and
 * attaches a debouncing listener that forwards to onClick, which tells the rows apart by view id.
 * unbind nulls all nine fields but leaves the listeners on the views.
 */
package com.garrilix.powerkeeper.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garrilix.powerkeeper.R;

public class SuperToolPopWindow$$ViewBinder<T extends SuperToolPopWindow> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted text when an id is missing, so super_tool must
    // contain all nine ids.
    view = finder.findRequiredView(source, R.id.rlCancel, "field 'rlCancel' and method 'onClick'");
    // castView fails with the field description if the view does not match the field's type:
    // rlCancel needs a RelativeLayout and the other rows need LinearLayouts.
    target.rlCancel = finder.castView(view, R.id.rlCancel, "field 'rlCancel'");
    // DebouncingOnClickListener drops taps that arrive in quick succession, so a fast double tap
    // on a row does not start the activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_s, "field 'llS' and method 'onClick'");
    target.llS = finder.castView(view, R.id.ll_s, "field 'llS'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_aa, "field 'llAa' and method 'onClick'");
    target.llAa = finder.castView(view, R.id.ll_aa, "field 'llAa'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_a, "field 'llA' and method 'onClick'");
    target.llA = finder.castView(view, R.id.ll_a, "field 'llA'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_v, "field 'llV' and method 'onClick'");
    target.llV = finder.castView(view, R.id.ll_v, "field 'llV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_w, "field 'llW' and method 'onClick'");
    target.llW = finder.castView(view, R.id.ll_w, "field 'llW'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_va, "field 'llVa' and method 'onClick'");
    target.llVa = finder.castView(view, R.id.ll_va, "field 'llVa'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_var, "field 'llVar' and method 'onClick'");
    target.llVar = finder.castView(view, R.id.ll_var, "field 'llVar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_omiga, "field 'llOmiga' and method 'onClick'");
    target.llOmiga = finder.castView(view, R.id.ll_omiga, "field 'llOmiga'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * The listeners capture the target and stay attached, so taps after unbind still reach onClick;
   * onClick uses only context, not these fields.
   */
  @Override public void unbind(T target) {
    target.rlCancel = null;
    target.llS = null;
    target.llAa = null;
    target.llA = null;
    target.llV = null;
    target.llW = null;
    target.llVa = null;
    target.llVar = null;
    target.llOmiga = null;
  }
}
