/*
 * Converts times to yyyyMMdd day numbers in the device's time zone. It measures the gap between
 * two such days by parsing them back to midnight timestamps.
 */
package app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Day numbers for the daily login reward. (Durations are formatted by DeviceUtil.formatTime.)
 */
public class TimeFormat {
    private static final String DAY_PATTERN = "yyyyMMdd";

    /**
     * The local calendar day of millis as a number, e.g. 20231210.
     */
    public static long toDayNumber(long millis) {
        // A new SimpleDateFormat is made per call because the class is not thread-safe. Locale.US
        // keeps ASCII digits so that parseLong succeeds.
        return Long.parseLong(new SimpleDateFormat(DAY_PATTERN, Locale.US).format(new Date(millis)));
    }

    /**
     * Whole days between two day numbers, in either order: "20231210" and "20231208" give 2.
     */
    public static long daysBetween(String day1, String day2) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(DAY_PATTERN, Locale.US);
        // parse throws ParseException for text that does not fit the pattern, and that exception
        // passes to the caller.
        long diff = Math.abs(format.parse(day1).getTime() - format.parse(day2).getTime());
        // Rounded, so a day with a daylight-saving change still counts as one.
        return Math.round(diff / (double) TimeUnit.DAYS.toMillis(1));
    }
}
