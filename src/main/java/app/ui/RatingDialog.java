/*
 * Combines a five-star rating dialog with static bookkeeping that decides when to offer it.
 * Callers count wins with addPlay, check shouldShow, record each ask with markAsked and then show
 * the dialog; resetCount restarts the play count. The dialog reports a chosen rating through
 * Callback.onRated, or calls onCancel if it closes any other way. Five stars also open the store
 * page.
 */
package app.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.game.AppContextHolder;
import core.R;

/**
 * Asks for a star rating. The rating is offered after enough won games, a limited number of
 * times; the counts are kept in the "rating" preferences.
 */
public class RatingDialog extends ConfirmDialog {
    public interface Callback {
        void onRated(int star);

        void onCancel();
    }

    public static final long DEFAULT_MIN_PLAYS = 3;
    public static final long DEFAULT_MAX_ASKS = 3;
    /**
     * Held in static fields only, so setLimits must be called again after the process restarts;
     * until then the defaults apply.
     */
    private static long minPlays = DEFAULT_MIN_PLAYS;
    private static long maxAsks = DEFAULT_MAX_ASKS;
    private static final int STAR_ON = Color.rgb(255, 200, 0);
    private static final int STAR_OFF = Color.rgb(120, 120, 120);

    private final TextView[] stars = new TextView[5];
    /**
     * Number of lit stars, 0 to 5; 0 means nothing has been chosen yet.
     */
    private int star;
    /**
     * Set before dismiss in the rate button, so the dismiss listener can tell a rating from a
     * cancel.
     */
    private boolean rated = false;

    private RatingDialog(Activity activity, int storedStars, final Callback callback, final Runnable onRateClick) {
        super(activity, activity.getString(R.string.lib_app_rate), activity.getString(R.string.lib_app_rate_hint));
        // Clamps the stored value: 7 becomes 5, and -1 becomes 0, which leaves the rate button
        // disabled.
        star = Math.max(0, Math.min(5, storedStars));
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER);
        for (int i = 0; i < 5; i++) {
            final int value = i + 1;
            stars[i] = newText("\u2605", 40, STAR_OFF);
            stars[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping star 3 lights stars 1 to 3; tapping it again keeps 3.
                    star = value;
                    showStars();
                }
            });
            row.addView(stars[i], wrapWidth());
        }
        body.addView(row, matchWidth());
        showStars();
        setNegativeButton(R.string.lib_button_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setPositiveButton(R.string.lib_app_rate, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards the listener itself as well as the disabled look, so a tap with no star
                // chosen does nothing.
                if (star <= 0) {
                    return;
                }
                rated = true;
                callback.onRated(star);
                // Only full marks go on to the store page.
                if (star == 5) {
                    if (onRateClick != null) {
                        onRateClick.run();
                    }
                    // If no app can open the store page, openStorePage only logs the error, and
                    // the dialog is still dismissed.
                    openStorePage(activity);
                }
                dismiss();
            }
        });
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Cancel, back and any other close without a rating all end here and report
                // onCancel once.
                if (!rated) {
                    callback.onCancel();
                }
            }
        });
    }

    private void showStars() {
        for (int i = 0; i < 5; i++) {
            stars[i].setTextColor(i < star ? STAR_ON : STAR_OFF);
        }
        // Rate is enabled and fully opaque only with at least one star.
        positiveButton.setEnabled(star > 0);
        positiveButton.setAlpha(star > 0 ? 1f : 0.5f);
    }

    private static void openStorePage(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the rating dialog with the stored stars preselected. onRateClick runs when the player
     * goes on to the store.
     */
    public static void show(Activity activity, int storedStars, Callback callback, Runnable onRateClick) {
        new RatingDialog(activity, storedStars, callback, onRateClick).show();
    }

    private static SharedPreferences prefs() {
        return AppContextHolder.appContext.getSharedPreferences("rating", Context.MODE_PRIVATE);
    }

    /**
     * Counts a won game.
     */
    public static void addPlay() {
        // Reads the count, adds one and writes it back with apply, which saves asynchronously.
        prefs().edit().putLong("plays", prefs().getLong("plays", 0) + 1).apply();
    }

    /**
     * Plays needed before asking, and how often to ask at most. A value of 0 or less (remote
     * config without a value) keeps the default.
     */
    public static void setLimits(long minPlayTimes, long maxReAskTimes) {
        // Example: setLimits(0, 5) keeps the default of 3 plays but allows 5 asks.
        minPlays = minPlayTimes > 0 ? minPlayTimes : DEFAULT_MIN_PLAYS;
        maxAsks = maxReAskTimes > 0 ? maxReAskTimes : DEFAULT_MAX_ASKS;
    }

    public static boolean shouldShow() {
        // Example with the defaults: 3 plays and 2 asks shows the dialog; 2 plays, or 3 asks, does
        // not.
        return prefs().getLong("plays", 0) >= minPlays && prefs().getLong("asks", 0) < maxAsks;
    }

    public static void markAsked() {
        // Counts asks across sessions; no method here resets this count, so after maxAsks asks the
        // dialog is no longer offered.
        prefs().edit().putLong("asks", prefs().getLong("asks", 0) + 1).apply();
    }

    /**
     * Starts counting plays again for the next ask.
     */
    public static void resetCount() {
        // Only plays go back to 0; the ask count is kept.
        prefs().edit().putLong("plays", 0).apply();
    }
}
