package com.calrezo.app.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Money arithmetic done in decimal, so 0.1 + 0.2 gives 0.3 and 19.9 x 3 gives 59.7.
 */
public class NumberUtil {

    public static double add(double v1, double v2) {
        return BigDecimal.valueOf(v1).add(BigDecimal.valueOf(v2)).doubleValue();
    }

    public static double mul(double v1, double v2) {
        return BigDecimal.valueOf(v1).multiply(BigDecimal.valueOf(v2)).doubleValue();
    }

    /**
     * Rounds half up to scale decimal places: getD(2.345, 2) gives 2.35, getD(1.25, 1) gives 1.3.
     * A float, as the other senders of the "payprice" extra put a Float.
     */
    public static float getD(double value, int scale) {
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).floatValue();
    }

    /**
     * Rounds half up to a whole number, so a float-widened 1234.0000152 or 1233.9999847 gives 1234.
     */
    public static int getInt(double value) {
        return BigDecimal.valueOf(value).setScale(0, RoundingMode.HALF_UP).intValue();
    }
}
