/*
 * Returns the platform's ANDROID_ID setting, read through the application context's content
 * resolver, as the number that identifies this device.
 */
package com.garrilix.powerkeeper.utils;

import android.provider.Settings;

import com.garrilix.powerkeeper.RApplication;

/**
 * Identifies this device to the server.
 */
public class DeviceUtils {

    public static String getDeviceNum() {
        return Settings.Secure.getString(RApplication.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
