/*
 * Full-width popup listing eight tool rows and a cancel row. The constructor inflates super_tool,
 * binds the rows through ButterKnife and sizes the window. onClick then either dismisses the popup
 * or opens MineControllerActivity with an integer START extra chosen by the tapped row.
 */
package com.garrilix.powerkeeper.widget;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrilix.powerkeeper.R;
import com.garrilix.powerkeeper.ui.mine.MineControllerActivity;

public class SuperToolPopWindow extends PopupWindow {

    @Bind(R.id.rlCancel)
    RelativeLayout rlCancel;
    @Bind(R.id.ll_s)
    LinearLayout llS;
    @Bind(R.id.ll_aa)
    LinearLayout llAa;
    @Bind(R.id.ll_a)
    LinearLayout llA;
    @Bind(R.id.ll_v)
    LinearLayout llV;
    @Bind(R.id.ll_w)
    LinearLayout llW;
    @Bind(R.id.ll_va)
    LinearLayout llVa;
    @Bind(R.id.ll_var)
    LinearLayout llVar;
    @Bind(R.id.ll_omiga)
    LinearLayout llOmiga;

    private LayoutInflater mInflater;
    private View contentView;
    /**
     * Used to inflate the layout and, later, to start the activity from onClick.
     */
    private Context context;

    public SuperToolPopWindow(Context context){
        this.context = context;
        initWindow();
    }

    private void initWindow() {
        mInflater = LayoutInflater.from(context);
        contentView = mInflater.inflate(R.layout.super_tool, null);
        setContentView(contentView);
        // Binding must follow inflation; until it runs, the nine row fields are null and no row
        // responds to taps.
        ButterKnife.bind(this, contentView);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The popup is focusable, so it takes key input such as back presses while it is showing.
        setFocusable(true);
    }

    @OnClick({R.id.rlCancel, R.id.ll_s, R.id.ll_aa, R.id.ll_a, R.id.ll_v, R.id.ll_w, R.id.ll_va, R.id.ll_var, R.id.ll_omiga})
    public void onClick(View view) {

        // This stays null for the cancel row, which keeps the startActivity call below from
        // running after a dismiss.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.rlCancel:
                dismiss();
                break;
            case R.id.ll_s:
                intent = new Intent(context, MineControllerActivity.class);
                // Each row maps to one START value: ll_s 30, ll_aa 31, ll_a 32, ll_v 33, ll_w 34,
                // ll_va 35, ll_var 36 and ll_omiga 37.
                intent.putExtra("START", 30);
                break;
            case R.id.ll_aa:
                intent = new Intent(context, MineControllerActivity.class);
                intent.putExtra("START", 31);
                break;
            case R.id.ll_a:
                intent = new Intent(context, MineControllerActivity.class);
                intent.putExtra("START", 32);
                break;
            case R.id.ll_v:
                intent = new Intent(context, MineControllerActivity.class);
                intent.putExtra("START", 33);
                break;
            case R.id.ll_w:
                intent = new Intent(context, MineControllerActivity.class);
                intent.putExtra("START", 34);
                break;
            case R.id.ll_va:
                intent = new Intent(context, MineControllerActivity.class);
                intent.putExtra("START", 35);
                break;
            case R.id.ll_var:
                intent = new Intent(context, MineControllerActivity.class);
                intent.putExtra("START", 36);
                break;
            case R.id.ll_omiga:
                intent = new Intent(context, MineControllerActivity.class);
                intent.putExtra("START", 37);
                break;
        }
        // Only the cancel row dismisses; after an activity is launched, the popup is left showing.
        if (intent != null)
            context.startActivity(intent);

    }
}
