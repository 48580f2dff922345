/*
 * Keeps the catalogue of card keys, each written as style_index, and the subset the player owns,
 * which is persisted in GameGlobals.storage as one comma-separated string. The static block builds
 * both lists. addCard extends the owned list and the stored string together, and the progress
 * methods report owned over total as a percentage.
 */
package app.game;

import android.text.TextUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import game.solitaire.data.GamePrefs;

/**
 * Both lists are filled once when the class loads. GameGlobals.storage must already be set, or
 * the static block throws NullPointerException.
 */
public class CardCollection {
    public static List<String> allCards = new ArrayList<String>();
    public static List<String> ownedCards = new ArrayList<String>();

    static {
        // every style contributes 52 card keys of the form style_index
        List<Integer> styles = GamePrefs.requireInstance().getAvailablePieceStyles();
        for (Integer style : styles) {
            for (int i = 0; i < 52; i++) {
                allCards.add(style + "_" + i);
            }
        }
        // The stored string ends with a comma. split drops the trailing empty piece, isEmpty skips
        // empty pieces between commas, and keys outside allCards are ignored.
        String[] owned = GameGlobals.storage.getOwnedKeys().split(",");
        for (String key : owned) {
            if (!TextUtils.isEmpty(key) && allCards.contains(key)) {
                ownedCards.add(key);
            }
        }
        sortOwned();
    }

    public static String formatProgress(float progress, boolean oneDecimal) {
        if (progress >= 1.0f) return "100%";
        // Keeps near-complete values from rounding up: 0.9996 would print as 100.0%, but clamped
        // to 0.999 it prints as 99.9%.
        if (progress >= 0.9985d) progress = 0.999f;
        return new DecimalFormat(oneDecimal ? "######0.0%" : "######0.00%").format(progress);
    }

    public static float progressRatio() {
        // With no styles, allCards is empty and the float division yields NaN instead of throwing.
        return ownedCards.size() / (allCards.size() * 1.0f);
    }

    public static String progressText() {
        return formatProgress(progressRatio(), true);
    }

    public static String cardKey(int pieceStyle, int cardId) {
        return pieceStyle + "_" + cardId;
    }

    public static void sortOwned() {
        Collections.sort(ownedCards, new Comparator<String>() {
            @Override
            public int compare(String key1, String key2) {
                int[] a = parseCardKey(key1);
                int[] b = parseCardKey(key2);
                // Each key is weighted as style*1000+index, so 2_5 (2005) sorts before 10_0
                // (10000), which is numeric rather than string order; indices stay below 52.
                return (a[0] * 1000 + a[1]) - (b[0] * 1000 + b[1]);
            }
        });
    }

    public static int[] parseCardKey(String cardKey) {
        String[] parts = cardKey.split("_");
        return new int[]{Integer.parseInt(parts[0]), Integer.parseInt(parts[1])};
    }

    public static boolean addCard(int pieceStyle, int cardId) {
        String key = cardKey(pieceStyle, cardId);
        if (ownedCards.contains(key)) return false;
        ownedCards.add(key);
        sortOwned();
        GameGlobals.storage.setOwnedKeys(GameGlobals.storage.getOwnedKeys() + key + ",");
        return true;
    }
}
