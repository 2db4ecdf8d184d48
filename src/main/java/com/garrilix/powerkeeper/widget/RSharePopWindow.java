/*
 * Popup that offers two share targets for one url and title. The constructor stores its arguments
 * and then inflates the layout, binds the views and sizes the window. Tapping either label passes
 * the stored url and title to WXUtils.weChatShare.
 */
package com.garrilix.powerkeeper.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrilix.powerkeeper.R;
import com.garrilix.powerkeeper.wxapi.WXUtils;

public class RSharePopWindow extends PopupWindow {

    private String url;
    private String title;
    private Context context;
    private LayoutInflater mInflater;
    @Bind(R.id.tvFriend)
    TextView tvFriend;
    @Bind(R.id.tvFriendCircle)
    TextView tvFriendCircle;
    private View mainView;

    public RSharePopWindow(Context context, String url, String title) {
        this.context = context;
        this.url = url;
        this.title = title;
        // context must be assigned before this call because initView inflates through it; url and
        // title are read only later, when a label is tapped.
        initWindow();
    }

    private void initWindow() {
        initView();
        initData();
    }

    private void initData() {

    }

    private void initView() {
        mInflater = LayoutInflater.from(context);
        // The layout is inflated with no parent, so the root's XML layout params are dropped and
        // the size comes from setWidth and setHeight below.
        mainView = mInflater.inflate(R.layout.share_view, null);
        setContentView(mainView);
        // Binding after setContentView fills tvFriend and tvFriendCircle and attaches the click
        // handler; before it runs, both fields are null.
        ButterKnife.bind(this, mainView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        ColorDrawable dw = new ColorDrawable(Color.WHITE);
        this.setBackgroundDrawable(dw);
        setFocusable(true);
    }

    @OnClick({R.id.tvFriend, R.id.tvFriendCircle})
    public void _onClick(View view){
        switch (view.getId()){
            case R.id.tvFriend:
                // The two cases differ only in the final boolean. The fourth argument is an empty
                // string in both, the launcher icon is passed as the image, and the popup stays
                // open after sharing.
                WXUtils.weChatShare(context, url, title, "", R.mipmap.ic_launcher, false);
                break;
            case R.id.tvFriendCircle:
                WXUtils.weChatShare(context, url, title, "", R.mipmap.ic_launcher, true);
                break;
        }
    }
}
