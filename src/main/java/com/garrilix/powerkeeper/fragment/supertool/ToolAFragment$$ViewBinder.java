/*
 * Binds the views of ToolAFragment's layout to its fields and routes submit-button clicks to its
 * onClick. bind looks up each id in source, casts the view to the field's type and stores it.
 * unbind clears the same eleven fields, so the fragment drops its view references once its view is
 * gone.
 */
package com.garrilix.powerkeeper.fragment.supertool;

import android.view.View;

import com.garrilix.powerkeeper.R;

public class ToolAFragment$$ViewBinder<T extends com.garrilix.powerkeeper.fragment.supertool.ToolAFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent from
    // source, so a layout missing any of these views stops binding at the first gap.
    view = finder.findRequiredView(source, R.id.generalHeadLayout, "field 'generalHeadLayout'");
    // castView checks the found view against the field's declared type, and the same string labels
    // the field in the error raised on a mismatch.
    target.generalHeadLayout = finder.castView(view, R.id.generalHeadLayout, "field 'generalHeadLayout'");
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = finder.castView(view, R.id.line, "field 'line'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvResult, "field 'tvResult'");
    target.tvResult = finder.castView(view, R.id.tvResult, "field 'tvResult'");
    view = finder.findRequiredView(source, R.id.frequency_tip, "field 'frequencyTip'");
    target.frequencyTip = finder.castView(view, R.id.frequency_tip, "field 'frequencyTip'");
    view = finder.findRequiredView(source, R.id.etFrequency, "field 'etFrequency'");
    target.etFrequency = finder.castView(view, R.id.etFrequency, "field 'etFrequency'");
    view = finder.findRequiredView(source, R.id.voltage_tip, "field 'voltageTip'");
    target.voltageTip = finder.castView(view, R.id.voltage_tip, "field 'voltageTip'");
    view = finder.findRequiredView(source, R.id.etVoltage, "field 'etVoltage'");
    target.etVoltage = finder.castView(view, R.id.etVoltage, "field 'etVoltage'");
    view = finder.findRequiredView(source, R.id.power_factor_tip, "field 'powerFactorTip'");
    target.powerFactorTip = finder.castView(view, R.id.power_factor_tip, "field 'powerFactorTip'");
    view = finder.findRequiredView(source, R.id.etPowerFactor, "field 'etPowerFactor'");
    target.etPowerFactor = finder.castView(view, R.id.etPowerFactor, "field 'etPowerFactor'");
    view = finder.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = finder.castView(view, R.id.btnSubmit, "field 'btnSubmit'");
    // The debouncing listener drops a click that arrives right after another one, so a quick
    // double tap runs onClick, and so the calculation, only once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Each field set in bind is reset to null here, and a field added to bind but not cleared here
   * keeps a stale view alive past onDestroyView.
   */
  @Override public void unbind(T target) {
    target.generalHeadLayout = null;
    target.line = null;
    target.tvTitle = null;
    target.tvResult = null;
    target.frequencyTip = null;
    target.etFrequency = null;
    target.voltageTip = null;
    target.etVoltage = null;
    target.powerFactorTip = null;
    target.etPowerFactor = null;
    target.btnSubmit = null;
  }
}
