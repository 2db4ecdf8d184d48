/*
 * Wires RegisterFragment's layout views into its fields and sends taps on the submit button
 * through a debouncing listener to the fragment's onClick. bind looks up each view by id in
 * source, casts it to the field's type and stores it on target. unbind clears the same six fields,
 * so the fragment keeps no view references once its view is gone. RegisterFragment calls bind from
 * onCreateView and unbind from onDestroyView.
 */
package com.garrilix.powerkeeper.fragment.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garrilix.powerkeeper.R;
import com.garrilix.powerkeeper.widget.GeneralHeadLayout;

public class RegisterFragment$$ViewBinder<T extends com.garrilix.powerkeeper.fragment.user.RegisterFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so every id here
    // must exist in the inflated fragment_register layout.
    view = finder.findRequiredView(source, R.id.generalHeadLayout, "field 'generalHeadLayout'");
    target.generalHeadLayout = finder.castView(view, R.id.generalHeadLayout, "field 'generalHeadLayout'");
    view = finder.findRequiredView(source, R.id.etUserName, "field 'etUserName'");
    target.etUserName = finder.castView(view, R.id.etUserName, "field 'etUserName'");
    view = finder.findRequiredView(source, R.id.etPwd, "field 'etPwd'");
    target.etPwd = finder.castView(view, R.id.etPwd, "field 'etPwd'");
    view = finder.findRequiredView(source, R.id.etRePwd, "field 'etRePwd'");
    target.etRePwd = finder.castView(view, R.id.etRePwd, "field 'etRePwd'");
    view = finder.findRequiredView(source, R.id.tvAgreement, "field 'tvAgreement'");
    target.tvAgreement = finder.castView(view, R.id.tvAgreement, "field 'tvAgreement'");
    view = finder.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = finder.castView(view, R.id.btnSubmit, "field 'btnSubmit'");
    // The listener calls through target rather than the field, passing the tapped view. Debouncing
    // drops a second tap that arrives before the first has been handled.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.generalHeadLayout = null;
    target.etUserName = null;
    target.etPwd = null;
    target.etRePwd = null;
    target.tvAgreement = null;
    target.btnSubmit = null;
  }
}
