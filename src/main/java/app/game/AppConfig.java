/*
 * Static settings read across the app: raw resource ids of the game lists, feature switches,
 * analytics event names and per-game file paths. Every field is a mutable static, so each must be
 * set before its first reader runs. StringTable reads winnableGamesRaw and winnableDraw3Raw in its
 * static initializer.
 */
package app.game;

/**
 * Build-wide switches and paths. The application class sets the game data resources and the
 * switches at start; GameActivity sets the file paths for the game it shows.
 */
public class AppConfig {
    /** Raw resource ids of the game lists; -1 means the build has none. */
    public static int winnableGamesRaw = -1;
    /**
     * As with winnableGamesRaw, leaving this at -1 keeps StringTable.draw3Deals empty.
     */
    public static int winnableDraw3Raw = -1;
    public static int freecellGamesRes = -1;
    public static int spiderGamesRes = -1;
    public static int pyramidGamesRes = -1;
    public static int triPeaksGamesRes = -1;

    /** One app for all five games: the last game played is restored and the data folder is shared. */
    public static boolean multiGameBuild = false;
    /** A new game can be any of the five games, chosen in NewGameDialog. */
    public static boolean newGameDialogEnabled = false;
    /** Every game uses the solitaire configuration. */
    public static boolean lite = false;
    /** The end dialog shows the difficulty row. */
    public static boolean showDifficulty = false;
    /** FreeCell and Pyramid get the card back page in the theme dialog too. */
    public static boolean cardBacksEnabled = false;

    /** Analytics event names. */
    public static String dealEvent = "deal";
    public static String loseEvent = "lose";

    /** Per-game files: custom background image, background video, custom card back. */
    public static String bgPath;
    public static String videoPath;
    public static String cardBackPath;
}
