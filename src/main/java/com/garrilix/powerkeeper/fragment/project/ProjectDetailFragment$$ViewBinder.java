/*
 * Connects the fields and click handler of ProjectDetailFragment to the views of an inflated
 * layout, and clears those fields again. bind looks up each id in source through the Finder, which
 * fails with the given description if the view is absent. It casts each view to its field's type
 * and stores it on the target. Three rows also get a listener that forwards taps to
 * target.onClick. unbind nulls every field that bind set, so the fragment holds no views once its
 * view is gone.
 */
package com.garrilix.powerkeeper.fragment.project;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garrilix.powerkeeper.R;

/**
 * T is bounded to the fragment so that bind and unbind can write its package-private fields
 * directly, which works only because this class lives in the same package.
 */
public class ProjectDetailFragment$$ViewBinder<T extends com.garrilix.powerkeeper.fragment.project.ProjectDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single scratch variable is reused for every lookup; each field is filled from its own
    // lookup, so the order of the pairs below carries no dependency.
    View view;
    // The description string is used only in the error raised when the id is not found in source,
    // so a layout missing any of these ids fails here during binding.
    view = finder.findRequiredView(source, R.id.ivProjectImg, "field 'ivProjectImg'");
    target.ivProjectImg = finder.castView(view, R.id.ivProjectImg, "field 'ivProjectImg'");
    view = finder.findRequiredView(source, R.id.ivUserHead, "field 'ivUserHead'");
    target.ivUserHead = finder.castView(view, R.id.ivUserHead, "field 'ivUserHead'");
    view = finder.findRequiredView(source, R.id.tvProjectName, "field 'tvProjectName'");
    target.tvProjectName = finder.castView(view, R.id.tvProjectName, "field 'tvProjectName'");
    view = finder.findRequiredView(source, R.id.tvUserName, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tvUserName, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tvWaitToDo, "field 'tvWaitToDo'");
    target.tvWaitToDo = finder.castView(view, R.id.tvWaitToDo, "field 'tvWaitToDo'");
    view = finder.findRequiredView(source, R.id.tvDoing, "field 'tvDoing'");
    target.tvDoing = finder.castView(view, R.id.tvDoing, "field 'tvDoing'");
    view = finder.findRequiredView(source, R.id.tvFinished, "field 'tvFinished'");
    target.tvFinished = finder.castView(view, R.id.tvFinished, "field 'tvFinished'");
    view = finder.findRequiredView(source, R.id.tvCommented, "field 'tvCommented'");
    target.tvCommented = finder.castView(view, R.id.tvCommented, "field 'tvCommented'");
    // The description names both the field and the method because this view also receives the
    // click listener bound just below.
    view = finder.findRequiredView(source, R.id.llServiceProcess, "field 'llServiceProcess' and method 'onClick'");
    target.llServiceProcess = finder.castView(view, R.id.llServiceProcess, "field 'llServiceProcess'");
    // doClick passes the tapped view on, so the fragment's single onClick can tell the three
    // clickable rows apart by their ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // This row is bound as a field only and gets no listener, unlike the rows around it.
    view = finder.findRequiredView(source, R.id.llDeviceRepair, "field 'llDeviceRepair'");
    target.llDeviceRepair = finder.castView(view, R.id.llDeviceRepair, "field 'llDeviceRepair'");
    view = finder.findRequiredView(source, R.id.tvCompanyName, "field 'tvCompanyName'");
    target.tvCompanyName = finder.castView(view, R.id.tvCompanyName, "field 'tvCompanyName'");
    view = finder.findRequiredView(source, R.id.llProjectReport, "field 'llProjectReport' and method 'onClick'");
    target.llProjectReport = finder.castView(view, R.id.llProjectReport, "field 'llProjectReport'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvAddress, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tvAddress, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tvImplementer, "field 'tvImplementer'");
    target.tvImplementer = finder.castView(view, R.id.tvImplementer, "field 'tvImplementer'");
    view = finder.findRequiredView(source, R.id.ivCommentUserHead, "field 'ivCommentUserHead'");
    target.ivCommentUserHead = finder.castView(view, R.id.ivCommentUserHead, "field 'ivCommentUserHead'");
    view = finder.findRequiredView(source, R.id.tvCommentUserName, "field 'tvCommentUserName'");
    target.tvCommentUserName = finder.castView(view, R.id.tvCommentUserName, "field 'tvCommentUserName'");
    view = finder.findRequiredView(source, R.id.ratingScore, "field 'ratingScore'");
    target.ratingScore = finder.castView(view, R.id.ratingScore, "field 'ratingScore'");
    view = finder.findRequiredView(source, R.id.tvCommentContent, "field 'tvCommentContent'");
    target.tvCommentContent = finder.castView(view, R.id.tvCommentContent, "field 'tvCommentContent'");
    view = finder.findRequiredView(source, R.id.tvCommentTime, "field 'tvCommentTime'");
    target.tvCommentTime = finder.castView(view, R.id.tvCommentTime, "field 'tvCommentTime'");
    // lineEnd and container are declared as plain View in the fragment, so they are stored without
    // a cast.
    view = finder.findRequiredView(source, R.id.lineEnd, "field 'lineEnd'");
    target.lineEnd = view;
    view = finder.findRequiredView(source, R.id.generalHeadLayout, "field 'generalHeadLayout'");
    target.generalHeadLayout = finder.castView(view, R.id.generalHeadLayout, "field 'generalHeadLayout'");
    view = finder.findRequiredView(source, R.id.llComment, "field 'llComment' and method 'onClick'");
    target.llComment = finder.castView(view, R.id.llComment, "field 'llComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // container is the anchor the fragment's show method uses to place the share popup at the
    // bottom of the screen.
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = view;
  }

  /**
   * Nulls all 23 fields that bind assigned; the click listeners stay attached to the views
   * themselves, which are dropped along with them.
   */
  @Override
  public void unbind(T target) {
    target.ivProjectImg = null;
    target.ivUserHead = null;
    target.tvProjectName = null;
    target.tvUserName = null;
    target.tvWaitToDo = null;
    target.tvDoing = null;
    target.tvFinished = null;
    target.tvCommented = null;
    target.llServiceProcess = null;
    target.llDeviceRepair = null;
    target.tvCompanyName = null;
    target.llProjectReport = null;
    target.tvAddress = null;
    target.tvImplementer = null;
    target.ivCommentUserHead = null;
    target.tvCommentUserName = null;
    target.ratingScore = null;
    target.tvCommentContent = null;
    target.tvCommentTime = null;
    target.lineEnd = null;
    target.generalHeadLayout = null;
    target.llComment = null;
    target.container = null;
  }
}
