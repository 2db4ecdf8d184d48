package com.garrilix.powerkeeper.utils;

/**
 * File paths as Universal Image Loader URIs.
 */
public class FileUtil {

    /**
     * A local path gets "file://"; anything that already has a scheme (http, https, file, ...) is
     * returned as it is.
     */
    public static String getFormatFilePath(String path) {
        return path.contains("://") ? path : "file://" + path;
    }
}
