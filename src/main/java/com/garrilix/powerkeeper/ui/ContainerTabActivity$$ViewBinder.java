/*
 * Wires ContainerTabActivity's annotated members to the inflated views. bind looks up the pager
 * and the four tab buttons by id in source, stores them in the target's fields and installs check
 * listeners on the buttons. unbind clears the two fields. Every lookup is required, so a layout
 * lacking any of the five ids makes bind fail instead of leaving a field null.
 */
package com.garrilix.powerkeeper.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import butterknife.ButterKnife;

import com.garrilix.powerkeeper.R;

/**
 * The type bound lets bind write the package-visible fields viewPager and tabsList directly and
 * call onTabCheckedChanged on the target.
 */
public class ContainerTabActivity$$ViewBinder<T extends ContainerTabActivity> implements ButterKnife.ViewBinder<T> {

    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string travels with the id so that a failed lookup or cast can report
        // which member it was for.
        view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
        // Each of the four buttons routes its check changes to onTabCheckedChanged with the button
        // and the new checked state.
        view = finder.findRequiredView(source, R.id.ibHomePage, "method 'onTabCheckedChanged'");
        ((CompoundButton) view).setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
          @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
            target.onTabCheckedChanged(p0, p1);
          }
        });
        view = finder.findRequiredView(source, R.id.ibDoctor, "method 'onTabCheckedChanged'");
        ((CompoundButton) view).setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
          @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
            target.onTabCheckedChanged(p0, p1);
          }
        });
        view = finder.findRequiredView(source, R.id.ibMessage, "method 'onTabCheckedChanged'");
        ((CompoundButton) view).setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
          @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
            target.onTabCheckedChanged(p0, p1);
          }
        });
        view = finder.findRequiredView(source, R.id.ibMine, "method 'onTabCheckedChanged'");
        ((CompoundButton) view).setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
          @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
            target.onTabCheckedChanged(p0, p1);
          }
        });
        // The same four buttons are looked up again for the list, in home, doctor, message, mine
        // order, which is the order the activity uses as page indexes.
        target.tabsList = ButterKnife.Finder.listOf(
            (RadioButton) finder.findRequiredView(source, R.id.ibHomePage, "field 'tabsList'"),
            (RadioButton) finder.findRequiredView(source, R.id.ibDoctor, "field 'tabsList'"),
            (RadioButton) finder.findRequiredView(source, R.id.ibMessage, "field 'tabsList'"),
            (RadioButton) finder.findRequiredView(source, R.id.ibMine, "field 'tabsList'")
        );
    }

    /**
     * Only the two fields are cleared; the listeners set in bind stay on the buttons.
     */
    @Override public void unbind(T target) {
        target.viewPager = null;
        target.tabsList = null;
    }
}
