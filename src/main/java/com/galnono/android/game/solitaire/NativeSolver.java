/*
 * Supplies solitaire deals from preset tables or from a native generator whose winnable deals are
 * cached in storage. Each draw count and draw limit pair owns five slots keyed
 * savedWinnableGame_<count>_<limit>_<index>. getSavedGame hands out the first filled slot, marks
 * slots to refill as "creating" and queues a GameRequest plus one solverTask run per slot on a
 * three-thread pool. solverTask fills one slot with a deal or an empty string and wakes a waiter
 * in getGame. The requests list is both the work queue and the lock shared by all of these.
 */
package com.galnono.android.game.solitaire;

import android.util.Log;

import app.game.GameGlobals;

import app.data.StringTable;

import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import game.solitaire.data.DeviceUtil;

public class NativeSolver {
    static {
        // On CPU type 2 the native library is never loaded, which is why solverTask returns early
        // on that type. The library `game` is not in the project: its stand-in NativeGameLibrary
        // (stubs/) loads nothing and finds no game and no solution, so callers take their
        // fallbacks.
        if (DeviceUtil.getCpuType() != 2) {
            NativeGameLibrary.load();
        }
    }
    /**
     * Passes its arguments through unchanged; solverTask treats a null result as no deal found for
     * that seed.
     */
    private static String createWinnableGame(int dealNum, int dealmax, int cards, boolean strict) {
        return NativeGameLibrary.createWinnableGame(dealNum, dealmax, cards, strict);
    }

    /**
     * Forwards the deal numbers and thirteen byte arrays unchanged and returns the native result
     * as is.
     */
    public static String solveGame(int dealNum, int dealmax, byte[] col0, byte[] col1,
            byte[] col2, byte[] col3, byte[] col4, byte[] col5, byte[] col6, byte[] col7,
            byte[] col8, byte[] col9, byte[] col10, byte[] col11, byte[] col12) {
        return NativeGameLibrary.solveGame(dealNum, dealmax, col0, col1, col2, col3, col4, col5, col6,
                col7, col8, col9, col10, col11, col12);
    }

    /**
     * One slot to fill: cardCount and repeatLimit build the storage key and drive the NEW-marker
     * check, strict goes to the generator, and index picks slot 0 to 4.
     */
    public static class GameRequest {
        public int cardCount;
        public int repeatLimit;
        public boolean strict;
        public int index;

        public GameRequest(int cards, int limit, boolean strict, int index) {
            this.cardCount = cards;
            this.repeatLimit = limit;
            this.strict = strict;
            this.index = index;
        }
    }

    /**
     * Checked by each solver loop before every try; reset sets it false.
     */
    public static boolean stopped = false;
    /**
     * Three threads, so at most three generations run at once; further runs wait in the pool.
     */
    public static ExecutorService executor = Executors.newFixedThreadPool(3);
    /**
     * FIFO queue of pending slots, also the monitor guarding slot writes and getGame's wait.
     */
    public static ArrayList<GameRequest> requests = new ArrayList<>();
    public static Random random = new Random();

    public static String createGame(int dealNum, int dealmax, int cards, boolean strict) {
        return createWinnableGame(dealNum, dealmax, cards, strict);
    }

    public static boolean isStopped() {
        return stopped;
    }

