/*
 * Makes a RatingBar measure at its own wanted size instead of taking the limits its parent passes
 * in.
 */
package com.garrilix.powerkeeper.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RatingBar;

public class RRatingBar extends RatingBar {
    public RRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RRatingBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public RRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RRatingBar(Context context) {
        super(context);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both dimensions get AT_MOST with Integer.MAX_VALUE >> 2, which is 536870911 and fits in
        // the size bits of a MeasureSpec, so the incoming width and height specs are ignored.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(expandSpec, expandSpec);
    }

}
