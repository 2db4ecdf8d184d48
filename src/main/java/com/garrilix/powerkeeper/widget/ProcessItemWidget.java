/*
 * Shows one editable process step: an image slot, a description box with a character counter, and
 * a delete label, bound to a ProjectProcessEntity by fillData. A TextWatcher attached once at
 * construction writes each edit back into that entity. Image and delete taps are not handled here;
 * they are posted on the default EventBus with the row position as payload and a string tag naming
 * the action. fillData must run before the description can change, because the watcher writes into
 * the entity that fillData stores.
 */
package com.garrilix.powerkeeper.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garrilix.powerkeeper.api.ApiService;
import com.garrilix.powerkeeper.R;
import com.garrilix.powerkeeper.entity.ProjectProcessEntity;
import com.garrilix.powerkeeper.utils.UILUtils;

import org.simple.eventbus.EventBus;

public class ProcessItemWidget extends LinearLayout {

    private ImageView mIvImg;
    private TextView mTvDelete;
    private EditText mEtDescribe;
    private ProjectProcessEntity mProcessEntity;
    private TextView counter;
    /**
     * Read by the click listeners when a tap happens, not when they are created, so taps follow
     * the latest fillData call.
     */
    private boolean mIsReadOnly = true;
    /**
     * Row index sent as the event payload; stays -1 until fillData runs.
     */
    private int mPosition = -1;

    public ProcessItemWidget(Context context) {
        super(context);
        init();
    }

    public ProcessItemWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ProcessItemWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ProcessItemWidget(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void assignViews() {
        mIvImg = (ImageView) findViewById(R.id.ivImg);
        mTvDelete = (TextView) findViewById(R.id.tvDelete);
        counter = (TextView) findViewById(R.id.counter);
        mEtDescribe = (EditText) findViewById(R.id.etDescribe);
    }

    private void init() {
        // Inflating into this view attaches the row's children, which assignViews then looks up
        // and initView then uses, so these three calls must stay in this order.
        LayoutInflater.from(getContext()).inflate(R.layout.project_process_item, this);
        assignViews();
        initView();
    }

    private void initView() {
        mEtDescribe.addTextChangedListener(new TextWatcher() {
            // Latest text seen by onTextChanged, copied into the entity once the edit completes.
            String str = "";
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                str = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
                mProcessEntity.setDescription(str);
                // Counts characters of the final text against a fixed 140, so a 12-character
                // description shows 12/140.
                counter.setText(s.toString().length() + "/" + 140);
            }
        });
    }

    public void fillData(final int position, final boolean isReadOnly, final ProjectProcessEntity processEntity) {
        // Stored before setText below, because setText fires the watcher, which then writes the
        // description into this entity rather than a previous one.
        mProcessEntity = processEntity;
        this.mIsReadOnly = isReadOnly;
        this.mPosition = position;
        // Only a true flag changes focus; a false flag leaves the EditText's focus settings as
        // they already were.
        if(isReadOnly) {
            this.mEtDescribe.setFocusable(false);
            this.mEtDescribe.setClickable(false);
            this.mEtDescribe.setFocusableInTouchMode(false);
        }
        // The delete label shows only when isReadOnly is true and is removed from layout
        // otherwise.
        this.mTvDelete.setVisibility(isReadOnly ? View.VISIBLE : View.GONE);
        this.mEtDescribe.setText(processEntity.getDescription());
        // An empty or null image shows the add-image icon.
        if(!TextUtils.isEmpty(this.mProcessEntity.getImage())) {
            // The stored image value is a path appended to ApiService.IMGURL; 10 is passed through
            // to UILUtils for the display options.
            ImageLoader.getInstance().displayImage(ApiService.IMGURL + processEntity.getImage(), this.mIvImg, UILUtils.getDefaultOptions(10));
        } else {
            this.mIvImg.setImageResource(R.drawable.process_add_img);
        }
        // Both listeners are replaced on every call; the image tap posts changeImg or addImg
        // depending on the flag at tap time.
        this.mIvImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mIsReadOnly) {
                    EventBus.getDefault().post(mPosition, "changeImg");
                } else {
                    EventBus.getDefault().post(mPosition, "addImg");
                }
            }
        });
        this.mTvDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete taps are posted under the deleteStep tag only while the flag is true;
                // otherwise the tap does nothing.
                if(mIsReadOnly) {
                    EventBus.getDefault().post(mPosition, "deleteStep");
                }
            }
        });
    }

}
