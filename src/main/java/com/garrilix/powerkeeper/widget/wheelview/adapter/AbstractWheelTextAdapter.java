package com.garrilix.powerkeeper.widget.wheelview.adapter;

import android.content.Context;

/**
 * Base of the text wheel adapters: subclasses give the item count and each item's text.
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

    protected Context context;
    /**
     * Item layout and its text view id, kept for subclasses; the wheel draws the texts itself.
     */
    protected int itemResourceId;
    protected int itemTextResourceId;

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
        this.context = context;
        this.itemResourceId = itemResource;
        this.itemTextResourceId = itemTextResource;
    }

    /**
     * Index runs from 0 to getItemsCount() - 1.
     */
    protected abstract CharSequence getItemText(int index);

    @Override
    public abstract int getItemsCount();

    @Override
    public CharSequence getItem(int index) {
        CharSequence text = getItemText(index);
        // A null text is shown as an empty item rather than passed to the wheel.
        return text != null ? text : "";
    }
}
