/*
 * Creates RDataSelectPopWindow pickers and shows them at the bottom of the screen. The host window
 * is dimmed while a picker is open and returns to full alpha when it is dismissed.
 */
package com.garrilix.powerkeeper.utils;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garrilix.powerkeeper.widget.RDataSelectPopWindow;

import java.util.List;

/**
 * Single-wheel pickers shown from the bottom of the screen.
 */
public class WheelUtils {

    /**
     * The picked string is written into target.
     */
    public static RDataSelectPopWindow createSingleWheel(Context context, List<String> list, TextView target) {
        return new RDataSelectPopWindow(context, list, target);
    }

    /**
     * Dims the window to half alpha while the wheel is open.
     */
    public static void showSingleWheel(Context context, RDataSelectPopWindow popWindow, View anchor) {
        // A context that is not an Activity has no window to dim, so the popup is still shown but
        // both alpha steps do nothing.
        final Activity activity = context instanceof Activity ? (Activity) context : null;
        setAlpha(activity, 0.5f);
        popWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        // This is set after showing, and it replaces any dismiss listener set earlier on this
        // popup.
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setAlpha(activity, 1f);
            }
        });
    }

    private static void setAlpha(Activity activity, float alpha) {
        if (activity == null) {
            return;
        }
        // getAttributes returns the window's params; the change takes effect only once they are
        // passed back through setAttributes.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }
}
