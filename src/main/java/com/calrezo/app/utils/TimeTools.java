package com.calrezo.app.utils;

public class TimeTools {

    /**
     * Formats a remaining time as "HH:mm:ss"; 3723000 ms gives "01:02:03". Hours go past 24
     * rather than wrapping into days.
     */
    public static String getCountTimeByLong(long millis) {
        long seconds = millis / 1000;
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }
}
