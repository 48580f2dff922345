/*
 * Keeps the app's settings, the saved round, the clock and the statistics in Android
 * SharedPreferences, and routes each key to one of two files. Reads and writes by key go through
 * prefs(key), which sends the names in SHARED_KEYS to the app-wide file and every other key to the
 * current per-game file. The typed accessors either call those methods or read one of the two
 * files directly. The per-game file is a mutable reference: init points it at a game's file and
 * initDrawMode swaps Klondike between its two draw-mode files. So every value outside the shared
 * file follows whichever game and draw mode were selected last. Writes use apply(), which updates
 * the in-memory values at once and saves to disk in the background.
 */
package settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.galnono.android.game.solitaire.GameActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import logic.MagicWandManager;

/**
 * The settings and saved-game store (GameGlobals.storage). Two SharedPreferences files stand
 * behind it: the shared store, one for the whole app (diamonds, owned collection cards, install
 * time, last game, Klondike draw mode, the player's and the app's values of SHARED_KEYS, and
 * GamePrefs' themes), and the per-game file chosen by init, e.g. "spider", or
 * "solitaire_1"/"solitaire_3" for Klondike per draw mode. Until init runs, the per-game reads go
 * to the shared store.
 */
public class GameSettings {
    /**
     * Public and final: callers may read or write the app-wide file directly, and the reference
     * never changes after construction.
     */
    public final SharedPreferences sharedPrefs;
    /**
     * The current per-game file. init and initDrawMode reassign it, so which file a later call
     * touches depends on the last of those calls.
     */
    private SharedPreferences prefs;

    /**
     * The player's and the app's values, the same in every game: the starting grant, the login
     * reward days, the magic wands, the card back, and the options the menu shows for every game.
     */
    private static final List<String> SHARED_KEYS = Arrays.asList("KEY_REWARD_DIAMOND_AND_HEART",
            "KEY_SAVED_REWARD_DAYS", MagicWandManager.KEY_COUNT, "KEY_CARD_BACK", "KEY_ORIENTATION",
            "KEY_SOUND", "KEY_TIME_SHOWN", "KEY_ANIMATION", "KEY_LEFT_HANDED");

    public GameSettings(Context context) {
        sharedPrefs = context.getSharedPreferences("solitaire_shared", Context.MODE_PRIVATE);
        // Starting as the same object keeps prefs non-null, so every accessor works even if init
        // is never called.
        prefs = sharedPrefs;
    }

