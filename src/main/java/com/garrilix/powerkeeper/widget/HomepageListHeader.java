/*
 * A header view for the home page list. It inflates a banner pager with a circle indicator and six
 * tappable entries, and registers itself as their click listener. fillData swaps the banner
 * adapter and restarts auto-scrolling. Three entries open MineControllerActivity, each with its
 * own "START" value. The other three are exposed through getters, so the owner can install
 * listeners that replace this one.
 */
package com.garrilix.powerkeeper.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.garrilix.powerkeeper.R;
import com.garrilix.powerkeeper.ui.mine.MineControllerActivity;
import com.viewpagerindicator.CirclePageIndicator;

public class HomepageListHeader extends LinearLayout implements View.OnClickListener {
    private AutoScrollViewPager autoScrollViewPager;
    private CirclePageIndicator indicator;
    private RelativeLayout rlVideo, rlEBook, rlMorePopularProject;
    private TextView tvHelp, tvDeviceTest, tvSuperTool;


    public HomepageListHeader(Context context) {
        super(context);
        initView();
    }

    public HomepageListHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * The three- and four-argument LinearLayout constructors exist only from the API levels named
     * in the annotations; every constructor ends in initView.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public HomepageListHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HomepageListHeader(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    public void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.homepage_list_header, this);
        autoScrollViewPager = (AutoScrollViewPager) view.findViewById(R.id.autoScrollViewPager);
        tvHelp = (TextView) view.findViewById(R.id.tvHelp);
        tvDeviceTest = (TextView) view.findViewById(R.id.tvDeviceTest);
        tvSuperTool = (TextView) view.findViewById(R.id.tvSuperTool);
        rlVideo = (RelativeLayout) view.findViewById(R.id.rlVideo);
        rlEBook = (RelativeLayout) view.findViewById(R.id.rlEBook);
        rlMorePopularProject = (RelativeLayout) view.findViewById(R.id.rlMorePopularProject);
        indicator = (CirclePageIndicator) view.findViewById(R.id.indicator);

        // All six views report to onClick below, but only the three RelativeLayouts are handled
        // there.
        tvHelp.setOnClickListener(this);
        tvDeviceTest.setOnClickListener(this);
        tvSuperTool.setOnClickListener(this);
        rlVideo.setOnClickListener(this);
        rlEBook.setOnClickListener(this);
        rlMorePopularProject.setOnClickListener(this);
    }

    public void fillData(PagerAdapter pagerAdapter) {
        // Scrolling is stopped before the adapter is swapped, so the pager is not advancing over
        // the old pages, and is restarted afterwards. The indicator is attached last because it
        // reads the pager's adapter, which must already be set; a null adapter would make that
        // call fail.
        autoScrollViewPager.stopAutoScroll();
        autoScrollViewPager.setAdapter(pagerAdapter);
        autoScrollViewPager.startAutoScroll();
        indicator.setViewPager(autoScrollViewPager);
    }

    public RelativeLayout getRlVideo() {
        return rlVideo;
    }

    public TextView getTvSuperTool() {
        return tvSuperTool;
    }

    public TextView getTvDeviceTest() {
        return tvDeviceTest;
    }

    public RelativeLayout getRlEBook() {
        return rlEBook;
    }

    public TextView getTvHelp() {
        return tvHelp;
    }

    public RelativeLayout getRlMorePopularProject() {
        return rlMorePopularProject;
    }

    public AutoScrollViewPager getAutoScrollViewPager() {
        return autoScrollViewPager;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlVideo: {
                // The three cases build the same Intent and differ only in the "START" extra: 26,
                // 25 or 27 for rlVideo, rlEBook and rlMorePopularProject.
                Intent intentV = new Intent(getContext(), MineControllerActivity.class);
                intentV.putExtra("START", 26);
                // NEW_TASK lets startActivity succeed even when this view's context is not an
                // Activity.
                intentV.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intentV);
                break;
            }
            case R.id.rlEBook: {
                Intent intent = new Intent(getContext(), MineControllerActivity.class);
                intent.putExtra("START", 25);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
                break;
            }
            case R.id.rlMorePopularProject: {
                Intent intentM = new Intent(getContext(), MineControllerActivity.class);
                intentM.putExtra("START", 27);
                intentM.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intentM);
                break;
            }
            default:
                break;
        }
    }
}
