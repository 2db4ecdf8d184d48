package com.garrilix.powerkeeper.utils;

import java.text.DecimalFormat;

/**
 * Calculator results with at most two decimals, e.g. 5.678 gives "5.68" and 24.0 gives "24".
 */
public class DecimalFormatUtils {

    /**
     * '#' drops trailing zeros. Rounding is HALF_EVEN, so 0.125 gives "0.12".
     */
    public static String formatResult(double value) {
        // DecimalFormat writes Infinity and NaN as symbols instead of throwing.
        return new DecimalFormat("0.##").format(value);
    }
}
