/*
 * Copies the views found under source into ToolVarFragment's fields and clears them again. bind
 * looks up each id, casts the view to the field's declared type and stores it on target. tvType
 * and btnSubmit also get a click listener that forwards to target.onClick with the clicked view,
 * and onClick then branches on its id. unbind nulls exactly the fifteen fields that bind sets, so
 * a field added to one method has to be added to the other.
 */
package com.garrilix.powerkeeper.fragment.supertool;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garrilix.powerkeeper.R;

public class ToolVarFragment$$ViewBinder<T extends com.garrilix.powerkeeper.fragment.supertool.ToolVarFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root View passed to ButterKnife.bind. findRequiredView throws with the quoted
   * description when an id is missing under it, so a layout without any of these ids fails here
   * instead of leaving a null field for initView.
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
    // DebouncingOnClickListener ignores a click that arrives before the re-enable step posted
    // after the previous click has run, so a quick double tap calls onClick only once.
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
    view = finder.findRequiredView(source, R.id.tvUnitPowerFactor, "field 'tvUnitPowerFactor'");
    target.tvUnitPowerFactor = finder.castView(view, R.id.tvUnitPowerFactor, "field 'tvUnitPowerFactor'");
    view = finder.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = finder.castView(view, R.id.btnSubmit, "field 'btnSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.generalHeadLayout, "field 'generalHeadLayout'");
    target.generalHeadLayout = finder.castView(view, R.id.generalHeadLayout, "field 'generalHeadLayout'");
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    // container is declared as a plain View, so it is stored without castView.
    target.container = view;
  }

  /**
   * Called through ButterKnife.unbind from onDestroyView. Dropping the references stops the
   * fragment from holding views of a destroyed tree, while the click listeners stay attached to
   * those views.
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
    target.tvUnitPowerFactor = null;
    target.btnSubmit = null;
    target.generalHeadLayout = null;
    target.container = null;
  }
}
