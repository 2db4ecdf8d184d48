/*
 * Connects the five view fields of DoctorFragment to views in an inflated layout and later clears
 * them. bind looks each id up in source through the Finder, which fails with the quoted field
 * description when a view is absent, then casts it to the field's type. unbind sets the same five
 * fields back to null, so they must not be used after it runs.
 */
package com.garrilix.powerkeeper.fragment.index;

import android.view.View;

import butterknife.ButterKnife;

import com.garrilix.powerkeeper.R;
import com.garrilix.powerkeeper.widget.DoctorFragmentHeader;
import com.garrilix.powerkeeper.widget.GeneralHeadLayout;
import com.garrilix.powerkeeper.widget.pinnedheader.PinnedHeaderExpandableListView;
import com.garrilix.powerkeeper.widget.pinnedheader.StickyLayout;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;

public class DoctorFragment$$ViewBinder<T extends DoctorFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Called through ButterKnife.bind(this, view) from the fragment, with the inflated root as
   * source; each pair of lines finds one required view and assigns the cast result straight into
   * the target's package-visible field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.generalHeadLayout, "field 'generalHeadLayout'");
    target.generalHeadLayout = finder.castView(view, R.id.generalHeadLayout, "field 'generalHeadLayout'");
    view = finder.findRequiredView(source, R.id.stickyListHeadersListView, "field 'stickyListHeadersListView'");
    target.stickyListHeadersListView = finder.castView(view, R.id.stickyListHeadersListView, "field 'stickyListHeadersListView'");
    view = finder.findRequiredView(source, R.id.expandableListView, "field 'expandableListView'");
    target.expandableListView = finder.castView(view, R.id.expandableListView, "field 'expandableListView'");
    view = finder.findRequiredView(source, R.id.stickyLayout, "field 'stickyLayout'");
    target.stickyLayout = finder.castView(view, R.id.stickyLayout, "field 'stickyLayout'");
    view = finder.findRequiredView(source, R.id.header, "field 'header'");
    target.header = finder.castView(view, R.id.header, "field 'header'");
  }

  /**
   * Run by ButterKnife.unbind; afterwards the fragment's view fields read null, which
   * SearchAsyncTask.onPostExecute checks for.
   */
  @Override public void unbind(T target) {
    target.generalHeadLayout = null;
    target.stickyListHeadersListView = null;
    target.expandableListView = null;
    target.stickyLayout = null;
    target.header = null;
  }
}
