package com.dradafen.sdk.common;

import java.util.Calendar;
import java.util.Locale;

public class TimeUtil {

    /**
     * Whether the time of day "HH:mm" has already passed today.
     */
    public static boolean isTimeLess(String time) {
        String[] parts = time.split(":");
        Calendar now = Calendar.getInstance();
        int minutes = Integer.parseInt(parts[0].trim()) * 60 + Integer.parseInt(parts[1].trim());
        return minutes <= now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
    }

    /**
     * A duration in milliseconds as seconds, e.g. "12.345s".
     */
    public static String formatTime(long millis) {
        return String.format(Locale.ENGLISH, "%d.%03ds", millis / 1000, millis % 1000);
    }
}
