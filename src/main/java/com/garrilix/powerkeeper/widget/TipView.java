/*
 * Two-button tip layout with a title and a message that reports button taps to an optional
 * ClearTipListener. Every constructor inflates tip_view and binds the views, and only the
 * four-argument constructor also sets the listener and the texts.
 */
package com.garrilix.powerkeeper.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrilix.powerkeeper.R;

public class TipView extends LinearLayout {
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.tv_content)
    TextView tv_content;
    /**
     * This is null unless the four-argument constructor ran, and without a listener button taps
     * are ignored.
     */
    private ClearTipListener _clearTipListener;

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public TipView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public TipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TipView(Context context) {
        super(context);
        init();
    }

    public TipView(Context context, ClearTipListener clearTipListener, String title, String content) {
        super(context);
        // init must come first, because tv_title and tv_content are null until binding and setText
        // before it would throw.
        init();
        this._clearTipListener = clearTipListener;
        tv_title.setText(title);
        tv_content.setText(content);
    }


    /**
     * 初始化控件
     */
    private void init() {
        // Inflating with this as parent returns this layout itself, so binding searches its new
        // children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.tip_view, this);
        ButterKnife.bind(this, view);
    }

    @OnClick({R.id.btn_cancle, R.id.btn_sure})
    public void _onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancle:
                // A null listener turns each button into a no-op; the view never dismisses itself.
                if (_clearTipListener != null) _clearTipListener.onCancleClick(v);
                break;
            case R.id.btn_sure:
                if (_clearTipListener != null) _clearTipListener.onSubmit(v);
                break;
        }
    }

    public interface ClearTipListener {

        public void onCancleClick(View v);

        public void onSubmit(View v);
    }
}
