package com.garrilix.powerkeeper.widget.wheelview;

/**
 * Told when a wheel starts scrolling and when it has settled on an item.
 */
public interface OnWheelScrollListener {

    /**
     * Called when a drag passes the touch slop, and from WheelView.scroll().
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * Called once the wheel rests exactly on an item.
     */
    void onScrollingFinished(WheelView wheel);
}
