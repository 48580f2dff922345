/*
 * Stores per-game statistics and shared appearance settings across two SharedPreferences files.
 * Statistics such as win, loss and play counts, times and best scores live in a per-game file and
 * are keyed by mode and difficulty. Appearance values such as background, card style and unlocks
 * are written to the shared GameGlobals.storage preferences and read from there, with the per-game
 * file as fallback. A single instance is kept in a static field: getInstance(gameName) creates or
 * replaces it, and requireInstance returns it for the static reset helpers and other callers.
 */
package game.solitaire.data;

import app.game.AppContextHolder;

import android.content.Context;
import android.content.SharedPreferences;

import com.galnono.android.game.library.background.GameBackground;
import com.galnono.android.game.solitaire.GameActivity;

import app.game.GameGlobals;

import java.util.ArrayList;
import java.util.List;
import com.galnono.android.game.solitaire.R;

public class GamePrefs {
    /**
     * Replaced whenever getInstance is called with a different game name, so callers that still
     * hold an older instance keep writing to the previous game's file.
     */
    public static GamePrefs instance;
    public final SharedPreferences prefs;
    public String gameName;

    public GamePrefs(Context context, String gameName) {
        // For gameName "spider" the file is named "spider__spider_prefs".
        prefs = context.getSharedPreferences(gameName + "__" + gameName + "_prefs", Context.MODE_PRIVATE);
        this.gameName = gameName;
    }

    /**
     * Resets the difficulty levels of the current game key and always 101. Any other game key only
     * has 101 reset.
     */
    public static void resetAllStats() {
        if ("spider".equals(GameActivity.gameKey)) {
            resetStatsFor(1);
            resetStatsFor(2);
            resetStatsFor(4);
        } else if ("solitaire".equals(GameActivity.gameKey)) {
            resetStatsFor(1);
            resetStatsFor(3);
        }

        resetStatsFor(101);
    }

    /**
     * Writes zeros under mode 0 only, so statistics stored under other modes stay untouched.
     */
    public static void resetStatsFor(int difficulty) {
        requireInstance().setTotalTimes(0, difficulty, 0);
        requireInstance().setWinTimes(0, difficulty, 0);
        requireInstance().setLoseTimes(0, difficulty, 0);
        requireInstance().setAvgTime(0, difficulty, 0);
        requireInstance().setMinTime(0, difficulty, 0);
        requireInstance().setHighestScore(0, difficulty, 0L);
    }

    public static GamePrefs requireInstance() {
        // Throws instead of creating an instance, because creating one needs a game name that only
        // getInstance receives.
        if (instance == null) {
            throw new RuntimeException("You must call getInstance(gameName) first");
        }
        return instance;
    }

    public static GamePrefs getInstance(String gameName) {
        // gameName must be non-null, since equals is called on it; a matching name returns the
        // cached instance.
        if (instance == null || !gameName.equals(instance.gameName)) {
            instance = new GamePrefs(AppContextHolder.appContext, gameName);
        }
        return instance;
    }


    /**
     * Joins styles with underscores, so [1, 5, 12] is stored as "1_5_12", the format that
     * getPieceStyles splits.
     */
    public void savePieceStyles(List<Integer> styles) {
        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < styles.size(); ++i) {
            if (i > 0) {
                builder.append("_");
            }

            builder.append("" + String.valueOf(styles.get(i)));
        }

