/*
 * Wraps one lazily created main-looper Handler for posting, delaying and cancelling Runnables. It
 * also offers a sleep that keeps the interrupt flag and a locale country lookup.
 */
package app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Locale;

/**
 * Runs work on the main thread.
 */
public class ThreadUtil {
    private static Handler handler;

    /**
     * synchronized so callers on different threads end up sharing a single Handler.
     */
    private static synchronized Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public static void post(Runnable r) {
        getHandler().post(r);
    }

    public static void postDelayed(Runnable r, long delayMillis) {
        getHandler().postDelayed(r, delayMillis);
    }

    public static void remove(Runnable r) {
        // Removes only pending posts of this exact Runnable instance, so callers must keep the
        // reference they posted.
        getHandler().removeCallbacks(r);
    }

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that the catch cleared, so code further up can still see
            // the interruption.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * The country of the context's current locale, e.g. "US".
     */
    public static String getCountry(Context context) {
        // Uses the first locale in the configuration's list.
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        return locale.getCountry();
    }
}
