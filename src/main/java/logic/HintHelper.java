/*
 * Holds the state of a run of played hints: the SelectHandler that plays them on message 0, and
 * the active flag. stop ends the run by clearing the flag and the pending message.
 */
package logic;

import app.game.GameGlobals;
import app.solitaire.handlers.SelectHandler;

/**
 * Plays hints one after another through its handler: each found hint is picked up and dropped
 * on its target until no hint is left or the game is over.
 */
public class HintHelper {
    public SelectHandler handler = new SelectHandler();
    public boolean active = false;

    public boolean isActive() {
        return active;
    }

    public void stop() {
        active = false;
        handler.removeMessages(0);
    }

    /**
     * True while a card it played is still travelling to its target.
     */
    public boolean isShowing() {
        // This reads the drag manager's flag, which an animated drop keeps up for its duration.
        return active && GameGlobals.dragManager.animating;
    }
}
