/*
 * Looks up each of the fragment's nine views by id in the given source, casts it to its field's
 * type and stores it on the target, and sends the submit button's clicks to the fragment's
 * onClick. ButterKnife.bind on the fragment reaches bind here, and ButterKnife.unbind reaches
 * unbind, which clears the same fields.
 */
package com.garrilix.powerkeeper.fragment.supertool;

import android.view.View;

import com.garrilix.powerkeeper.R;

public class ToolResistorFragment$$ViewBinder<T extends com.garrilix.powerkeeper.fragment.supertool.ToolResistorFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming this description if the source has no view with
    // this id, so a layout change that drops an id shows up here at bind time.
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = finder.castView(view, R.id.line, "field 'line'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvResult, "field 'tvResult'");
    target.tvResult = finder.castView(view, R.id.tvResult, "field 'tvResult'");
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
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so one tap runs target.onClick only once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.generalHeadLayout, "field 'generalHeadLayout'");
    target.generalHeadLayout = finder.castView(view, R.id.generalHeadLayout, "field 'generalHeadLayout'");
  }

  /**
   * Only the field references are cleared; the click listener stays on the button view.
   */
  @Override public void unbind(T target) {
    target.line = null;
    target.tvTitle = null;
    target.tvResult = null;
    target.voltageTip = null;
    target.etVoltage = null;
    target.electricCurrentTip = null;
    target.etElectricCurrent = null;
    target.btnSubmit = null;
    target.generalHeadLayout = null;
  }
}
