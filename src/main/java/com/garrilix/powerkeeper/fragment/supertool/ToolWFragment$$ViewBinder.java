/*
 * Copies the views found under source into ToolWFragment's fields and clears them again. bind
 * looks up each id, casts the view to the field's declared type and stores it. tvType and
 * btnSubmit also get a listener that forwards to target.onClick, which tells them apart by id.
 * unbind nulls the same fourteen fields that bind sets, so both methods must change together.
 */
package com.garrilix.powerkeeper.fragment.supertool;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garrilix.powerkeeper.R;

public class ToolWFragment$$ViewBinder<T extends com.garrilix.powerkeeper.fragment.supertool.ToolWFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws with the quoted description when an id is missing under source, so a
   * layout without one of these ids fails at bind time rather than leaving a null field for
   * initView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
    // The debouncing listener drops a click that comes before its posted re-enable step has run,
    // so a fast double tap on the phase label opens the popup only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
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
    view = finder.findRequiredView(source, R.id.power_factor_tip, "field 'powerFactorTip'");
    target.powerFactorTip = finder.castView(view, R.id.power_factor_tip, "field 'powerFactorTip'");
    view = finder.findRequiredView(source, R.id.etPowerFactor, "field 'etPowerFactor'");
    target.etPowerFactor = finder.castView(view, R.id.etPowerFactor, "field 'etPowerFactor'");
    view = finder.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = finder.castView(view, R.id.btnSubmit, "field 'btnSubmit'");
    // The same debounce keeps a double tap on submit from validating and calculating twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.generalHeadLayout, "field 'generalHeadLayout'");
    target.generalHeadLayout = finder.castView(view, R.id.generalHeadLayout, "field 'generalHeadLayout'");
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    // container is typed as a plain View, so it is stored without castView.
    target.container = view;
  }

  /**
   * Runs from onDestroyView. Afterwards the bound fields no longer reference the destroyed views.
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
    target.powerFactorTip = null;
    target.etPowerFactor = null;
    target.btnSubmit = null;
    target.generalHeadLayout = null;
    target.container = null;
  }
}