    /** Switches the per-game file to the one named; shared values stay where they are. */
    public void init(Context context, String name) {
        // Only the reference changes and nothing is copied. Values written before the switch stay
        // in the old file, and from now on reads get the new file's own values or the defaults.
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Klondike keeps a round in the file of the draw mode it is dealt in: before a deal the
     * per-game file turns to the draw mode set. The round left in the other file is over, and
     * that mode deals anew when it is next opened.
     */
    public void initDrawMode(Context context) {
        // Only Klondike, game key "solitaire", has draw-mode files; for every other game this
        // method leaves the files as they are.
        if ("solitaire".equals(GameActivity.gameKey)) {
            // Any draw mode other than "1" maps to the "_3" file: mode "1" opens "solitaire_1",
            // and mode "3" opens "solitaire_3".
            SharedPreferences dealt = context.getSharedPreferences("solitaire" + ("1".equals(getDrawMode()) ? "_1" : "_3"), Context.MODE_PRIVATE);
            // Compares object identity. Android returns the same SharedPreferences instance for
            // the same file name within a process, so the branch runs only when the draw mode's
            // file is not the current one.
            if (dealt != prefs) {
                // Order matters here. These two writes still go to the old file because prefs has
                // not been reassigned yet, and KEY_FINISHED and KEY_NEW_GAME_PENDING are not
                // shared keys. Together they mark the abandoned mode's round as over and due a
                // fresh deal.
                setFinished(true);
                setNewGamePending(true);
                prefs = dealt;
                // This write comes after the swap, so it lands in the newly selected file and
                // clears that file's pending flag.
                setNewGamePending(false);
            }
        }
    }

    // ---------------------------------------------------------------- per-game values by key

    /** The file that keeps the key: the shared store for SHARED_KEYS, else the per-game file. */
    private SharedPreferences prefs(String key) {
        // Example: "KEY_SOUND" is in SHARED_KEYS, so it is read from sharedPrefs in every game;
        // "KEY_SPIDER_SUITS" is not, so it goes to the per-game file. The lookup compares strings
        // one by one on each call.
        return SHARED_KEYS.contains(key) ? sharedPrefs : prefs;
    }

    public boolean contains(String key) {
        // Looks only in the file the key routes to. Once init has run, a per-game key that happens
        // to be stored in the shared file is not seen.
        return prefs(key).contains(key);
    }

    /** Returns null when nothing is stored. */
    public String getString(String key) {
        return prefs(key).getString(key, null);
    }

    public String getString(String key, String defValue) {
        return prefs(key).getString(key, defValue);
    }

    public void putString(String key, String value) {
        // Routes by key like the getters do. A per-game value written here is read back only while
        // the same per-game file is still selected.
        prefs(key).edit().putString(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return prefs(key).getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        prefs(key).edit().putInt(key, value).apply();
    }

    private void putLong(String key, long value) {
        // Unlike the public writers, this skips prefs(key) and always writes the per-game file.
        // Every caller passes a per-game key, and the matching getters read prefs directly, so
        // writes and reads agree.
        prefs.edit().putLong(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs(key).getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs(key).edit().putBoolean(key, value).apply();
    }

    // ---------------------------------------------------------------- shared store

    public long getDiamonds() {
        // Stored as a long; 0 when never set.
        return sharedPrefs.getLong("KEY_DIAMONDS", 0L);
    }

    public void setDiamonds(long diamonds) {
        sharedPrefs.edit().putLong("KEY_DIAMONDS", diamonds).apply();
    }

    /** Owned collection cards, each key followed by a comma; "" when none. */
    public String getOwnedKeys() {
        // The format differs from the card order's: every key ends with its own comma, so two
        // cards read "a,b," rather than "a,b".
        return sharedPrefs.getString("KEY_OWNED_CARDS", "");
    }

    public void setOwnedKeys(String keys) {
        sharedPrefs.edit().putString("KEY_OWNED_CARDS", keys).apply();
    }

    public long getInstallTime() {
        // 0 when no install time has been stored.
        return sharedPrefs.getLong("KEY_INSTALL_TIME", 0L);
    }

    public void setInstallTime(long time) {
        sharedPrefs.edit().putLong("KEY_INSTALL_TIME", time).apply();
    }

    /** The game key played last, or null. */
    public String getLastGame() {
        return sharedPrefs.getString("KEY_LAST_GAME", null);
    }

    public void setLastGame(String gameKey) {
        sharedPrefs.edit().putString("KEY_LAST_GAME", gameKey).apply();
    }

    /**
     * Klondike draw mode, "1" or "3". It is read before init to pick the per-draw-mode file, so it
     * lives in the shared store. The recycle option, the variant mode and the solver's draw mode
     * are this same setting.
     */
    public String getDrawMode() {
        // Defaults to "1" when no mode is stored, so on a fresh install initDrawMode opens
        // "solitaire_1".
        return sharedPrefs.getString("KEY_DRAW_MODE", "1");
    }

    public void setDrawMode(String drawMode) {
        sharedPrefs.edit().putString("KEY_DRAW_MODE", drawMode).apply();
    }

    // ---------------------------------------------------------------- options

    /** 0 follows the device, 1 is portrait, 2 is landscape. */
    public int getOrientation() {
        // Goes through getInt, and KEY_ORIENTATION is a shared key, so one orientation applies to
        // every game.
        return getInt("KEY_ORIENTATION", 0);
    }

    public void setOrientation(int orientation) {
        putInt("KEY_ORIENTATION", orientation);
    }

    /** Spider suit count "1", "2" or "4"; the game's difficulty. */
    public String getSpiderSuits() {
        // Read straight from the per-game file while the setter routes by key. The key is not
        // shared, so both touch the same file.
        return prefs.getString("KEY_SPIDER_SUITS", "1");
    }

    public void setSpiderSuits(String suits) {
        putString("KEY_SPIDER_SUITS", suits);
    }

    public boolean isTimeShown() {
        return getBoolean("KEY_TIME_SHOWN", true);
    }

    public boolean isTimeHidden() {
        // Plain negation of isTimeShown, so it uses the same shared key and default: false on a
        // fresh store.
        return !isTimeShown();
    }

    public void setTimeShown(boolean shown) {
        putBoolean("KEY_TIME_SHOWN", shown);
    }

    /** Vegas rules: the stock is redealt only a limited number of times. */
    public boolean isVegasMode() {
        // Per-game: each game file, and each Klondike draw-mode file, keeps its own Vegas flag.
        return prefs.getBoolean("KEY_VEGAS_MODE", false);
    }

    public void setVegasMode(boolean vegas) {
        putBoolean("KEY_VEGAS_MODE", vegas);
    }

    /** Klondike plays the challenge rules when true. */
    public boolean getKlondikeRule() {
        return prefs.getBoolean("KEY_KLONDIKE_RULE", false);
    }

    public boolean isSoundEnabled() {
        return getBoolean("KEY_SOUND", true);
    }

    public void setSoundEnabled(boolean enabled) {
        putBoolean("KEY_SOUND", enabled);
    }

    public boolean isAnimationEnabled() {
        return getBoolean("KEY_ANIMATION", true);
    }

    public void setAnimationEnabled(boolean enabled) {
        putBoolean("KEY_ANIMATION", enabled);
    }

    public boolean isLeftHanded() {
        return getBoolean("KEY_LEFT_HANDED", false);
    }

    public void setLeftHanded(boolean leftHanded) {
        putBoolean("KEY_LEFT_HANDED", leftHanded);
    }

    /** FreeCell: cards no column needs go to the foundations by themselves. */
    public boolean isAutoMoveCard() {
        // Defaults to true, so a new store moves cards automatically until the option is switched
        // off.
        return prefs.getBoolean("KEY_AUTO_MOVE_CARD", true);
    }

    public void setAutoMoveCard(boolean autoMove) {
        putBoolean("KEY_AUTO_MOVE_CARD", autoMove);
    }

    public int getCardBack() {
        // Shared key, so one card back applies in every game; 0 when none is stored.
        return getInt("KEY_CARD_BACK", 0);
    }

    public void setCardBack(int cardBack) {
        putInt("KEY_CARD_BACK", cardBack);
    }

    /** Pyramid game mode. */
    public int getGameMode() {
        return prefs.getInt("KEY_GAME_MODE", 0);
    }

    /** Pyramid: "1" wins as soon as the pyramid is cleared. */
    public String getWinFlag() {
        return prefs.getString("KEY_WIN_FLAG", "0");
    }

    public String getSavedRewardDays() {
        // Shared key read through getString, so the value is the same in every game; "" when no
        // days are saved.
        return getString("KEY_SAVED_REWARD_DAYS", "");
    }

    public boolean isTapToMoveEnabled() {
        return prefs.getBoolean("KEY_TAP_TO_MOVE", true);
    }

    public boolean isDoubleTapEnabled() {
        return prefs.getBoolean("KEY_DOUBLE_TAP", true);
    }

    public boolean isFoundationFirst() {
        return prefs.getBoolean("KEY_FOUNDATION_FIRST", false);
    }

    public boolean isTopCardFirst() {
        return prefs.getBoolean("KEY_TOP_CARD_FIRST", false);
    }

    public boolean isRelayoutNeeded() {
        return prefs.getBoolean("KEY_RELAYOUT", false);
    }

    public boolean isSolverEnabled() {
        return prefs.getBoolean("KEY_SOLVER", false);
    }

    public boolean isAutoCollectEnabled() {
        return prefs.getBoolean("KEY_AUTO_COLLECT", true);
    }

    public boolean isAutoFinishEnabled() {
        return prefs.getBoolean("KEY_AUTO_FINISH", true);
    }

    public boolean isAutoNewGame() {
        return prefs.getBoolean("KEY_AUTO_NEW_GAME", false);
    }

    public boolean isWinDelayEnabled() {
        return prefs.getBoolean("KEY_WIN_DELAY", false);
    }

    public boolean isPureRandomShuffle() {
        return prefs.getBoolean("KEY_PURE_RANDOM", false);
    }

    public boolean isScoreHidden() {
        return prefs.getBoolean("KEY_SCORE_HIDDEN", false);
    }

    /** The end dialog shows the time row. */
    public boolean isTimeMode() {
        return prefs.getBoolean("KEY_TIME_MODE", true);
    }

    public boolean isSaveDisabled() {
        return prefs.getBoolean("KEY_SAVE_DISABLED", false);
    }

    // ---------------------------------------------------------------- the saved round

    /** True until a round has been dealt, so a fresh store starts with a new game. */
    public boolean isNewGamePending() {
        return prefs.getBoolean("KEY_NEW_GAME_PENDING", true);
    }

    public void setNewGamePending(boolean pending) {
        putBoolean("KEY_NEW_GAME_PENDING", pending);
    }

    /** True when no unfinished round is saved. */
    public boolean isFinished() {
        return prefs.getBoolean("KEY_FINISHED", true);
    }

    public void setFinished(boolean finished) {
        putBoolean("KEY_FINISHED", finished);
    }

    public boolean isRestored() {
        return prefs.getBoolean("KEY_RESTORED", false);
    }

    public void setRestored(boolean restored) {
        putBoolean("KEY_RESTORED", restored);
    }

    public boolean isQuickPlay() {
        return prefs.getBoolean("KEY_QUICK_PLAY", false);
    }

    public void setQuickPlay(boolean quickPlay) {
        putBoolean("KEY_QUICK_PLAY", quickPlay);
    }

    public boolean isChanged() {
        return prefs.getBoolean("KEY_CHANGED", false);
    }

    public void setChanged(boolean changed) {
        putBoolean("KEY_CHANGED", changed);
    }

    public boolean isShuffled() {
        return prefs.getBoolean("KEY_SHUFFLED", false);
    }

    public void setShuffled(boolean shuffled) {
        putBoolean("KEY_SHUFFLED", shuffled);
    }

    public int getGameId() {
        // -1 when no id has been stored.
        return prefs.getInt("KEY_GAME_ID", -1);
    }

    public void setGameId(int gameId) {
        putInt("KEY_GAME_ID", gameId);
    }

    /** Set when the cards are gathered for a deal, cleared when it is dealt. */
    public boolean isDealPending() {
        return prefs.getBoolean("KEY_DEAL_PENDING", false);
    }

    public void setDealPending(boolean pending) {
        putBoolean("KEY_DEAL_PENDING", pending);
    }

    /** Card ids in deal order, stored as "3,17,0,...". */
    public ArrayList<Integer> getCardOrder() {
        // Example: "3,17,0" gives [3, 17, 0].
        ArrayList<Integer> order = new ArrayList<>();
        // An empty or missing value splits into a single "" token, which the length check drops,
        // so nothing stored yields an empty list rather than an error.
        for (String id : prefs.getString("KEY_CARD_ORDER", "").split(",")) {
            if (id.length() > 0) {
                // A token that is not a decimal integer makes parseInt throw
                // NumberFormatException.
                order.add(Integer.parseInt(id));
            }
        }
        return order;
    }

    public void setCardOrder(ArrayList<Integer> order) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < order.size(); i++) {
            // The separator goes before every element but the first, so no trailing comma is
            // written and getCardOrder reads the list back unchanged; an empty list stores "".
            if (i > 0) {
                builder.append(",");
            }
            builder.append(order.get(i));
        }
        // KEY_CARD_ORDER is not shared, so the order lands in the current per-game file.
        putString("KEY_CARD_ORDER", builder.toString());
    }

    /** Forgets the saved round's score, moves and card order before a new deal. */
    public void resetStorage() {
        // One editor removes all three keys together. Everything else in the per-game file is
        // kept, such as progress, streak, hint count and statistics.
        prefs.edit().remove("KEY_SAVED_SCORE").remove("KEY_SAVED_MOVES").remove("KEY_CARD_ORDER").apply();
    }

    public long getSavedScore() {
        return prefs.getLong("KEY_SAVED_SCORE", 0L);
    }

    public void setSavedScore(long score) {
        putLong("KEY_SAVED_SCORE", score);
    }

    public long getSavedMoves() {
        return prefs.getLong("KEY_SAVED_MOVES", 0L);
    }

    public void setSavedMoves(long moves) {
        putLong("KEY_SAVED_MOVES", moves);
    }

    public long getSavedProgress() {
        return prefs.getLong("KEY_SAVED_PROGRESS", 0L);
    }

    public void setSavedProgress(long progress) {
        putLong("KEY_SAVED_PROGRESS", progress);
    }

    public int getSavedStreak() {
        return prefs.getInt("KEY_SAVED_STREAK", 0);
    }

    public void setSavedStreak(int streak) {
        putInt("KEY_SAVED_STREAK", streak);
    }

    public int getHintCount() {
        return prefs.getInt("KEY_HINT_COUNT", 0);
    }

    public void setHintCount(int count) {
        putInt("KEY_HINT_COUNT", count);
    }

    public boolean isTimerPaused() {
        return prefs.getBoolean("KEY_TIMER_PAUSED", false);
    }

    public void setTimerPaused(boolean paused) {
        putBoolean("KEY_TIMER_PAUSED", paused);
    }

    public boolean isTimerStarted() {
        return prefs.getBoolean("KEY_TIMER_STARTED", false);
    }

    // ---------------------------------------------------------------- the clock

    /** Wall-clock time the round's clock started, shifted by the pauses. */
    public long getTimerStart() {
        // 0 when the clock has never been saved.
        return prefs.getLong("KEY_TIMER_START", 0L);
    }

    public void setTimerStart(long time) {
        putLong("KEY_TIMER_START", time);
    }

    /** Wall-clock time of the last save of the clock. */
    public long getLastSavedAt() {
        return prefs.getLong("KEY_LAST_SAVED_AT", 0L);
    }

    public void setLastSavedAt(long time) {
        putLong("KEY_LAST_SAVED_AT", time);
    }

    /** A frozen elapsed time; 0 means none. */
    public long getTimerSaved() {
        return prefs.getLong("KEY_TIMER_SAVED", 0L);
    }

    public void setTimerSaved(long time) {
        putLong("KEY_TIMER_SAVED", time);
    }

    // ---------------------------------------------------------------- statistics

    public int getWinCount() {
        // Statistics use per-game keys, so each game, and each Klondike draw mode, counts its own
        // wins, plays and records.
        return prefs.getInt("KEY_WIN_COUNT", 0);
    }

    public void setWinCount(int count) {
        putInt("KEY_WIN_COUNT", count);
    }

    public int getNoUndoWinCount() {
        return prefs.getInt("KEY_NO_UNDO_WIN_COUNT", 0);
    }

    public void setNoUndoWinCount(int count) {
        putInt("KEY_NO_UNDO_WIN_COUNT", count);
    }

    public int getPlayCount() {
        return prefs.getInt("KEY_PLAY_COUNT", 0);
    }

    public void setPlayCount(int count) {
        putInt("KEY_PLAY_COUNT", count);
    }

    /** Undos in the current round; 0 at a win makes it a no-undo win. */
    public int getUndoCount() {
        return prefs.getInt("KEY_UNDO_COUNT", 0);
    }

    public void setUndoCount(int count) {
        putInt("KEY_UNDO_COUNT", count);
    }

    public long getTotalTime() {
        return prefs.getLong("KEY_TOTAL_TIME", 0L);
    }

    public void setTotalTime(long time) {
        putLong("KEY_TOTAL_TIME", time);
    }

    public long getTotalScore() {
        return prefs.getLong("KEY_TOTAL_SCORE", 0L);
    }

    public void setTotalScore(long score) {
        putLong("KEY_TOTAL_SCORE", score);
    }

    public long getMaxMoves() {
        return prefs.getLong("KEY_MAX_MOVES", 0L);
    }

    public void setMaxMoves(long moves) {
        putLong("KEY_MAX_MOVES", moves);
    }

    /** 0 means no win yet. */
    public long getMinMoves() {
        return prefs.getLong("KEY_MIN_MOVES", 0L);
    }

    public void setMinMoves(long moves) {
        putLong("KEY_MIN_MOVES", moves);
    }

    public long getMaxTime() {
        return prefs.getLong("KEY_MAX_TIME", 0L);
    }

    public void setMaxTime(long time) {
        putLong("KEY_MAX_TIME", time);
    }

    /** 0 means no win yet. */
    public long getMinTime() {
        return prefs.getLong("KEY_MIN_TIME", 0L);
    }

    public void setMinTime(long time) {
        putLong("KEY_MIN_TIME", time);
    }

    public long getHighScore() {
        return prefs.getLong("KEY_HIGH_SCORE", 0L);
    }

    public void setHighScore(long score) {
        putLong("KEY_HIGH_SCORE", score);
    }

    public int getBestStreak() {
        return prefs.getInt("KEY_BEST_STREAK", 0);
    }

    public void setBestStreak(int streak) {
        putInt("KEY_BEST_STREAK", streak);
    }
}
