/*
 * Connects the ModifyPwdFragment layout to its four fields and sends btnSubmit clicks to its
 * onClick; unbind clears the same four fields. Every id is looked up with findRequiredView, so a
 * layout that lacks any of them fails in bind.
 */
package com.garrilix.powerkeeper.fragment.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garrilix.powerkeeper.R;

public class ModifyPwdFragment$$ViewBinder<T extends ModifyPwdFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.generalHeadLayout, "field 'generalHeadLayout'");
    target.generalHeadLayout = finder.castView(view, R.id.generalHeadLayout, "field 'generalHeadLayout'");
    view = finder.findRequiredView(source, R.id.etPwd, "field 'etPwd'");
    target.etPwd = finder.castView(view, R.id.etPwd, "field 'etPwd'");
    view = finder.findRequiredView(source, R.id.etRePwd, "field 'etRePwd'");
    target.etRePwd = finder.castView(view, R.id.etRePwd, "field 'etRePwd'");
    view = finder.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = finder.castView(view, R.id.btnSubmit, "field 'btnSubmit'");
    // Submit clicks go through DebouncingOnClickListener, so a quick second tap is dropped instead
    // of starting a second request.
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
    target.etPwd = null;
    target.etRePwd = null;
    target.btnSubmit = null;
  }
}
