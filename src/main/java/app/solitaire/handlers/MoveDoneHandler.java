package app.solitaire.handlers;

import android.os.Handler;
import android.os.Message;

import com.galnono.android.game.solitaire.GameActivity;

import app.game.GameGlobals;

/**
 * Restores the game from the message arguments and refreshes the activity.
 */
public class MoveDoneHandler extends Handler {
    /**
     * the GameActivity
     */
    public GameActivity activity;

    /**
     * Creates a new MoveDoneHandler
     *
     * @param activity the GameActivity
     */
    public MoveDoneHandler(GameActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Restores the game with the flags from arg1 and arg2, updates the activity
     * and shows the new game dialog when needed.
     */
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Only the value 1 means true; any other arg1 or arg2 counts as false.
        GameGlobals.controller.restoreGame(msg.arg1 == 1, msg.arg2 == 1);
        activity.updateRecycleViews();
        activity.stopTimerOnPause = true;

        // The new game dialog is shown only after the activity was updated.
        if (GameGlobals.controller.changed) {
            activity.onMenuNewGameClick(true);
        }

    }
}
