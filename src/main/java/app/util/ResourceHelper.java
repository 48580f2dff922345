/*
 * Static shortcuts that resolve strings, colours, drawables, bitmaps and dimensions against
 * AppContextHolder.appContext, which has to be set before any call.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import app.game.AppContextHolder;

/**
 * Reads resources through the application context, so callers need no Context of their own.
 */
public class ResourceHelper {
    public static String getString(int resId) {
        return AppContextHolder.appContext.getString(resId);
    }

    public static String formatString(int resId, Object... args) {
        return AppContextHolder.appContext.getString(resId, args);
    }

    public static int getColor(int resId) {
        // Passing a null theme reads the colour as defined in resources, without any activity
        // theme applied.
        return AppContextHolder.appContext.getResources().getColor(resId, null);
    }

    public static Drawable getDrawable(int resId) {
        return AppContextHolder.appContext.getResources().getDrawable(resId, null);
    }

    public static Bitmap getBitmap(int resId) {
        // Decodes a new bitmap on every call; nothing is cached.
        return BitmapFactory.decodeResource(AppContextHolder.appContext.getResources(), resId);
    }

    /**
     * A dimension in whole pixels.
     */
    public static int getDimension(int resId) {
        // getDimensionPixelSize rounds the converted value, so 10.4 px gives 10, and keeps any
        // non-zero size at least 1 px.
        return AppContextHolder.appContext.getResources().getDimensionPixelSize(resId);
    }
}
