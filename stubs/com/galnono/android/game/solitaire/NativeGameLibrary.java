package com.galnono.android.game.solitaire;

/**
 * Stand-in for the native library `game` (libgame.so) behind NativeSolver's native methods
 * createWinnableGame and solveGame. The library is not part of the project, so nothing is loaded
 * (on Arm and x86 alike) and both methods answer null: no winnable game is made and no solution is
 * found. NativeSolver's callers then take their own fallbacks: the preset winnable deals of
 * StringTable, a random deal, or no solver hint.
 */
public class NativeGameLibrary {
    /** Whether the native library was loaded: never. */
    public static boolean load() {
        return false;
    }

    public static String createWinnableGame(int dealNum, int dealMax, int cards, boolean strict) {
        return null;
    }

    public static String solveGame(int dealNum, int dealMax, byte[] col0, byte[] col1, byte[] col2,
            byte[] col3, byte[] col4, byte[] col5, byte[] col6, byte[] col7, byte[] col8, byte[] col9,
            byte[] col10, byte[] col11, byte[] col12) {
        return null;
    }
}
