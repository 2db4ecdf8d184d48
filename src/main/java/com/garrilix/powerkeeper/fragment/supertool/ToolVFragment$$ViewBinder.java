/*
 * Wires the voltage calculator's view fields to views in its layout and sends taps on the submit
 * button to the fragment's onClick. bind finds each required id in source, casts it to the field
 * type and assigns it on target, attaching a debouncing listener only to btnSubmit. unbind nulls
 * the same nine fields, so it belongs after the view is gone.
 */
package com.garrilix.powerkeeper.fragment.supertool;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garrilix.powerkeeper.R;

public class ToolVFragment$$ViewBinder<T extends ToolVFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = finder.castView(view, R.id.line, "field 'line'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvResult, "field 'tvResult'");
    target.tvResult = finder.castView(view, R.id.tvResult, "field 'tvResult'");
    // The layout id frequency_tip and the field frequencyTip are spelled differently; the
    // description string carries the field name, which appears in any lookup error.
    view = finder.findRequiredView(source, R.id.frequency_tip, "field 'frequencyTip'");
    target.frequencyTip = finder.castView(view, R.id.frequency_tip, "field 'frequencyTip'");
    view = finder.findRequiredView(source, R.id.etFrequency, "field 'etFrequency'");
    target.etFrequency = finder.castView(view, R.id.etFrequency, "field 'etFrequency'");
    view = finder.findRequiredView(source, R.id.etElectricCurrentTip, "field 'etElectricCurrentTip'");
    target.etElectricCurrentTip = finder.castView(view, R.id.etElectricCurrentTip, "field 'etElectricCurrentTip'");
    view = finder.findRequiredView(source, R.id.etElectricCurrent, "field 'etElectricCurrent'");
    target.etElectricCurrent = finder.castView(view, R.id.etElectricCurrent, "field 'etElectricCurrent'");
    view = finder.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = finder.castView(view, R.id.btnSubmit, "field 'btnSubmit'");
    // Debouncing drops clicks that come in quick succession, so a fast double tap runs one
    // calculation.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.generalHeadLayout, "field 'generalHeadLayout'");
    target.generalHeadLayout = finder.castView(view, R.id.generalHeadLayout, "field 'generalHeadLayout'");
  }

  /**
   * The listeners stay on the views; only the fragment's references are cleared.
   */
  @Override public void unbind(T target) {
    target.line = null;
    target.tvTitle = null;
    target.tvResult = null;
    target.frequencyTip = null;
    target.etFrequency = null;
    target.etElectricCurrentTip = null;
    target.etElectricCurrent = null;
    target.btnSubmit = null;
    target.generalHeadLayout = null;
  }
}
