/*
 * Wires the FindByPhoneFragment layout into the fragment's fields and routes both button clicks to
 * its onClick. bind looks up each view by id, casts it to the field's type and stores it. unbind
 * nulls the same ten fields, so the fragment keeps no views after it.
 */
package com.garrilix.powerkeeper.fragment.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garrilix.powerkeeper.R;

/**
 * Binds every field and throws if a required view id is missing from the layout; both buttons
 * share onClick.
 */
public class FindByPhoneFragment$$ViewBinder<T extends FindByPhoneFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the source, so every one of these ten
    // views must exist in the layout. The string only names the field in that error.
    view = finder.findRequiredView(source, R.id.generalHeadLayout, "field 'generalHeadLayout'");
    target.generalHeadLayout = finder.castView(view, R.id.generalHeadLayout, "field 'generalHeadLayout'");
    view = finder.findRequiredView(source, R.id.etUserName, "field 'etUserName'");
    target.etUserName = finder.castView(view, R.id.etUserName, "field 'etUserName'");
    view = finder.findRequiredView(source, R.id.llUserName, "field 'llUserName'");
    target.llUserName = finder.castView(view, R.id.llUserName, "field 'llUserName'");
    view = finder.findRequiredView(source, R.id.line1, "field 'line1'");
    // line1 is a plain View field, so it is stored without castView. line2 below is handled the
    // same way.
    target.line1 = view;
    view = finder.findRequiredView(source, R.id.etPwd, "field 'etPwd'");
    target.etPwd = finder.castView(view, R.id.etPwd, "field 'etPwd'");
    view = finder.findRequiredView(source, R.id.llPwd, "field 'llPwd'");
    target.llPwd = finder.castView(view, R.id.llPwd, "field 'llPwd'");
    view = finder.findRequiredView(source, R.id.line2, "field 'line2'");
    target.line2 = view;
    view = finder.findRequiredView(source, R.id.rlForm, "field 'rlForm'");
    target.rlForm = finder.castView(view, R.id.rlForm, "field 'rlForm'");
    view = finder.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = finder.castView(view, R.id.btnSubmit, "field 'btnSubmit'");
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so rapid taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnSendSMSCode, "field 'btnSendSMSCode' and method 'onClick'");
    target.btnSendSMSCode = finder.castView(view, R.id.btnSendSMSCode, "field 'btnSendSMSCode'");
    // The SMS button shares the same handler as submit, and onClick tells the two apart by view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.generalHeadLayout = null;
    target.etUserName = null;
    target.llUserName = null;
    target.line1 = null;
    target.etPwd = null;
    target.llPwd = null;
    target.line2 = null;
    target.rlForm = null;
    target.btnSubmit = null;
    target.btnSendSMSCode = null;
  }
}
