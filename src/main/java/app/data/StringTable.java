/*
 * Loads the lists of winnable Klondike deals into three static arrays the first time the class is
 * used, then hands out games from them by id, at random, or from the half with shorter solutions.
 * load splits the draw-1 list into all deals and the deals whose solution never turns the waste
 * over (countRecycles). It keeps the draw-3 list as read. tableFor picks the array for a draw
 * count and redeal limit, and findGame, pickRandomGame and randomEasyGameId all go through it.
 * Both random picks share one static Random.
 */
package app.data;

import android.util.Log;

import app.game.AppConfig;
import app.util.GameDataLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

/**
 * Klondike deals known to be winnable, read once from the raw resources AppConfig.winnableGamesRaw
 * (res/raw/winnable_d1r0: draw 1, unlimited redeals) and AppConfig.winnableDraw3Raw
 * (res/raw/winnable_d3r3: draw 3, at most two redeals). Each line is "deal;solution;id": the deal
 * is 52 two-character cards as SolitaireController.applyDeal reads them (the tableau row by row,
 * then the stock, whose last card is drawn first), the solution the solver's moves separated by
 * spaces, where "NEW" turns the waste over, and the id the line's index in its table.
 */
public class StringTable {
    /** Winnable with draw 1 and unlimited redeals; the index is the game id. */
    public static String[] deals = new String[0];
    /** Winnable with draw 1 and one redeal: the deals whose solution never turns the waste. */
    public static String[] noRecycleDeals = new String[0];
    /** Winnable with draw 3 and three redeals (the Vegas limit), or any number of them. */
    public static String[] draw3Deals = new String[0];

    /**
     * pickRandomGame and randomEasyGameId share this instance, so a seeded Random put here makes
     * both picks repeatable.
     */
    public static Random random = new Random();

    static {
        // Runs when the class is first used, so AppConfig.winnableGamesRaw must be set before
        // then. Otherwise the tables stay empty until load() is called again.
        load();
    }

    public static void load() {
        // -1 means the build has no list. The three arrays then keep their earlier values, which
        // are empty on the first load.
        if (AppConfig.winnableGamesRaw == -1) {
            return;
        }
        try {
            List<String> all = new ArrayList<>();
            List<String> noRedeal = new ArrayList<>();
            // Blank lines and surrounding whitespace are dropped, so a trailing newline adds no
            // empty deal and the ids stay dense.
            for (String line : GameDataLoader.readRawResource(AppConfig.winnableGamesRaw).split("\n")) {
                line = line.trim();
                if (line.isEmpty()) {
                    continue;
                }
                all.add(line);
                if (countRecycles(line) < 1) {
                    noRedeal.add(line);
                }
            }
            // The arrays are replaced only after the whole draw-1 list has been read. If that read
            // throws, the catch leaves the previous arrays in place. A failure in the draw-3 read
            // comes after both draw-1 arrays are already set.
            deals = all.toArray(new String[0]);
            noRecycleDeals = noRedeal.toArray(new String[0]);
            if (AppConfig.winnableDraw3Raw != -1) {
                draw3Deals = GameDataLoader.readRawResource(AppConfig.winnableDraw3Raw).trim().split("\n");
            }
        } catch (Exception e) {
            Log.e("StringTable", "winnable games not loaded", e);
        }
    }

    /** How many times the solution turns the waste over. */
    public static int countRecycles(String game) {
        // Example: "deal;A B NEW C NEW;4" splits into three parts, and its moves give 2. A line
        // without ';' has no solution part and counts 0, so it lands in noRecycleDeals.
        String[] parts = game.split(";");
        int count = 0;
        if (parts.length > 1) {
            for (String move : parts[1].split(" ")) {
                if (move.startsWith("NEW")) {
                    count++;
                }
            }
        }
        return count;
    }

    /** The table winnable in gameMode (the draw count) with unlimited redeals, or null. */
    public static String[] tableFor(int gameMode) {
        // Every mode except 1 is treated as draw 3. It gets draw3Deals when that list loaded, and
        // otherwise null, meaning the mode has no table of its own.
        return gameMode == 1 ? deals : draw3Deals.length > 0 ? draw3Deals : null;
    }

    /** The table NativeSolver.getPresetGame reads for the draw count and redeal limit (0: none). */
    public static String[] tableFor(int gameMode, int drawLimit) {
        // A redeal limit picks the restricted lists. Draw 3 keeps draw3Deals, which may be empty,
        // and every other mode gets the deals that never recycle.
        if (drawLimit != 0) {
            return gameMode == 3 ? draw3Deals : noRecycleDeals;
        }
        String[] table = tableFor(gameMode);
        return table == null ? deals : table;
    }

    /**
     * Game idx of the table for gameMode. Without a table of its own a mode plays the draw-1
     * deals. Null when idx is outside the table.
     */
    public static String findGame(int idx, int gameMode) {
        String[] table = tableFor(gameMode, 0);
        return idx >= 0 && idx < table.length ? table[idx] : null;
    }

    /** A random game winnable in gameMode; with anyTable a mode without a table takes draw-1 deals. */
    public static String pickRandomGame(int gameMode, boolean anyTable) {
        String[] table = anyTable ? tableFor(gameMode, 0) : tableFor(gameMode);
        // Null both when there is no table and when the table is empty, for example before any
        // load succeeded.
        if (table == null || table.length == 0) {
            return null;
        }
        return table[random.nextInt(table.length)];
    }

    /**
     * An id below limit from the easier half of the games of the draw count and redeal limit (the
     * shorter solutions), or -1 when there is none.
     */
    public static int randomEasyGameId(int limit, int gameMode, int drawLimit) {
        final String[] table = tableFor(gameMode, drawLimit);
        List<Integer> ids = new ArrayList<>();
        // Only ids below both limit and the table length are candidates. A limit of 0 or an empty
        // table gives -1.
        for (int i = 0; i < table.length && i < limit; i++) {
            ids.add(i);
        }
        if (ids.isEmpty()) {
            return -1;
        }
        Collections.sort(ids, new Comparator<Integer>() {
            @Override
            public int compare(Integer a, Integer b) {
                // Integer.compare orders MAX_VALUE lengths (lines without a solution) last without
                // the overflow a subtraction would cause.
                return Integer.compare(solutionLength(table[a]), solutionLength(table[b]));
            }
        });
        // (size + 1) / 2 rounds up. With 5 candidates, nextInt(3) picks one of the three shortest;
        // with 1 candidate, it picks the only one.
        return ids.get(random.nextInt((ids.size() + 1) / 2));
    }

    public static int solutionLength(String game) {
        String[] parts = game.split(";");
        // Counts the space-separated solution moves, "NEW" included. A line with no solution part
        // gives Integer.MAX_VALUE, so it sorts as the hardest.
        return parts.length > 1 ? parts[1].split(" ").length : Integer.MAX_VALUE;
    }
}
