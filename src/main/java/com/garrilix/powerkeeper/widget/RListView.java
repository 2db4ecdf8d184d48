package com.garrilix.powerkeeper.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView that measures at its full content height, for use inside scrolling parents and
 * expandable rows.
 */
public class RListView extends ListView {

    public RListView(Context context) {
        super(context);
    }

    public RListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Same measure as RGridView: the largest AT_MOST size lets every row be measured, so the
        // parent scrolls instead of the list.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
