/*
 * Shows a single wheel over a list of strings in a full-width popup and, each time the wheel
 * stops, copies the string under it into the caller's TextView. The getters read the wheel's
 * current position against the same list, so that list must stay in step with what the wheel
 * shows.
 */
package com.garrilix.powerkeeper.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garrilix.powerkeeper.R;
import com.garrilix.powerkeeper.adapter.RDataSelectListAdapter;
import com.garrilix.powerkeeper.widget.wheelview.OnWheelScrollListener;
import com.garrilix.powerkeeper.widget.wheelview.WheelView;

import java.util.List;

public class RDataSelectPopWindow extends PopupWindow {

    private Context context;
    private LayoutInflater mInflater;
    private View dateView;
    private WheelView provinceWheel;
    private List<String> mDataList;

    private TextView mContentView;

    public RDataSelectPopWindow(Context context, List<String> dataList, TextView target){
        // Kept as passed; the adapter, the scroll listener and getCurrentValue all index this one
        // list.
        this.mDataList = dataList;
        this.context = context;
        this.mContentView = target;
        initWindow();
    }


    private void initWindow(){
        mInflater = LayoutInflater.from(context);
        dateView = mInflater.inflate(R.layout.r_date_select_picker, null);
        provinceWheel = (WheelView)dateView.findViewById(R.id.provinceWheel);

        initWheel();
        initData();
    }

    private void initData(){
        provinceWheel.setViewAdapter(new RDataSelectListAdapter(context, mDataList));
        provinceWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // The label changes only when scrolling finishes, not while the wheel moves.
                mContentView.setText(mDataList.get(provinceWheel.getCurrentItem()));
            }
        });

        provinceWheel.scroll(0, 500);
    }

    private void initWheel(){
        setContentView(dateView);
        // Full parent width, the picker layout's own height, and a white background.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        ColorDrawable dw = new ColorDrawable(Color.WHITE);
        setBackgroundDrawable(dw);
        setFocusable(true);
    }

    public int getSelectedIndex() {
        return provinceWheel.getCurrentItem();
    }

    public String getCurrentValue() {
        // Needs a non-empty list; List.get throws IndexOutOfBoundsException for any position when
        // it is empty.
        return mDataList.get(provinceWheel.getCurrentItem());
    }

}
