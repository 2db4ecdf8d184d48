/*
 * Caches the eight child views of one popular-project row, including the project image, title,
 * author avatar and name, time, address and read counts. The constructor runs every findViewById
 * once against the given row, and callers fill the views through the getters without searching
 * again. As with any findViewById, an id missing from the inflated layout leaves that field null
 * and its getter returns null.
 */
package com.garrilix.powerkeeper.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrilix.powerkeeper.R;

public class PopularProjectItemHolder {
    private ImageView ivProjectImg;
    private TextView tvTitle;
    private ImageView ivUserHead;
    private TextView tvTime;
    private TextView tvUserName;
    private TextView tvNameAndRead;
    private TextView tvAddress;
    private TextView tvReadTimes;

    /**
     * Lookups run in a different order from the field declarations; each one is independent, so
     * the order has no effect.
     */
    public PopularProjectItemHolder(View view) {
        ivProjectImg = (ImageView) view.findViewById(R.id.ivProjectImg);
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        ivUserHead = (ImageView) view.findViewById(R.id.ivUserHead);
        tvUserName = (TextView) view.findViewById(R.id.tvUserName);
        tvTime = (TextView) view.findViewById(R.id.tvTime);
        tvNameAndRead = (TextView) view.findViewById(R.id.tvNameAndRead);
        tvAddress = (TextView) view.findViewById(R.id.tvAddress);
        tvReadTimes = (TextView) view.findViewById(R.id.tvReadTimes);
    }

    public TextView getTvReadTimes() {
        return tvReadTimes;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public ImageView getIvUserHead() {
        return ivUserHead;
    }

    public TextView getTvTime() {
        return tvTime;
    }

    public TextView getTvUserName() {
        return tvUserName;
    }

    public ImageView getIvProjectImg() {
        return ivProjectImg;
    }

    public TextView getTvNameAndRead() {
        return tvNameAndRead;
    }

    public TextView getTvAddress() {
        return tvAddress;
    }
}
