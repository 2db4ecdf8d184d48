/*
 * Caches the child views of one doctor-list row: avatar, name, address, rating bar and a trailing
 * line. The constructor finds each view once in the given row, and callers then set content
 * through the getters. An id missing from that layout leaves its field null.
 */
package com.garrilix.powerkeeper.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.garrilix.powerkeeper.R;

public class DoctorListItemHolder {

    private ImageView ivUserHead;
    private TextView tvUserName;
    private TextView tvAddress;
    private RatingBar ratingScore;
    private View lineEnd;

    public DoctorListItemHolder(View view) {
        ivUserHead = (ImageView) view.findViewById(R.id.ivUserHead);
        tvUserName = (TextView) view.findViewById(R.id.tvUserName);
        tvAddress = (TextView) view.findViewById(R.id.tvAddress);
        ratingScore = (RatingBar) view.findViewById(R.id.ratingScore);
        // Looked up as a plain View, so any view type carrying this id in the layout fits.
        lineEnd = view.findViewById(R.id.lineEnd);
    }

    public View getLineEnd() {
        return lineEnd;
    }

    public TextView getTvAddress() {
        return tvAddress;
    }

    public TextView getTvUserName() {
        return tvUserName;
    }

    public RatingBar getRatingScore() {
        return ratingScore;
    }

    public ImageView getIvUserHead() {
        return ivUserHead;
    }
}
