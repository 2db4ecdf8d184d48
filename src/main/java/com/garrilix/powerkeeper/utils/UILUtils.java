/*
 * Builds Universal Image Loader display options that share a light-grey placeholder for loading,
 * empty URIs and failures, along with memory and disk caching. The public getters differ only in
 * the radius they pass to build. The one instance method is reached through newInstance.
 */
package com.garrilix.powerkeeper.utils;

import android.graphics.drawable.ColorDrawable;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * Universal Image Loader display options; the int arguments are corner radii in px (0 = square).
 */
public class UILUtils {

    public static UILUtils newInstance() {
        return new UILUtils();
    }

    public DisplayImageOptions getIconLoaderConfig(int radius) {
        return build(radius);
    }

    public static DisplayImageOptions getDefaultOptions(int radius) {
        return build(radius);
    }

    public static DisplayImageOptions getHeadOptions(int radius) {
        return build(radius);
    }

    public static DisplayImageOptions getWithoutRoundConfig() {
        return build(0);
    }

    public static DisplayImageOptions getBlockBgOptions() {
        return build(0);
    }

    public static DisplayImageOptions getLazyLoadOptions(int radius) {
        return build(radius);
    }

    private static DisplayImageOptions build(int radius) {
        // A new ColorDrawable is made on each call, so every options object gets its own fully
        // opaque placeholder.
        ColorDrawable placeholder = new ColorDrawable(0xFFDDDDDD);
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholder)
                .showImageForEmptyUri(placeholder)
                .showImageOnFail(placeholder)
                .cacheInMemory(true)
                .cacheOnDisk(true);
        // Only a positive radius adds rounding, so 0 or a negative value draws square corners; for
        // example, getHeadOptions(8) gives 8 px corners.
        if (radius > 0) {
            builder.displayer(new RoundedBitmapDisplayer(radius));
        }
        return builder.build();
    }
}
