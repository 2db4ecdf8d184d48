/*
 * Overrides only height measuring: it replaces the parent's height constraint so the grid reports
 * the height of all its rows, and width measuring is unchanged.
 */
package com.garrilix.powerkeeper.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView that measures at its full content height, for use inside scrolling forms and
 * pages.
 */
public class RGridView extends GridView {

    public RGridView(Context context) {
        super(context);
    }

    public RGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec's size bits can hold, and
        // AT_MOST lets GridView size itself to its content up to that limit.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
