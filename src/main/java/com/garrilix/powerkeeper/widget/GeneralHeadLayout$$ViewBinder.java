/*
 * Binds a GeneralHeadLayout's child views to its fields and routes clicks on five of them to its
 * _onClick method. bind looks up each view by id inside source and stores it in the matching
 * field. For tv_back, tv_title, btn_right, ivBack and ivRightMenu it also attaches a listener that
 * forwards the tap to the target. unbind later clears all seven fields, so the layout's setters
 * are only usable between bind and unbind.
 */
package com.garrilix.powerkeeper.widget;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garrilix.powerkeeper.R;

public class GeneralHeadLayout$$ViewBinder<T extends GeneralHeadLayout> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from source, and the quoted text names the
        // field and method in that error. castView then casts the view to the field's declared
        // type.
        view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method '_onClick'");
        target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
        // The debouncing listener drops further clicks until a reset posted to the main thread
        // runs, so a quick double tap reaches _onClick once. A listener set later on the same view
        // replaces this one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target._onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method '_onClick'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target._onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method '_onClick'");
        target.btnRight = finder.castView(view, R.id.btn_right, "field 'btnRight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target._onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method '_onClick'");
        target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target._onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ivRightMenu, "field 'ivRightMenu' and method '_onClick'");
        target.ivRightMenu = finder.castView(view, R.id.ivRightMenu, "field 'ivRightMenu'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target._onClick(p0);
            }
        });
        // These last two views are only stored, and neither gets a click listener here.
        view = finder.findRequiredView(source, R.id.ivRightMenuSecond, "field 'ivRightMenuSecond'");
        target.ivRightMenuSecond = finder.castView(view, R.id.ivRightMenuSecond, "field 'ivRightMenuSecond'");
        view = finder.findRequiredView(source, R.id.rlGeneralHead, "field 'rlGeneralHead'");
        target.rlGeneralHead = finder.castView(view, R.id.rlGeneralHead, "field 'rlGeneralHead'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every field drops the references to the inflated views. Any layout setter called
        // after this throws NullPointerException.
        target.tvBack = null;
        target.tvTitle = null;
        target.btnRight = null;
        target.ivBack = null;
        target.ivRightMenu = null;
        target.ivRightMenuSecond = null;
        target.rlGeneralHead = null;
    }
}
