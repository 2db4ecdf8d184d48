/*
 * A reusable title bar that inflates its own layout and binds its child views through ButterKnife.
 * The back text and the title stay hidden until a setter asks for them. Each setter makes one
 * element visible and can install a caller's listener. Without one, the back icon and back text
 * keep the bound _onClick, which finishes the hosting Activity. Several paths cast getContext() to
 * Activity, so the view must be created with an Activity context.
 */
package com.garrilix.powerkeeper.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrilix.powerkeeper.R;

public class GeneralHeadLayout extends LinearLayout {

    @Bind(R.id.tv_back)
    TextView tvBack;

    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Bind(R.id.btn_right)
    Button btnRight;


    @Bind(R.id.ivBack)
    ImageView ivBack;

    @Bind(R.id.ivRightMenu)
    ImageView ivRightMenu;

    @Bind(R.id.ivRightMenuSecond)
    CheckBox ivRightMenuSecond;

    @Bind(R.id.rlGeneralHead)
    RelativeLayout rlGeneralHead;

    public GeneralHeadLayout(Context context) {
        super(context);
        init();
    }

    public GeneralHeadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void init() {
        // Inflating with this as root attaches the layout as children and returns this, so bind
        // fills this object's own fields. They are null until this line runs.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.general_head, this);
        ButterKnife.bind(view);
        // The back text and title start hidden; only setBackButtonWithText and setTitle show them
        // again.
        tvBack.setVisibility(GONE);
        tvTitle.setVisibility(GONE);
    }


    /**
     * Only the two back views act here. ivRightMenu, tv_title and btn_right fall into default and
     * do nothing unless a setter installs its own listener.
     */
    @OnClick({R.id.ivBack, R.id.tv_back, R.id.ivRightMenu, R.id.tv_title, R.id.btn_right})
    public void _onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
            case R.id.tv_back:
                ((Activity) getContext()).finish();
                break;

            default:
                break;
        }
    }

    /**
     * A null listener leaves the bound _onClick on ivBack, so tapping it still finishes the
     * Activity.
     */
    public void setBackButton(int resId, OnClickListener clickListener) {
        ivBack.setVisibility(VISIBLE);
        ivBack.setImageResource(resId);
        if (clickListener != null) {
            ivBack.setOnClickListener(clickListener);
        }
    }

    /**
     * A resId of -1 means no icon: the background is made transparent and any earlier compound
     * drawable stays. Otherwise the icon gets a fixed 13×24 dp box scaled by screen density, for
     * example 26×48 px at density 2.0.
     */
    public void setBackButtonWithText(int resId, String describe, OnClickListener clickListener) {
        tvBack.setVisibility(VISIBLE);
        if (resId != -1) {
            Drawable drawable = getResources().getDrawable(resId);
            DisplayMetrics dm = new DisplayMetrics();
            ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(dm);
            drawable.setBounds(0, 0, (int) (13 * dm.density), (int) (24 * dm.density));
            tvBack.setCompoundDrawables(drawable, null, null, null);
        } else {
            tvBack.setBackgroundResource(android.R.color.transparent);
        }
        if (clickListener != null) {
            tvBack.setOnClickListener(clickListener);
        }
        tvBack.setText(describe);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
        tvTitle.setVisibility(VISIBLE);
    }

    public void setRightMenu(int resId, OnClickListener clickListener) {
        ivRightMenu.setVisibility(VISIBLE);
        ivRightMenu.setImageResource(resId);
        ivRightMenu.setClickable(true);
        ivRightMenu.setFocusable(true);
        ivRightMenu.setFocusableInTouchMode(false);
        if (clickListener != null) {
            ivRightMenu.setOnClickListener(clickListener);

        }

    }

    /**
     * setChecked runs before the new listener is attached. A listener from an earlier call
     * therefore sees this state change, while the one passed now only sees later ones.
     */
    public void setRightMenuSecond(int resId, boolean state, CompoundButton.OnCheckedChangeListener clickListener) {
        ivRightMenuSecond.setVisibility(VISIBLE);
        ivRightMenuSecond.setChecked(state);
        ivRightMenuSecond.setBackgroundResource(resId);
        if (clickListener != null) {
            ivRightMenuSecond.setOnCheckedChangeListener(clickListener);

        }

    }

    /**
     * Unlike the icon variant, -1 here gives btnRight a transparent background so that only its
     * text shows.
     */
    public void setRightMenu(int resId, String describe, OnClickListener clickListener) {
        if (resId != -1) {
            btnRight.setBackgroundResource(resId);
        } else {
            btnRight.setBackgroundResource(android.R.color.transparent);
        }
        btnRight.setText(describe);
        if (clickListener != null) {
            btnRight.setOnClickListener(clickListener);
        }
        btnRight.setVisibility(VISIBLE);
    }

    /**
     * 设置head部分背景色
     */
    public void setHeadBackGround(int backgroundResId) {
        rlGeneralHead.setBackgroundResource(backgroundResId);
    }
}
