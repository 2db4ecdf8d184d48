/*
 * Keeps one loading dialog for the whole process. show creates and displays a dialog only when
 * none is showing, and returns the instance so configOutSideCancelable can be chained. dismiss
 * hides the dialog if it is visible.
 */
package com.garrilix.powerkeeper.widget;

import android.app.Dialog;
import android.content.Context;

import com.garrilix.powerkeeper.R;

public class LoadingDialog {
    private static LoadingDialog loadingDialog = new LoadingDialog();
    private Context context;
    private Dialog dialog;

    private LoadingDialog() {
    }

    public LoadingDialog show(Context context) {
        this.context = context;
        if (dialog == null || !dialog.isShowing()) {
            dialog = new Dialog(context, R.style.r_dialog_style);
            dialog.setContentView(R.layout.widget_loading);
            dialog.show();
        }
        return this;
    }

    /**
     * Must follow show: before the first show, dialog is null and this call throws.
     */
    public LoadingDialog configOutSideCancelable(boolean isDismiss) {
        dialog.setCanceledOnTouchOutside(isDismiss);
        return this;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static LoadingDialog getInstance() {
        return loadingDialog;
    }
}