    public static Runnable solverTask = new Runnable() {
        @Override
        public void run() {
            // Without the native library the task returns here, leaving its request queued and the
            // slot marked creating until clearCreatingSlots resets it.
            if (DeviceUtil.getCpuType() == 2) {
                return;
            }
            GameRequest request = null;
            synchronized (requests) {
                if (requests.size() == 0) {
                    return;
                }
                // Removing the oldest request under the lock means each request is taken by
                // exactly one pool thread.
                request = requests.remove(0);
            }

            int tryCount = 0;
            String ret = null;
            while (ret == null && tryCount < 10 && !isStopped()) {
                ++tryCount;
                Log.e("EEEE", "createGame " + tryCount + " , drawCount:" + request.cardCount + ", repeate:" + request.repeatLimit + ", idx:" + request.index);
                // The seed is epoch seconds plus a random 0 to 9999, cast to int; 10 is passed as
                // dealmax.
                ret = createGame((int) ((System.currentTimeMillis() / 1000) + random.nextInt(10000)), 10, request.cardCount, request.strict);
                Log.e("EEEE", "create game ret:" + ret);
                if (ret == null) {
                    continue;
                }
                boolean checkFailed = false;
                // A repeatLimit of 0 or less skips the check. Otherwise a deal with at least
                // repeatLimit NEW markers is rejected, e.g. limit 3 rejects 3 markers and accepts
                // 2; a rejection uses up a try and the loop draws a new seed.
                if (request.repeatLimit > 0) {
                    // Count the "NEW" markers in the solution and compare with the limit
                    int idx = 0;
                    int newCnt = 0;
                    while (true) {
                        idx = ret.indexOf("NEW", idx);
                        if (idx >= 0) {
                            // Stepping past each match keeps the search moving forward and counts
                            // non-overlapping markers.
                            idx += 3;
                            newCnt++;
                            continue;

                        }
                        if (newCnt >= request.repeatLimit) {
                            checkFailed = true;
                            Log.e("EEEE", "wrong game answer");
                        }
                        break;
                    }
                }
                if (checkFailed) {
                    ret = null;
                } else {
                    // The store and notify happen under the lock, which notify requires; notify
                    // wakes one thread waiting in getGame.
                    synchronized (requests) {
                        String key = "savedWinnableGame_" + request.cardCount + "_" + request.repeatLimit + "_" + request.index;
                        Log.e("EEEE", "succ createGame, drawCount:" + request.cardCount + ", repeate:" + request.repeatLimit + ", idx:" + request.index);
                        GameGlobals.storage.putString(key, ret);
                        requests.notify();
                        break;
                    }
                }
            }

            // After ten misses or a stop the slot is written empty rather than left creating, so
            // the next getSavedGame queues it again.
            if (ret == null) {
                synchronized (requests) {
                    String key = "savedWinnableGame_" + request.cardCount + "_" + request.repeatLimit + "_" + request.index;
                    Log.e("EEEE", "failed createGame, drawCount:" + request.cardCount + ", repeate:" + request.repeatLimit + ", idx:" + request.index);
                    GameGlobals.storage.putString(key, "");
                }
            }
        }
    };

    /**
     * Maps suit letters to 1 to 4 in the order C, H, S, D; any other character gives -1.
     */
    public static int suitIndex(char c) {
        switch (c) {
            case 'H':
                return 2;
            case 'D':
                return 4;
            case 'S':
                return 3;
            case 'C':
                return 1;
        }
        return -1;
    }

    /**
     * Maps rank letters to 1 for A through 13 for K, with T for ten; any other character gives -1.
     */
    public static int rankIndex(char c) {
        switch (c) {
            case '9':
                return 9;
            case '8':
                return 8;
            case '7':
                return 7;
            case '6':
                return 6;
            case '5':
                return 5;
            case '4':
                return 4;
            case '3':
                return 3;
            case '2':
                return 2;
            case 'A':
                return 1;
            case 'K':
                return 13;
            case 'Q':
                return 12;
            case 'J':
                return 11;
            case 'T':
                return 10;
        }
        return -1;
    }


    /**
     * Reads rank then suit and returns (suit-1)*13 + rank-1, 0 to 51 for valid cards: AC gives 0,
     * TS gives 2*13+9 = 35, KD gives 51. An unknown letter puts -1 into the sum, giving a negative
     * index or another card's index.
     */
    public static int parseCardIndex(String card) {
        return (suitIndex(card.charAt(1)) - 1) * 13 + rankIndex(card.charAt(0)) - 1;
    }

    /**
     * Each of the five slots still marked creating becomes empty so the next getSavedGame queues
     * it; filled slots are untouched.
     */
    public static void clearCreatingSlots(int drawCount, int drawLimit) {
        String key = "savedWinnableGame_" + drawCount + "_" + drawLimit + "_";
        synchronized (requests) {
            for (int i = 0; i < 5; i++) {
                String saved = GameGlobals.storage.getString(key + i);
                if ("creating".equalsIgnoreCase(saved)) {
                    GameGlobals.storage.putString(key + i, "");
                }
            }
        }
    }

