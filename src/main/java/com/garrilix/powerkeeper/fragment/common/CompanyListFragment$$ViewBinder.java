/*
 * Finds the three views the CompanyListFragment layout must contain, assigns them to the
 * fragment's fields and sends list item clicks to the fragment's onItemClickListener. unbind
 * clears those fields.
 */
package com.garrilix.powerkeeper.fragment.common;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.garrilix.powerkeeper.R;

public class CompanyListFragment$$ViewBinder<T extends com.garrilix.powerkeeper.fragment.common.CompanyListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.generalHeadLayout, "field 'generalHeadLayout'");
    target.generalHeadLayout = finder.castView(view, R.id.generalHeadLayout, "field 'generalHeadLayout'");
    view = finder.findRequiredView(source, R.id.searchBar, "field 'searchBar'");
    target.searchBar = finder.castView(view, R.id.searchBar, "field 'searchBar'");
    // findRequiredView fails if this id is missing from the layout. The same view supplies the
    // lvContent field and the click callback.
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
          // The click is forwarded unchanged, so the position indexes whatever list the adapter
          // currently shows.
          target.onItemClickListener(p0, p1, p2, p3);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Clearing these fields lets the fragment release its views when ButterKnife.unbind runs in
    // onDestroyView.
    target.generalHeadLayout = null;
    target.searchBar = null;
    target.lvContent = null;
  }
}
