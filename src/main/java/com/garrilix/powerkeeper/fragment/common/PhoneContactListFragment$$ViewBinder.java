/*
 * Binds the header, search bar and contact list of a PhoneContactListFragment into its fields from
 * the given source, and routes list item taps to the fragment's onItemClickListener. unbind clears
 * the same three fields.
 */
package com.garrilix.powerkeeper.fragment.common;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.garrilix.powerkeeper.R;
import com.garrilix.powerkeeper.widget.GeneralHeadLayout;
import com.garrilix.powerkeeper.widget.SearchBar;

public class PhoneContactListFragment$$ViewBinder<T extends PhoneContactListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.generalHeadLayout, "field 'generalHeadLayout'");
    target.generalHeadLayout = finder.castView(view, R.id.generalHeadLayout, "field 'generalHeadLayout'");
    view = finder.findRequiredView(source, R.id.searchBar, "field 'searchBar'");
    target.searchBar = finder.castView(view, R.id.searchBar, "field 'searchBar'");
    // One lookup serves both the lvContent field and the click listener, so its description names
    // both and identifies them if the view is missing.
    view = finder.findRequiredView(source, R.id.lvContent, "field 'lvContent' and method 'onItemClickListener'");
    target.lvContent = finder.castView(view, R.id.lvContent, "field 'lvContent'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // The listener keeps the final target and passes all four arguments on unchanged.
          target.onItemClickListener(p0, p1, p2, p3);
        }
      });
  }

  /**
   * Only the fields are nulled; the click listener set in bind stays on the list view and still
   * points at the target.
   */
  @Override public void unbind(T target) {
    target.generalHeadLayout = null;
    target.searchBar = null;
    target.lvContent = null;
  }
}