    /**
     * Returns the first filled slot, or null. Empty slots get a background task. Other filled
     * slots and slots already "creating" are left alone. The returned slot is regenerated only
     * when startTask is false. strict is passed on to the requests.
     */
    public static String getSavedGame(int drawCount, int drawLimit, boolean strict, boolean startTask) {
        String key = "savedWinnableGame_" + drawCount + "_" + drawLimit + "_";
        synchronized (requests) {
            String ret = null;
            for (int i = 0; i < 5; i++) {
                String saved = GameGlobals.storage.getString(key + i);
                boolean needStartTask = true;
                // With startTask false and slots "", G1, "creating", G2, null: slots 0 and 4 are
                // queued as empty, slot 1 is returned and requeued, and slots 2 and 3 stay. With
                // startTask true slot 1 stays filled, so the same deal comes back next time.
                if (ret != null || saved == null || saved.length() <= 0 || saved.equalsIgnoreCase("creating")) {
                    if (saved != null && saved.length() != 0) {
                        needStartTask = false;
                    }
                } else {
                    Log.e("EEEE", "getSavedGame from idx:" + i);
                    ret = saved;
                    if (startTask) {
                        needStartTask = false;
                    }
                }

                // Mark the slot as in progress and generate a new game for it in the background
                if (needStartTask) {
                    // The marker is written before queueing, so a later call sees the slot as busy
                    // and does not queue it twice.
                    GameGlobals.storage.putString(key + i, "creating");
                    requests.add(new GameRequest(drawCount, drawLimit, strict, i));
                    executor.execute(solverTask);
                }
            }

            return ret;
        }
    }

    public static String getGame(int waitSeconds, int gameMode, int drawLimit, boolean noFavor) {
        if (drawLimit != 0) {
            // With a draw limit the deal comes from a fixed table: mode 3 selects draw3Deals and
            // any other mode noRecycleDeals.
            String[] games = gameMode == 3 ? StringTable.draw3Deals : StringTable.noRecycleDeals;
            int rand = new Random().nextInt(games.length);
            return games[rand];
        } else {
            // Without a draw limit the preset picker goes first; the cache is consulted only when
            // it returns null, with gameMode used as the draw count in the slot key.
            String game = StringTable.pickRandomGame(gameMode, false);
            if (game != null) {
                return game;
            } else {
                // getSavedGame re-enters this same lock, which Java monitors allow.
                synchronized (requests) {
                    String saved = getSavedGame(gameMode, drawLimit, false, false);
                    if (saved == null) {
                        try {
                            game = StringTable.pickRandomGame(gameMode, true);
                            // With noFavor the second pick is returned even when null, and the
                            // wait is skipped.
                            if (noFavor || game != null) {
                                return game;
                            } else {
                                // wait releases the lock so solver threads can store results. It
                                // waits up to waitSeconds seconds, e.g. 3 gives 3000 ms. A
                                // waitSeconds of 0 waits until notified.
                                requests.wait(waitSeconds * 1000);
                            }
                        } catch (Exception e) {
                        }
                        // Exceptions, including an interrupted wait, are ignored; the slots are
                        // checked once more and the result may still be null.
                        return getSavedGame(gameMode, drawLimit, false, false);
                    }
                    return saved;
                }
            }
        }
    }

    /**
     * Returns the preset at idx: from StringTable.findGame when drawLimit is 0, otherwise from the
     * mode's table; any exception, such as an index out of range, is printed and gives null.
     */
    public static String getPresetGame(int idx, int gameMode, int drawLimit) {
        try {
            if (drawLimit == 0) {
                return StringTable.findGame(idx, gameMode);
            }
            String[] games = gameMode == 3 ? StringTable.draw3Deals : StringTable.noRecycleDeals;
            return games[idx];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void reset(int drawCount, int drawLimit) {
        // Clears stopped so solver loops run again. It also clears stale markers for four fixed
        // combinations, then fills slots for drawCount/drawLimit without consuming any.
        stopped = false;
        clearCreatingSlots(1, 0);
        clearCreatingSlots(3, 0);
        clearCreatingSlots(3, 3);
        clearCreatingSlots(1, 1);
        getSavedGame(drawCount, drawLimit, false, true);
    }
}
