package com.garrilix.powerkeeper.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * App version and the image picker.
 */
public class AppUtils {

    /**
     * The version name (e.g. "1.0"); "" when it can't be read.
     */
    public static String getVersionName(Context context) {
        try {
            // versionName can be null when the manifest sets none, hence the check.
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Single-image pick: the same picker with maxCount 1.
     */
    public static void toImage(Activity activity, Fragment fragment, int requestCode) {
        toImage(activity, fragment, 1, requestCode);
    }

    /**
     * Opens the picker for up to maxCount images; the paths come back in "select_result" to the
     * fragment when there is one, else to the activity.
     */
    public static void toImage(Activity activity, Fragment fragment, int maxCount, int requestCode) {
        Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
        intent.putExtra("max_select_count", maxCount);
        // The fragment starts the picker itself so that its own onActivityResult gets the result.
        // Otherwise the host activity would get it.
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
