/*
 * Wires the views of a UserBaseInfoFragment layout into the fragment's fields and sends their
 * clicks to its single onClick method. bind runs once on the inflated layout. For each id it looks
 * up the view, casts it to the field's type and stores it, and for clickable ids it also attaches
 * a listener that forwards to target.onClick. unbind later sets each of the seventeen fields that
 * bind filled back to null, so it belongs after bind on the same target.
 */
package com.garrilix.powerkeeper.fragment.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garrilix.powerkeeper.R;

public class UserBaseInfoFragment$$ViewBinder<T extends UserBaseInfoFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the given description when the id is absent from source, and
   * castView fails when the view is not of the field's type. So a layout change that drops or
   * retypes one of these views stops binding at once instead of leaving a null field behind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each listener captures target rather than view, so
    // reassigning view does not change listeners attached earlier.
    View view;
    view = finder.findRequiredView(source, R.id.generalHeadLayout, "field 'generalHeadLayout'");
    target.generalHeadLayout = finder.castView(view, R.id.generalHeadLayout, "field 'generalHeadLayout'");
    view = finder.findRequiredView(source, R.id.etUserName, "field 'etUserName'");
    target.etUserName = finder.castView(view, R.id.etUserName, "field 'etUserName'");
    view = finder.findRequiredView(source, R.id.tvCompanyName, "field 'tvCompanyName'");
    target.tvCompanyName = finder.castView(view, R.id.tvCompanyName, "field 'tvCompanyName'");
    view = finder.findRequiredView(source, R.id.llCompany, "field 'llCompany' and method 'onClick'");
    target.llCompany = finder.castView(view, R.id.llCompany, "field 'llCompany'");
    // The debouncing listener ignores clicks that arrive before it re-enables itself on the next
    // main-thread message, so a rapid double tap reaches onClick once. Each clickable view
    // forwards to the same target.onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.etExperience, "field 'etExperience'");
    target.etExperience = finder.castView(view, R.id.etExperience, "field 'etExperience'");
    view = finder.findRequiredView(source, R.id.tvAddress, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tvAddress, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.llAddress, "field 'llAddress' and method 'onClick'");
    target.llAddress = finder.castView(view, R.id.llAddress, "field 'llAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvFocusArea, "field 'tvFocusArea'");
    target.tvFocusArea = finder.castView(view, R.id.tvFocusArea, "field 'tvFocusArea'");
    view = finder.findRequiredView(source, R.id.llFocusArea, "field 'llFocusArea' and method 'onClick'");
    target.llFocusArea = finder.castView(view, R.id.llFocusArea, "field 'llFocusArea'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The etPhone id fills the tvPhone field, and the description names the field so a failure
    // points at it.
    view = finder.findRequiredView(source, R.id.etPhone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.etPhone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.etEmail, "field 'etEmail'");
    target.etEmail = finder.castView(view, R.id.etEmail, "field 'etEmail'");
    view = finder.findRequiredView(source, R.id.tvPassword, "field 'tvPassword'");
    target.tvPassword = finder.castView(view, R.id.tvPassword, "field 'tvPassword'");
    view = finder.findRequiredView(source, R.id.btnLogOut, "field 'btnLogOut' and method 'onClick'");
    target.btnLogOut = finder.castView(view, R.id.btnLogOut, "field 'btnLogOut'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    view = finder.findRequiredView(source, R.id.tvJob, "field 'tvJob' and method 'onClick'");
    target.tvJob = finder.castView(view, R.id.tvJob, "field 'tvJob'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivUserHead, "field 'ivUserHead'");
    target.ivUserHead = finder.castView(view, R.id.ivUserHead, "field 'ivUserHead'");
    view = finder.findRequiredView(source, R.id.rlHead, "field 'rlHead' and method 'onClick'");
    target.rlHead = finder.castView(view, R.id.rlHead, "field 'rlHead'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // llPwd has no field, only a click listener, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.llPwd, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls the seventeen fields set in bind, in the same order, so the target keeps no references
   * into the old layout.
   */
  @Override public void unbind(T target) {
    target.generalHeadLayout = null;
    target.etUserName = null;
    target.tvCompanyName = null;
    target.llCompany = null;
    target.etExperience = null;
    target.tvAddress = null;
    target.llAddress = null;
    target.tvFocusArea = null;
    target.llFocusArea = null;
    target.tvPhone = null;
    target.etEmail = null;
    target.tvPassword = null;
    target.btnLogOut = null;
    target.container = null;
    target.tvJob = null;
    target.ivUserHead = null;
    target.rlHead = null;
  }
}
