/*
 * A list item view for one needs entry. It inflates its own layout and caches the child views.
 * fillData copies the entity's location, interval, year, mobile, industry, category and remark
 * into the matching text views.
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

import com.garrilix.powerkeeper.R;
import com.garrilix.powerkeeper.entity.MineNeedsListReturn;

public class NeedsItemView extends LinearLayout {
    private TextView mTvAddress, mTvTime, mTvRunTime, mTvPhone, mTvIndustry, mTvDeviceType, mTvContent;
    private AddImageWidget mAddImgWidget;
    private ImageView ivEmptyImg;


    /**
     * The lookups search this view's children, so they only succeed after initView has inflated
     * the layout into it.
     */
    private void assignViews() {
        mTvAddress = (TextView) findViewById(R.id.tvAddress);
        mTvTime = (TextView) findViewById(R.id.tvTime);
        mTvRunTime = (TextView) findViewById(R.id.tvRunTime);
        mTvPhone = (TextView) findViewById(R.id.tvPhone);
        mTvIndustry = (TextView) findViewById(R.id.tvIndustry);
        mTvDeviceType = (TextView) findViewById(R.id.tvDeviceType);
        mTvContent = (TextView) findViewById(R.id.tvContent);
        mAddImgWidget = (AddImageWidget) findViewById(R.id.addImgWidget);
        ivEmptyImg = (ImageView) findViewById(R.id.ivEmptyImg);
    }

    /**
     * Each constructor runs initView, so every instance is ready for fillData as soon as it is
     * built.
     */
    public NeedsItemView(Context context) {
        super(context);
        initView();
    }

    public NeedsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public NeedsItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public NeedsItemView(Context context, AttributeSet attrs, int defStyleAttr,
                         int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        // Inflating with this as root adds the layout's views as children of this LinearLayout.
        LayoutInflater.from(getContext()).inflate(R.layout.needs_item_layout, this);
        assignViews();
    }

    /**
     * needsEntity must not be null. Each getter's value goes unchanged into one TextView, and a
     * null value shows as empty text.
     */
    public void fillData(MineNeedsListReturn.NeedsEntity needsEntity) {
        mTvAddress.setText(needsEntity.getLocation());
        mTvTime.setText(needsEntity.getInterval());
        mTvRunTime.setText(needsEntity.getYear());
        mTvPhone.setText(needsEntity.getMobile());
        mTvIndustry.setText(needsEntity.getIndustry());
        mTvDeviceType.setText(needsEntity.getCategory());
        mTvContent.setText(needsEntity.getRemark());
        // The image widget is set read-only and the empty-image view is always shown, whatever the
        // entry holds.
        mAddImgWidget.configMode(AddImageWidget.MODE_READ_ONLY);
        ivEmptyImg.setVisibility(VISIBLE);
    }
}
