package com.garrilix.powerkeeper.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats the server's unix timestamps, which are in seconds.
 */
public class DateUtils {

    public static String longToDateStr(long seconds, String pattern) {
        // Date takes milliseconds, e.g. 1500000000 s becomes 1500000000000 ms.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(seconds * 1000));
    }
}
