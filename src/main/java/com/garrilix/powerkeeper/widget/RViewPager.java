/*
 * ViewPager whose touch handling can be switched off at runtime: setCanScroller flips a flag that
 * is read on every touch dispatch.
 */
package com.garrilix.powerkeeper.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class RViewPager extends ViewPager {

    private boolean mNeedScroll = true;

    public RViewPager(Context context) {
        super(context);
    }

    public RViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When the flag is off, the event is reported as handled without reaching the pager or its
        // pages, so child views get no touches either.
        return mNeedScroll ? super.dispatchTouchEvent(ev) : true;
    }

    public RViewPager setCanScroller(boolean canScroll) {
        this.mNeedScroll = canScroll;
        return RViewPager.this;
    }
}
