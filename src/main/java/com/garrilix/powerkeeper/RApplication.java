package com.garrilix.powerkeeper;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Application: keeps the application context for static helpers and sets up the image loader.
 */
public class RApplication extends Application {
    /**
     * Null until onCreate runs, so getContext() must not be called from static initialisers that
     * run before the Application starts.
     */
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        // The context is stored before the image loader is set up, so code reached from init can
        // already use getContext().
        context = getApplicationContext();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
    }

    public static Context getContext() {
        return context;
    }
}
