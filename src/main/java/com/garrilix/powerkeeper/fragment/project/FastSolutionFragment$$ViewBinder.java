/*
 * Finds each view the fragment needs inside the given source, casts it to its field's type and
 * stores it on the target. The five chooser rows and the submit button are also wired to the
 * target's single onClick. bind must run after the layout is inflated, because a required id that
 * is absent from the layout makes the lookup fail using the description string. unbind clears the
 * same fields, so the fragment holds no views after its view is gone.
 */
package com.garrilix.powerkeeper.fragment.project;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garrilix.powerkeeper.R;

public class FastSolutionFragment$$ViewBinder<T extends FastSolutionFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The last argument is the text used in the error when the id is not in the layout. For views
    // that also get a listener, it names both the field and onClick, so the message says which
    // binding failed.
    view = finder.findRequiredView(source, R.id.generalHeadLayout, "field 'generalHeadLayout'");
    target.generalHeadLayout = finder.castView(view, R.id.generalHeadLayout, "field 'generalHeadLayout'");
    view = finder.findRequiredView(source, R.id.tvAddress, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tvAddress, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.llAddress, "field 'llAddress' and method 'onClick'");
    target.llAddress = finder.castView(view, R.id.llAddress, "field 'llAddress'");
    // DebouncingOnClickListener passes a tap on to doClick only when no other debounced click has
    // just been handled, so a quick double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six clickable views route to the same target.onClick, which tells them apart by view
        // id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvIndustry, "field 'tvIndustry'");
    target.tvIndustry = finder.castView(view, R.id.tvIndustry, "field 'tvIndustry'");
    view = finder.findRequiredView(source, R.id.llIndustry, "field 'llIndustry' and method 'onClick'");
    target.llIndustry = finder.castView(view, R.id.llIndustry, "field 'llIndustry'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvDeviceType, "field 'tvDeviceType'");
    target.tvDeviceType = finder.castView(view, R.id.tvDeviceType, "field 'tvDeviceType'");
    view = finder.findRequiredView(source, R.id.llDeviceCategory, "field 'llDeviceCategory' and method 'onClick'");
    target.llDeviceCategory = finder.castView(view, R.id.llDeviceCategory, "field 'llDeviceCategory'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.etWorkingTime, "field 'etWorkingTime'");
    target.etWorkingTime = finder.castView(view, R.id.etWorkingTime, "field 'etWorkingTime'");
    view = finder.findRequiredView(source, R.id.tvAppointmentTime, "field 'tvAppointmentTime'");
    target.tvAppointmentTime = finder.castView(view, R.id.tvAppointmentTime, "field 'tvAppointmentTime'");
    view = finder.findRequiredView(source, R.id.llAppointmentTime, "field 'llAppointmentTime' and method 'onClick'");
    target.llAppointmentTime = finder.castView(view, R.id.llAppointmentTime, "field 'llAppointmentTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.etMark, "field 'etMark'");
    target.etMark = finder.castView(view, R.id.etMark, "field 'etMark'");
    view = finder.findRequiredView(source, R.id.etPhone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.etPhone, "field 'etPhone'");
    // castView's result type comes from the field, so the view with this id must really be an
    // AddImageWidget. Otherwise the cast fails here, during bind.
    view = finder.findRequiredView(source, R.id.addImgWidget, "field 'addImgWidget'");
    target.addImgWidget = finder.castView(view, R.id.addImgWidget, "field 'addImgWidget'");
    view = finder.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = finder.castView(view, R.id.btnSubmit, "field 'btnSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    view = finder.findRequiredView(source, R.id.llYear, "field 'llYear' and method 'onClick'");
    target.llYear = finder.castView(view, R.id.llYear, "field 'llYear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulls every field that bind set, all sixteen of them. The click listeners stay attached to
    // the views themselves.
    target.generalHeadLayout = null;
    target.tvAddress = null;
    target.llAddress = null;
    target.tvIndustry = null;
    target.llIndustry = null;
    target.tvDeviceType = null;
    target.llDeviceCategory = null;
    target.etWorkingTime = null;
    target.tvAppointmentTime = null;
    target.llAppointmentTime = null;
    target.etMark = null;
    target.etPhone = null;
    target.addImgWidget = null;
    target.btnSubmit = null;
    target.container = null;
    target.llYear = null;
  }
}
