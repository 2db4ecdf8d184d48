/*
 * Looks up each of the fragment's views by id in the given source, casts it to its field's type
 * and stores it on the target, and routes clicks on both the material label and the submit button
 * to the fragment's single onClick. ButterKnife.bind on the fragment reaches bind, and
 * ButterKnife.unbind reaches unbind, which clears every field set here, thirteen in all.
 */
package com.garrilix.powerkeeper.fragment.supertool;

import android.view.View;

import com.garrilix.powerkeeper.R;

public class ToolSFragment$$ViewBinder<T extends com.garrilix.powerkeeper.fragment.supertool.ToolSFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming this description if the source lacks the id, so
    // each of these views must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = finder.castView(view, R.id.line, "field 'line'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvResult, "field 'tvResult'");
    target.tvResult = finder.castView(view, R.id.tvResult, "field 'tvResult'");
    view = finder.findRequiredView(source, R.id.tvMaterialTip, "field 'tvMaterialTip'");
    target.tvMaterialTip = finder.castView(view, R.id.tvMaterialTip, "field 'tvMaterialTip'");
    view = finder.findRequiredView(source, R.id.tvMaterial, "field 'tvMaterial' and method 'onClick'");
    target.tvMaterial = finder.castView(view, R.id.tvMaterial, "field 'tvMaterial'");
    // The material label gets its own debouncing listener; the fragment tells it apart from the
    // submit button by the view id passed as p0.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.electricCurrentTip, "field 'electricCurrentTip'");
    target.electricCurrentTip = finder.castView(view, R.id.electricCurrentTip, "field 'electricCurrentTip'");
    view = finder.findRequiredView(source, R.id.etElectricCurrent, "field 'etElectricCurrent'");
    target.etElectricCurrent = finder.castView(view, R.id.etElectricCurrent, "field 'etElectricCurrent'");
    view = finder.findRequiredView(source, R.id.length_tip, "field 'lengthTip'");
    target.lengthTip = finder.castView(view, R.id.length_tip, "field 'lengthTip'");
    view = finder.findRequiredView(source, R.id.etLength, "field 'etLength'");
    target.etLength = finder.castView(view, R.id.etLength, "field 'etLength'");
    view = finder.findRequiredView(source, R.id.etPressureDrop, "field 'etPressureDrop'");
    target.etPressureDrop = finder.castView(view, R.id.etPressureDrop, "field 'etPressureDrop'");
    view = finder.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = finder.castView(view, R.id.btnSubmit, "field 'btnSubmit'");
    // A second debouncing listener for the submit button, calling the same target.onClick.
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
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    // The container field is declared as a plain View, so the found view is stored without
    // castView.
    target.container = view;
  }

  /**
   * Only field references are cleared; the two click listeners remain on their views.
   */
  @Override public void unbind(T target) {
    target.line = null;
    target.tvTitle = null;
    target.tvResult = null;
    target.tvMaterialTip = null;
    target.tvMaterial = null;
    target.electricCurrentTip = null;
    target.etElectricCurrent = null;
    target.lengthTip = null;
    target.etLength = null;
    target.etPressureDrop = null;
    target.btnSubmit = null;
    target.generalHeadLayout = null;
    target.container = null;
  }
}
