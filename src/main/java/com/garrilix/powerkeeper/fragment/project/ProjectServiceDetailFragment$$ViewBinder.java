/*
 * Fills the fragment's nine view fields from the inflated layout and forwards taps on the add
 * button to the fragment's onClick. bind looks up each view by id, casts it to the field's type
 * and stores it on the target. unbind sets the same nine fields back to null.
 */
package com.garrilix.powerkeeper.fragment.project;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garrilix.powerkeeper.R;
import com.garrilix.powerkeeper.widget.GeneralHeadLayout;
import com.garrilix.powerkeeper.widget.RExpandableListView;

public class ProjectServiceDetailFragment$$ViewBinder<T extends ProjectServiceDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the source view, and the quoted description
    // goes into that error message. A layout that drops any of these ids fails at bind time, not
    // later.
    view = finder.findRequiredView(source, R.id.ivProjectImg, "field 'ivProjectImg'");
    target.ivProjectImg = finder.castView(view, R.id.ivProjectImg, "field 'ivProjectImg'");
    view = finder.findRequiredView(source, R.id.ivUserHead, "field 'ivUserHead'");
    target.ivUserHead = finder.castView(view, R.id.ivUserHead, "field 'ivUserHead'");
    view = finder.findRequiredView(source, R.id.tvProjectName, "field 'tvProjectName'");
    target.tvProjectName = finder.castView(view, R.id.tvProjectName, "field 'tvProjectName'");
    view = finder.findRequiredView(source, R.id.tvUserName, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tvUserName, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.expandableListView, "field 'expandableListView'");
    target.expandableListView = finder.castView(view, R.id.expandableListView, "field 'expandableListView'");
    view = finder.findRequiredView(source, R.id.generalHeadLayout, "field 'generalHeadLayout'");
    target.generalHeadLayout = finder.castView(view, R.id.generalHeadLayout, "field 'generalHeadLayout'");
    view = finder.findRequiredView(source, R.id.imageBtnAdd, "field 'imageBtnAdd' and method 'onClick'");
    target.imageBtnAdd = finder.castView(view, R.id.imageBtnAdd, "field 'imageBtnAdd'");
    // The debouncing listener ignores a second tap that arrives before the first one has been
    // handled. A rapid double tap therefore opens the new-process screen only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvProjectDescribe, "field 'tvProjectDescribe'");
    target.tvProjectDescribe = finder.castView(view, R.id.tvProjectDescribe, "field 'tvProjectDescribe'");
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
  }

  /**
   * Nulling the fields keeps the fragment from holding the old view tree after its view is
   * destroyed. Any code that reads these fields after unbind sees null.
   */
  @Override public void unbind(T target) {
    target.ivProjectImg = null;
    target.ivUserHead = null;
    target.tvProjectName = null;
    target.tvUserName = null;
    target.expandableListView = null;
    target.generalHeadLayout = null;
    target.imageBtnAdd = null;
    target.tvProjectDescribe = null;
    target.container = null;
  }
}
