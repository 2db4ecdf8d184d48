package com.garrilix.powerkeeper.widget.wheelview.adapter;

/**
 * Items shown by a WheelView, which draws their texts itself.
 */
public interface WheelViewAdapter {

    int getItemsCount();

    /**
     * WheelView asks only for indices below getItemsCount() and draws the text returned.
     */
    CharSequence getItem(int index);
}
