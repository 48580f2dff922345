/*
 * Holds the key and the default value of Pyramid's stock-run setting.
 */
package config;

/**
 * Pyramid's settings: how many times the stock may be run through (1, 3 or 5, chosen in the
 * settings menu), and the settings a loaded Pyramid game applies.
 */
public class GameConstants {
    public static final String KEY_STOCK_RUNS = "KEY_STOCK_RUNS";
    public static final int DEFAULT_STOCK_RUNS = 3;

    /**
     * These are parallel arrays: each key's default sits at the same index in pyramidPrefDefaults.
     */
    public static final String[] pyramidPrefs = {KEY_STOCK_RUNS};
    public static final int[] pyramidPrefDefaults = {DEFAULT_STOCK_RUNS};
}
