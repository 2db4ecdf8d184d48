/*
 * Connects an EngineerDetailFragment to its views. bind finds each required view by id in the
 * source and casts it into the matching field. It also gives the back, follow and comment views
 * click listeners that all call the fragment's single onClick. unbind nulls the nine view fields.
 * It does not remove the click listeners.
 */
package com.garrilix.powerkeeper.fragment.engineer;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garrilix.powerkeeper.R;

public class EngineerDetailFragment$$ViewBinder<T extends EngineerDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup fails if the id is absent. The description string names the field in that
    // failure's message.
    view = finder.findRequiredView(source, R.id.ivUserHead, "field 'ivUserHead'");
    target.ivUserHead = finder.castView(view, R.id.ivUserHead, "field 'ivUserHead'");
    view = finder.findRequiredView(source, R.id.tvUserName, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tvUserName, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.ratingScore, "field 'ratingScore'");
    target.ratingScore = finder.castView(view, R.id.ratingScore, "field 'ratingScore'");
    view = finder.findRequiredView(source, R.id.tvIntroduce, "field 'tvIntroduce'");
    target.tvIntroduce = finder.castView(view, R.id.tvIntroduce, "field 'tvIntroduce'");
    view = finder.findRequiredView(source, R.id.tvCity, "field 'tvCity'");
    target.tvCity = finder.castView(view, R.id.tvCity, "field 'tvCity'");
    view = finder.findRequiredView(source, R.id.tvExperience, "field 'tvExperience'");
    target.tvExperience = finder.castView(view, R.id.tvExperience, "field 'tvExperience'");
    view = finder.findRequiredView(source, R.id.tvExpertise, "field 'tvExpertise'");
    target.tvExpertise = finder.castView(view, R.id.tvExpertise, "field 'tvExpertise'");
    view = finder.findRequiredView(source, R.id.cbFocus, "field 'cbFocus'");
    target.cbFocus = finder.castView(view, R.id.cbFocus, "field 'cbFocus'");
    view = finder.findRequiredView(source, R.id.uExtendListView, "field 'uExtendListView'");
    target.uExtendListView = finder.castView(view, R.id.uExtendListView, "field 'uExtendListView'");
    // The description for this lookup names the method instead of a field, because this view is
    // only given a listener and is never stored.
    view = finder.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still being
    // handled, so a quick double tap runs onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This uses the same listener as ivBack. onClick tells the three views apart by their ids.
    view = finder.findRequiredView(source, R.id.llFocus, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llComment, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the stored fields are cleared. The three click-only views were never held, so there is
   * nothing to clear for them.
   */
  @Override public void unbind(T target) {
    target.ivUserHead = null;
    target.tvUserName = null;
    target.ratingScore = null;
    target.tvIntroduce = null;
    target.tvCity = null;
    target.tvExperience = null;
    target.tvExpertise = null;
    target.cbFocus = null;
    target.uExtendListView = null;
  }
}
