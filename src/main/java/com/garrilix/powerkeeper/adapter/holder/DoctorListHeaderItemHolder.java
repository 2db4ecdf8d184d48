/*
 * Looks up the engineer-type label of a doctor-list header row once, so callers reuse it through
 * the getter instead of searching the view again.
 */
package com.garrilix.powerkeeper.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.garrilix.powerkeeper.R;

public class DoctorListHeaderItemHolder {
    private TextView tvEngineerType;

    public DoctorListHeaderItemHolder(View view) {
        tvEngineerType = (TextView) view.findViewById(R.id.tvEngineerType);
    }

    public TextView getTvEngineerType() {
        return tvEngineerType;
    }
}
