/*
 * Wires the fragment's view fields to views found in the inflated layout and routes taps on two of
 * them to the fragment's onClick. bind looks up each id in source, casts it to the field's
 * declared type and stores it on target. tvType and btnSubmit also get a click listener that
 * forwards the tapped view. unbind clears every field again, so the two calls go in order: bind
 * once a view exists, unbind when it goes away.
 */
package com.garrilix.powerkeeper.fragment.supertool;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garrilix.powerkeeper.R;

public class ToolVAFragment$$ViewBinder<T extends ToolVAFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that quotes the given description when the id is absent
    // from source, so every one of these ids must exist in the layout.
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = finder.castView(view, R.id.line, "field 'line'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvResult, "field 'tvResult'");
    target.tvResult = finder.castView(view, R.id.tvResult, "field 'tvResult'");
    view = finder.findRequiredView(source, R.id.tvTypeTip, "field 'tvTypeTip'");
    target.tvTypeTip = finder.castView(view, R.id.tvTypeTip, "field 'tvTypeTip'");
    view = finder.findRequiredView(source, R.id.tvType, "field 'tvType' and method 'onClick'");
    target.tvType = finder.castView(view, R.id.tvType, "field 'tvType'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.voltage_tip, "field 'voltageTip'");
    target.voltageTip = finder.castView(view, R.id.voltage_tip, "field 'voltageTip'");
    view = finder.findRequiredView(source, R.id.etVoltage, "field 'etVoltage'");
    target.etVoltage = finder.castView(view, R.id.etVoltage, "field 'etVoltage'");
    view = finder.findRequiredView(source, R.id.electricCurrentTip, "field 'electricCurrentTip'");
    target.electricCurrentTip = finder.castView(view, R.id.electricCurrentTip, "field 'electricCurrentTip'");
    view = finder.findRequiredView(source, R.id.etElectricCurrent, "field 'etElectricCurrent'");
    target.etElectricCurrent = finder.castView(view, R.id.etElectricCurrent, "field 'etElectricCurrent'");
    view = finder.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = finder.castView(view, R.id.btnSubmit, "field 'btnSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.generalHeadLayout, "field 'generalHeadLayout'");
    target.generalHeadLayout = finder.castView(view, R.id.generalHeadLayout, "field 'generalHeadLayout'");
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    // container is declared as a plain View, so it is stored without a cast.
    target.container = view;
  }

  /**
   * Only the fields are nulled; the listeners set in bind stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.line = null;
    target.tvTitle = null;
    target.tvResult = null;
    target.tvTypeTip = null;
    target.tvType = null;
    target.voltageTip = null;
    target.etVoltage = null;
    target.electricCurrentTip = null;
    target.etElectricCurrent = null;
    target.btnSubmit = null;
    target.generalHeadLayout = null;
    target.container = null;
  }
}
