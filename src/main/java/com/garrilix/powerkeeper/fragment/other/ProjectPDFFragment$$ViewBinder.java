/*
 * Connects a ProjectPDFFragment to the views under a layout root. bind looks up each required view
 * by id, stores it in the matching fragment field, and attaches listeners that forward clicks,
 * check changes and list item clicks to the fragment's own handler methods. unbind nulls the same
 * eleven fields after the views are gone.
 */
package com.garrilix.powerkeeper.fragment.other;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garrilix.powerkeeper.R;

public class ProjectPDFFragment$$ViewBinder<T extends ProjectPDFFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if the id is absent from source, and castView throws if the view is
   * not of the field's type; the quoted description names the field or method in that error
   * message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
    // The debouncing listener swallows a second click that arrives before the first one has been
    // handled, so a double tap on back fires onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.searchBar, "field 'searchBar'");
    target.searchBar = finder.castView(view, R.id.searchBar, "field 'searchBar'");
    view = finder.findRequiredView(source, R.id.generalHeadLayout, "field 'generalHeadLayout'");
    target.generalHeadLayout = finder.castView(view, R.id.generalHeadLayout, "field 'generalHeadLayout'");
    // All three checkboxes forward to the same fragment method, which tells them apart by the id
    // of the button passed in.
    view = finder.findRequiredView(source, R.id.cbCompany, "field 'cbCompany' and method 'onCheckedChanged'");
    target.cbCompany = finder.castView(view, R.id.cbCompany, "field 'cbCompany'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          target.onCheckedChanged(p0, p1);
        }
      });
    view = finder.findRequiredView(source, R.id.cbCategory, "field 'cbCategory' and method 'onCheckedChanged'");
    target.cbCategory = finder.castView(view, R.id.cbCategory, "field 'cbCategory'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          target.onCheckedChanged(p0, p1);
        }
      });
    view = finder.findRequiredView(source, R.id.cbProductName, "field 'cbProductName' and method 'onCheckedChanged'");
    target.cbProductName = finder.castView(view, R.id.cbProductName, "field 'cbProductName'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          target.onCheckedChanged(p0, p1);
        }
      });
    view = finder.findRequiredView(source, R.id.llCondition, "field 'llCondition'");
    target.llCondition = finder.castView(view, R.id.llCondition, "field 'llCondition'");
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    // The field is declared as a plain View, so the found view is stored without a cast.
    target.line = view;
    // Item clicks pass the adapter view, row view, position and row id through unchanged; the
    // fragment uses the position to index its file list.
    view = finder.findRequiredView(source, R.id.lvContent, "field 'lvContent' and method 'onItemClickListener'");
    target.lvContent = finder.castView(view, R.id.lvContent, "field 'lvContent'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          target.onItemClickListener(p0, p1, p2, p3);
        }
      });
    view = finder.findRequiredView(source, R.id.loadMoreContainer, "field 'loadMoreContainer'");
    target.loadMoreContainer = finder.castView(view, R.id.loadMoreContainer, "field 'loadMoreContainer'");
    view = finder.findRequiredView(source, R.id.ptrFrame, "field 'ptrFrame'");
    target.ptrFrame = finder.castView(view, R.id.ptrFrame, "field 'ptrFrame'");
  }

  /**
   * Only the fields are cleared. The listeners set in bind stay attached to their views and still
   * hold the target.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.searchBar = null;
    target.generalHeadLayout = null;
    target.cbCompany = null;
    target.cbCategory = null;
    target.cbProductName = null;
    target.llCondition = null;
    target.line = null;
    target.lvContent = null;
    target.loadMoreContainer = null;
    target.ptrFrame = null;
  }
}
