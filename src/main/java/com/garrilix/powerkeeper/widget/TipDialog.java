/*
 * Dialog in the RDialog style whose whole content is a view supplied by the caller.
 */
package com.garrilix.powerkeeper.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.garrilix.powerkeeper.R;

public class TipDialog extends Dialog {
    private View contentView;

    public TipDialog(Context context, View clearTipWidget) {
        super(context, R.style.RDialog);
        this.contentView = clearTipWidget;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is attached here on first creation, not in the constructor, and it must not
        // already have a parent.
        setContentView(contentView);
    }
}
