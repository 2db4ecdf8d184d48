/*
 * One followed-engineer entry showing an avatar and a name. Each constructor calls init, which
 * inflates the item layout into this view and finds the two children. fillData then has
 * ImageLoader load the avatar from ApiService.IMGURL joined with the engineer's image path, and
 * sets the real name. DoctorFragmentHeader creates one of these per engineer through the
 * one-argument constructor.
 */
package com.garrilix.powerkeeper.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garrilix.powerkeeper.api.ApiService;
import com.garrilix.powerkeeper.R;
import com.garrilix.powerkeeper.entity.DoctorEntity;
import com.garrilix.powerkeeper.utils.UILUtils;

/**
 * 您关注了谁
 */
public class FocusDoctorItemView extends LinearLayout {

    private ImageView ivUserHead;
    private TextView tvUserName;

    /**
     * Declared before the constructors but called by every one of them, so both views exist before
     * fillData or the getters are used.
     */
    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.focus_doctor_item, this);
        ivUserHead = (ImageView) findViewById(R.id.ivUserHead);
        tvUserName = (TextView) findViewById(R.id.tvUserName);
    }

    public FocusDoctorItemView(Context context) {
        super(context);
        init();
    }

    public FocusDoctorItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public FocusDoctorItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FocusDoctorItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public TextView getTvUserName() {
        return tvUserName;
    }

    public ImageView getIvUserHead() {
        return ivUserHead;
    }

    public void fillData(DoctorEntity.EngineerGroup.Engineer engineer) {
        // The URL is plain concatenation, with getImage() appended directly after IMGURL and no
        // separator added.
        ImageLoader.getInstance().displayImage(ApiService.IMGURL + engineer.getImage(), ivUserHead, UILUtils.getHeadOptions(0));
        tvUserName.setText(engineer.getRealname());
    }
}
