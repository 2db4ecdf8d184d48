package com.garrilix.powerkeeper.fragment.supertool;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garrilix.powerkeeper.R;
import com.garrilix.powerkeeper.widget.GeneralHeadLayout;

/**
 * Binds the ToolVFragment fields to their views by id; only the submit button gets a click
 * handler.
 */
public class ToolVFragment$$ViewBinder<T extends ToolVFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup fails at bind time when the layout lacks that id, so tool_v_layut must
    // define all of them.
    view = (View) finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = (ImageView) finder.castView(view, R.id.line, "field 'line'");
    view = (View) finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = (View) finder.findRequiredView(source, R.id.tvResult, "field 'tvResult'");
    target.tvResult = (TextView) finder.castView(view, R.id.tvResult, "field 'tvResult'");
    view = (View) finder.findRequiredView(source, R.id.frequency_tip, "field 'frequencyTip'");
    target.frequencyTip = (TextView) finder.castView(view, R.id.frequency_tip, "field 'frequencyTip'");
    view = (View) finder.findRequiredView(source, R.id.etFrequency, "field 'etFrequency'");
    target.etFrequency = (EditText) finder.castView(view, R.id.etFrequency, "field 'etFrequency'");
    view = (View) finder.findRequiredView(source, R.id.etElectricCurrentTip, "field 'etElectricCurrentTip'");
    target.etElectricCurrentTip = (TextView) finder.castView(view, R.id.etElectricCurrentTip, "field 'etElectricCurrentTip'");
    view = (View) finder.findRequiredView(source, R.id.etElectricCurrent, "field 'etElectricCurrent'");
    target.etElectricCurrent = (EditText) finder.castView(view, R.id.etElectricCurrent, "field 'etElectricCurrent'");
    view = (View) finder.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = (Button) finder.castView(view, R.id.btnSubmit, "field 'btnSubmit'");
    // The debouncing listener drops quick repeated taps, so a double tap runs at most one
    // calculation.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.generalHeadLayout, "field 'generalHeadLayout'");
    target.generalHeadLayout = (GeneralHeadLayout) finder.castView(view, R.id.generalHeadLayout, "field 'generalHeadLayout'");
  }

  /**
   * Every field set in bind is reset to null here so no destroyed view stays referenced.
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
