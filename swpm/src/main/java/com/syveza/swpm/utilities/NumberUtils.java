package com.syveza.swpm.utilities;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Holds static helpers only, and the private constructor keeps it from being created.
 */
public final class NumberUtils {

    private NumberUtils() {
    }

    /**
     * Rounds to the given number of decimal places, halves away from zero: round(1.2345, 2) is 1.23.
     */
    public static double round(double value, int places) {
        // BigDecimal.valueOf goes through the shortest decimal text of the double, so 1.005 rounds to 1.01.
        return BigDecimal.valueOf(value).setScale(places, RoundingMode.HALF_UP).doubleValue();
    }
}
