/*
 * Caches the avatar and name views of one followed-doctor row; the constructor looks them up once
 * in the given row and callers fill them through the getters.
 */
package com.garrilix.powerkeeper.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrilix.powerkeeper.R;

public class FocusDoctorItemHolder {
    private ImageView ivUserHead;
    private TextView tvUserName;

    public FocusDoctorItemHolder(View view) {
        ivUserHead = (ImageView) view.findViewById(R.id.ivUserHead);
        tvUserName = (TextView) view.findViewById(R.id.tvUserName);
    }

    public TextView getTvUserName() {
        return tvUserName;
    }

    public ImageView getIvUserHead() {
        return ivUserHead;
    }
}
