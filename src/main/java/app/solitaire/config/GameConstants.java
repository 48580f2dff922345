package app.solitaire.config;

/**
 * Timer constants.
 */
public class GameConstants {
    /** Saved time a new round stores: 0 means none, so the clock shows the running time. */
    public static final long initialSavedTime = 0L;
}
