package com.calrezo.app.utils;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Pieces of order numbers: a formatted date and a run of random digits.
 */
public class SafeUtils {
    private static final SecureRandom random = new SecureRandom();

    /**
     * Formats date with pattern, e.g. "yyyyMMddHHmmss" gives "20190105143000".
     */
    public static String convertDateToString(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * length random decimal digits; leading zeros are kept, e.g. "04718263" for 8.
     */
    public static String getRandomNum(int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }
}
