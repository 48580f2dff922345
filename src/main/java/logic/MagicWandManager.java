/*
 * Reads and writes the wand count as a decimal string under KEY_COUNT in GameGlobals.storage.
 * Every change goes through setCount, which clamps the count at zero.
 */
package logic;

import android.app.Activity;

import app.game.GameGlobals;
import app.ui.RewardDialog;
import com.galnono.android.game.solitaire.R;

/**
 * The player's magic wands. The count is a float (rewards may grant part of a wand) and is kept
 * in the storage's shared store, the same in every game.
 */
public class MagicWandManager {
    public static final String KEY_COUNT = "KEY_MAGIC_WAND_COUNT";

    public static float getCount() {
        try {
            // A missing value reads as "0", and a stored value that does not parse counts as 0.
            return Float.parseFloat(GameGlobals.storage.getString(KEY_COUNT, "0"));
        } catch (NumberFormatException e) {
            return 0.0F;
        }
    }

    public static int getIntCount() {
        // The count is truncated, so 2.5 wands give 2.
        return (int) getCount();
    }

    private static void setCount(float count) {
        GameGlobals.storage.putString(KEY_COUNT, Float.toString(Math.max(0.0F, count)));
    }

    /**
     * Adds wands. With showReward and an entry name, the reward dialog tells the player.
     */
    public static void add(float count, String entry, boolean showReward, Activity activity) {
        setCount(getCount() + count);
        if (showReward && entry != null && activity != null) {
            // The dialog receives the amount cut to a whole number, e.g. 1.5 is passed as 1.
            new RewardDialog(activity, entry, (long) count, R.drawable.solitaire_icon_magic).show();
        }
    }

    /**
     * Uses one wand; the count never drops below zero.
     */
    public static void consume() {
        // At a count of 0.5 this stores 0, not -0.5, because setCount clamps.
        setCount(getCount() - 1.0F);
    }
}
