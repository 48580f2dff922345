/*
 * Starts external activities: a plain-text send through a chooser, and a store search through a
 * market: URI. Both catch ActivityNotFoundException and only log it, so a device without a
 * matching app shows no response.
 */
package app.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Share sheet and the store page with more games.
 */
public class ShareUtil {
    /**
     * The app's own name, used when no game name is known.
     */
    public static String getShareText(Activity activity) {
        // loadLabel gives the application label from the package manager, as set in the manifest.
        return activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString();
    }

    public static void share(Activity activity, String title, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The title serves both as the subject extra and as the chooser's heading.
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        try {
            activity.startActivity(Intent.createChooser(intent, title));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the store's search for card games; without a store nothing happens.
     */
    public static void showMoreGames(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=card%20games"));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
