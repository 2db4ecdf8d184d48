/*
 * Subclasses ExpandableListView with only the three standard constructors, each passing straight
 * to its super constructor, so it measures, scrolls and draws as the platform view does.
 */
package com.garrilix.powerkeeper.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * ExpandableListView used as a normally scrolling list of process groups.
 */
public class RExpandableListView extends ExpandableListView {

    public RExpandableListView(Context context) {
        super(context);
    }

    public RExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RExpandableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
