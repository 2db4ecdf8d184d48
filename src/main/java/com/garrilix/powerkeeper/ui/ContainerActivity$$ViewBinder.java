/*
 * Wires ContainerActivity's views into its fields and its listeners into the activity's handlers.
 * Each of the four tab radio buttons gets a check-change listener that forwards to
 * onTabCheckedChanged. The guide image gets a debounced click listener that forwards to onClick.
 * The other views are only looked up and cast, and unbind nulls all eleven fields that bind sets.
 */
package com.garrilix.powerkeeper.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garrilix.powerkeeper.R;

public class ContainerActivity$$ViewBinder<T extends com.garrilix.powerkeeper.ui.ContainerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each tab view is cast to CompoundButton before castView runs, so a tab id naming another
    // view type fails at that cast rather than with the described message. The assignment inside
    // the cast keeps the found view in view for the castView that follows.
    View view;
    ((CompoundButton) (view = finder.findRequiredView(source, R.id.ibHomePage, "field 'ibHomePage' and method 'onTabCheckedChanged'")))
        .setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(
          CompoundButton p0, boolean p1
        ) {
          // Both check and uncheck events are forwarded, with p1 carrying the new state; the
          // activity's handler acts only on the true ones.
          target.onTabCheckedChanged(p0, p1);
        }
      });
    // The field is stored after the listener is attached; nothing in bind changes a check state,
    // so the order does not matter here.
    target.ibHomePage = finder.castView(view, R.id.ibHomePage, "field 'ibHomePage'");
    ((CompoundButton) (view = finder.findRequiredView(source, R.id.ibDoctor, "field 'ibDoctor' and method 'onTabCheckedChanged'")))
        .setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(
          CompoundButton p0, boolean p1
        ) {
          target.onTabCheckedChanged(p0, p1);
        }
      });
    target.ibDoctor = finder.castView(view, R.id.ibDoctor, "field 'ibDoctor'");
    ((CompoundButton) (view = finder.findRequiredView(source, R.id.ibMessage, "field 'ibMessage' and method 'onTabCheckedChanged'")))
        .setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(
          CompoundButton p0, boolean p1
        ) {
          target.onTabCheckedChanged(p0, p1);
        }
      });
    target.ibMessage = finder.castView(view, R.id.ibMessage, "field 'ibMessage'");
    ((CompoundButton) (view = finder.findRequiredView(source, R.id.ibMine, "field 'ibMine' and method 'onTabCheckedChanged'")))
        .setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(
          CompoundButton p0, boolean p1
        ) {
          target.onTabCheckedChanged(p0, p1);
        }
      });
    target.ibMine = finder.castView(view, R.id.ibMine, "field 'ibMine'");
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    // The layout id rg_menu feeds the field rgMenu; the description string names the field, not
    // the id.
    view = finder.findRequiredView(source, R.id.rg_menu, "field 'rgMenu'");
    target.rgMenu = finder.castView(view, R.id.rg_menu, "field 'rgMenu'");
    view = finder.findRequiredView(source, R.id.rlToolBar, "field 'rlToolBar'");
    target.rlToolBar = finder.castView(view, R.id.rlToolBar, "field 'rlToolBar'");
    view = finder.findRequiredView(source, R.id.btnCenter, "field 'btnCenter'");
    target.btnCenter = finder.castView(view, R.id.btnCenter, "field 'btnCenter'");
    view = finder.findRequiredView(source, R.id.flMenu, "field 'flMenu'");
    target.flMenu = finder.castView(view, R.id.flMenu, "field 'flMenu'");
    view = finder.findRequiredView(source, R.id.ivGuide, "field 'ivGuide' and method 'onClick'");
    target.ivGuide = finder.castView(view, R.id.ivGuide, "field 'ivGuide'");
    // Only ivGuide gets a click listener; btnCenter, rlToolBar, flMenu, container and ivBG are
    // bound without handlers.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ivBG, "field 'ivBG'");
    target.ivBG = finder.castView(view, R.id.ivBG, "field 'ivBG'");
  }

  /**
   * Clearing these lets the activity drop its view references. The order differs from bind, but no
   * field depends on another.
   */
  @Override public void unbind(T target) {
    target.container = null;
    target.ibHomePage = null;
    target.ibDoctor = null;
    target.ibMessage = null;
    target.ibMine = null;
    target.rgMenu = null;
    target.rlToolBar = null;
    target.btnCenter = null;
    target.flMenu = null;
    target.ivGuide = null;
    target.ivBG = null;
  }
}
