/*
 * Header view with a search bar above a sideways-scrolling row of followed engineers. init
 * inflates the layout into this view and looks up the three children, which the getters expose.
 * fillData then adds one FocusDoctorItemView per engineer into the row container.
 */
package com.garrilix.powerkeeper.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.garrilix.powerkeeper.R;
import com.garrilix.powerkeeper.entity.DoctorEntity;

import java.util.List;

/**
 * 医生首页头部：搜索栏和关注列表
 */
public class DoctorFragmentHeader extends LinearLayout {

    private SearchBar searchBar;
    private HorizontalScrollView hsvFocus;
    private LinearLayout llContainer;

    public DoctorFragmentHeader(Context context) {
        super(context);
        init();
    }

    public DoctorFragmentHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public DoctorFragmentHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.doctor_fragment_header, this);
        searchBar = (SearchBar) findViewById(R.id.searchBar);
        hsvFocus = (HorizontalScrollView) findViewById(R.id.hsvFocus);
        // The row container is looked up inside the scroll view, so it is the part that scrolls
        // sideways.
        llContainer = (LinearLayout) hsvFocus.findViewById(R.id.llContainer);
    }

    public LinearLayout getLlContainer() {
        return llContainer;
    }

    public SearchBar getSearchBar() {
        return searchBar;
    }

    public HorizontalScrollView getHsvFocus() {
        return hsvFocus;
    }

    public void fillData(List<DoctorEntity.EngineerGroup.Engineer> focusEngineers){
        // Appends only: existing children stay, so two calls with the same list show each engineer
        // twice, and an empty list adds nothing.
        for (DoctorEntity.EngineerGroup.Engineer engineer:focusEngineers){
            FocusDoctorItemView focusDoctorItemView = new FocusDoctorItemView(getContext());
            focusDoctorItemView.fillData(engineer);
            llContainer.addView(focusDoctorItemView);
        }
    }
}