        // Saved only to shared storage; the per-game file's value is left as it was and serves
        // only as the read fallback.
        GameGlobals.storage.sharedPrefs.edit().putString("PIECE_STYLE_S", builder.toString()).apply();
    }

    /**
     * Stat keys combine mode and difficulty, so mode 0 with difficulty 1 gives "KEY_AVG_TIME_0_1".
     */
    public void setAvgTime(int mode, int difficulty, int value) {
        this.prefs.edit().putInt("KEY_AVG_TIME_" + mode + "_" + difficulty, value).apply();
    }

    /**
     * Writes the V2 key, so later reads of this mode and difficulty skip the old-key migration.
     */
    public void setHighestScore(int mode, int difficulty, long value) {
        this.prefs.edit().putLong("KEY_HIGHEST_SCORE_V2_" + mode + "_" + difficulty, value).apply();
    }

    public void setLoseTimes(int mode, int difficulty, int value) {
        this.prefs.edit().putInt("KEY_LOSE_TIMES_" + mode + "_" + difficulty, value).apply();
    }

    public void setMinTime(int mode, int difficulty, int value) {
        this.prefs.edit().putInt("KEY_MIN_TIME_" + mode + "_" + difficulty, value).apply();
    }

    public void setTotalTimes(int mode, int difficulty, int value) {
        this.prefs.edit().putInt("KEY_TOTAL_TIMES_" + mode + "_" + difficulty, value).apply();
    }

    public void setWinTimes(int mode, int difficulty, int value) {
        this.prefs.edit().putInt("KEY_WIN_TIMES_" + mode + "_" + difficulty, value).apply();
    }

    /**
     * Like the other appearance setters, this writes to shared storage only, and isBgUnlocked
     * reads it back from there.
     */
    public void setBgUnlocked(int index, boolean unlocked) {
        GameGlobals.storage.sharedPrefs.edit().putBoolean("KEY_UNLOCKED_BG" + index, unlocked).apply();
    }

    public void setCardBgUnlocked(int index, boolean unlocked) {
        GameGlobals.storage.sharedPrefs.edit().putBoolean("KEY_UNLOCKED_CARD_BG" + index, unlocked).apply();
    }

    /**
     * hasKey and the typed getters and putters work on the per-game file only.
     */
    public boolean hasKey(String key) {
        return this.prefs.contains(key);
    }

    public int getInt(String key, int defValue) {
        return this.prefs.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return this.prefs.getLong(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return this.prefs.getBoolean(key, defValue);
    }

    public int getBackground() {
        // Shared storage wins. The per-game value, or GameBackground.defaultBackground when that
        // is also absent, applies only when shared storage has no entry.
        int fallback = this.prefs.getInt("KEY_BACKGROUND", GameBackground.defaultBackground);
        return GameGlobals.storage.sharedPrefs.getInt("KEY_BACKGROUND", fallback);
    }

    /**
     * Same mapping as CardSprites.getStyleResId: each listed style gets its own sheet, and any
     * other value, such as 4, gets the first.
     */
    public int getCardResource(int style) {
        int resId = R.drawable.solitaire_cards_01;
        switch(style) {
            case 1:
                resId = R.drawable.solitaire_cards_01;
                break;
            case 2:
                resId = R.drawable.solitaire_cards_02;
                break;
            case 3:
                resId = R.drawable.solitaire_cards_03;
                break;
            case 5:
                resId = R.drawable.solitaire_cards_05;
                break;
            case 7:
                resId = R.drawable.solitaire_cards_07;
                break;
            case 8:
                resId = R.drawable.solitaire_cards_08;
                break;
            case 9:
                resId = R.drawable.solitaire_cards_09;
                break;
            case 10:
                resId = R.drawable.solitaire_cards_10;
                break;
            case 11:
                resId = R.drawable.solitaire_cards_11;
                break;
            case 12:
                resId = R.drawable.solitaire_cards_12;
        }

        return resId;
    }

    public int getPieceStyle() {
        int fallback = this.prefs.getInt("PIECE_STYLE", 1);
        return GameGlobals.storage.sharedPrefs.getInt("PIECE_STYLE", fallback);
    }

    /**
     * Reads the joined string from shared storage, falling back to the per-game file and then to
     * "1". It keeps only the styles listed by getAvailablePieceStyles, in their saved order.
     */
    public List<Integer> getPieceStyles() {
        List<Integer> styles = new ArrayList<>();
        String saved = this.prefs.getString("PIECE_STYLE_S", "1");
        saved = GameGlobals.storage.sharedPrefs.getString("PIECE_STYLE_S", saved);
        String[] parts = saved.split("_");
        List<Integer> available = this.getAvailablePieceStyles();
        int count = parts.length;

        for (int i = 0; i < count; ++i) {
            // Each part must be a decimal integer; otherwise parseInt throws
            // NumberFormatException, and nothing here catches it.
            int style = Integer.parseInt(parts[i]);
            if (available.contains(style)) {
                styles.add(style);
            }
        }

        // Guarantees a non-empty result: if every saved style was filtered out, style 1 is used,
        // so "4_6" yields [1].
        if (styles.size() == 0) {
            styles.add(1);
        }

        return styles;
    }

    /**
     * Returns a new list on each call, so callers may modify it; 4 and 6 are absent, matching the
     * styles that have no card sheet of their own.
     */
    public List<Integer> getAvailablePieceStyles() {
        List<Integer> styles = new ArrayList<>();
        styles.add(1);
        styles.add(2);
        styles.add(3);
        styles.add(5);
        styles.add(7);
        styles.add(8);
        styles.add(9);
        styles.add(10);
        styles.add(11);
        styles.add(12);
        return styles;
    }

    public int getAvgTime(int mode, int difficulty) {
        return this.prefs.getInt("KEY_AVG_TIME_" + mode + "_" + difficulty, 0);
    }

    public long getHighestScore(int mode, int difficulty) {
        String key = "KEY_HIGHEST_SCORE_V2_" + mode + "_" + difficulty;
        // Migrate the old score key; for pyramid, tripeaks and spider the old value is divided by 8
        if (!this.prefs.contains(key)) {
            String oldKey = "KEY_HIGHEST_SCORE_" + mode + "_" + difficulty;
            if (this.prefs.contains(oldKey)) {
                long oldScore = this.prefs.getLong(oldKey, 0L);
                // Example: a stored old score of 800 becomes 100 for those three games and stays
                // 800 for all others.
                if (!"pyramid".equals(this.gameName) && !"tripeaks".equals(this.gameName) && !"spider".equals(this.gameName)) {
                    this.setHighestScore(mode, difficulty, oldScore);
                } else {
                    this.setHighestScore(mode, difficulty, oldScore / 8L);
                }
            }
        }

        // When neither key exists, nothing is written and 0 is returned.
        return this.prefs.getLong(key, 0L);
    }

    public int getLoseTimes(int mode, int difficulty) {
        return this.prefs.getInt("KEY_LOSE_TIMES_" + mode + "_" + difficulty, 0);
    }

    public int getTotalTimes(int mode, int difficulty) {
        return this.prefs.getInt("KEY_TOTAL_TIMES_" + mode + "_" + difficulty, 0);
    }

    public int getWinTimes(int mode, int difficulty) {
        return this.prefs.getInt("KEY_WIN_TIMES_" + mode + "_" + difficulty, 0);
    }

    /**
     * Returns null when no theme has been saved.
     */
    public String getTheme() {
        return this.prefs.getString("KEY_THEME", null);
    }

    /**
     * Shared storage takes precedence, and the per-game flag, false by default, is the fallback.
     */
    public boolean isBgUnlocked(int index) {
        return GameGlobals.storage.sharedPrefs.getBoolean("KEY_UNLOCKED_BG" + index, this.getBoolean("KEY_UNLOCKED_BG" + index, false));
    }

    public boolean isCardBgUnlocked(int index) {
        return GameGlobals.storage.sharedPrefs.getBoolean("KEY_UNLOCKED_CARD_BG" + index, this.getBoolean("KEY_UNLOCKED_CARD_BG" + index, false));
    }

    public void putInt(String key, int value) {
        this.prefs.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        this.prefs.edit().putLong(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        this.prefs.edit().putBoolean(key, value).apply();
    }

    /**
     * Written only to shared storage, which getBackground reads first, so the new value applies to
     * every game.
     */
    public void setBackground(int background) {
        GameGlobals.storage.sharedPrefs.edit().putInt("KEY_BACKGROUND", background).apply();
    }

    public void setPieceStyle(int style) {
        GameGlobals.storage.sharedPrefs.edit().putInt("PIECE_STYLE", style).apply();
    }
}
