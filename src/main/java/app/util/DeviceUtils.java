/*
 * Reads screen metrics and orientation from the given context's resources on every call. Nothing
 * is cached, so results follow rotation and other configuration changes.
 */
package app.util;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.util.DisplayMetrics;

/**
 * Screen size and shape of the device.
 */
public class DeviceUtils {
    public static Point getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The sizes are the current display metrics in pixels, so width and height swap when the
        // device rotates.
        return new Point(dm.widthPixels, dm.heightPixels);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isPortrait(Context context) {
        // Any orientation other than landscape, including an undefined one, counts as portrait.
        return !isLandscape(context);
    }

    /**
     * A tablet has at least 600 dp on its shorter side.
     */
    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
