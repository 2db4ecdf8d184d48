/*
 * Binds ToolAVFragment's fourteen views to its fields and sends clicks on both tvMaterial and
 * btnSubmit to its single onClick, which tells them apart by view id. bind fills every field from
 * source, and unbind resets the same fields to null.
 */
package com.garrilix.powerkeeper.fragment.supertool;

import android.view.View;

import com.garrilix.powerkeeper.R;

public class ToolAVFragment$$ViewBinder<T extends com.garrilix.powerkeeper.fragment.supertool.ToolAVFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with an error naming the quoted field if the id is missing from source, so
    // every one of these views must be present in the layout.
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
    // The listener is attached right after the cast, while view still refers to tvMaterial. The
    // shared view variable is reused by the next lookup, so moving this below it would attach the
    // listener to the wrong view.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.loadTip, "field 'loadTip'");
    target.loadTip = finder.castView(view, R.id.loadTip, "field 'loadTip'");
    view = finder.findRequiredView(source, R.id.etLoad, "field 'etLoad'");
    target.etLoad = finder.castView(view, R.id.etLoad, "field 'etLoad'");
    view = finder.findRequiredView(source, R.id.length_tip, "field 'lengthTip'");
    target.lengthTip = finder.castView(view, R.id.length_tip, "field 'lengthTip'");
    view = finder.findRequiredView(source, R.id.tvLength, "field 'tvLength'");
    target.tvLength = finder.castView(view, R.id.tvLength, "field 'tvLength'");
    view = finder.findRequiredView(source, R.id.sectionArea, "field 'sectionArea'");
    target.sectionArea = finder.castView(view, R.id.sectionArea, "field 'sectionArea'");
    view = finder.findRequiredView(source, R.id.etSectionArea, "field 'etSectionArea'");
    target.etSectionArea = finder.castView(view, R.id.etSectionArea, "field 'etSectionArea'");
    view = finder.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = finder.castView(view, R.id.btnSubmit, "field 'btnSubmit'");
    // A second debouncing listener, this time on btnSubmit; both listeners forward the clicked
    // view so onClick can switch on its id.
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
    // container is a plain View field, so it is assigned without castView, and the fragment later
    // passes it to WheelUtils.showSingleWheel.
    target.container = view;
  }

  /**
   * Clears all fourteen fields set in bind, container included, so none of them outlives the
   * fragment's view.
   */
  @Override public void unbind(T target) {
    target.line = null;
    target.tvTitle = null;
    target.tvResult = null;
    target.tvMaterialTip = null;
    target.tvMaterial = null;
    target.loadTip = null;
    target.etLoad = null;
    target.lengthTip = null;
    target.tvLength = null;
    target.sectionArea = null;
    target.etSectionArea = null;
    target.btnSubmit = null;
    target.generalHeadLayout = null;
    target.container = null;
  }
}
