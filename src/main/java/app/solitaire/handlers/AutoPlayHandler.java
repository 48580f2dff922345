package app.solitaire.handlers;

import android.os.Handler;
import android.os.Message;

import com.galnono.android.game.solitaire.GameActivity;

import app.game.GameGlobals;

/**
 * Plays the game out automatically: one message collects cards, the next one
 * finishes and restarts the game. Both wait while the board is busy or the activity is paused.
 */
public class AutoPlayHandler extends Handler {
    /** Phase in which the next message collects cards. */
    private static final int GATHERING_PHASE = 2;
    /** Phase in which the next message finishes the game. */
    private static final int PLAYING_PHASE = 3;

    /** The current phase */
    public int phase = GATHERING_PHASE;

    /** the GameActivity */
    public GameActivity activity;

    /**
     * Creates a new AutoPlayHandler
     * @param activity a reference to the game activity
     */
    public AutoPlayHandler(GameActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // A retry leaves the phase unchanged, so the skipped step runs once the board is idle and
        // the activity resumed.
        if (GameGlobals.controller.isBusy() || activity.isActivityPaused()) {
            GameGlobals.cardAnimator.helper.sendEmptyMessageDelayed(0, 100);
            return;
        }

        if (phase == GATHERING_PHASE) {
            GameGlobals.cardAnimator.collectCards(null);
            // The phase is switched before the next message is sent, so that message finishes the
            // game.
            phase = PLAYING_PHASE;
            GameGlobals.cardAnimator.helper.sendEmptyMessageDelayed(0, 100);
        } else {
            // Reset first so the next cycle starts by collecting again; this branch sends no
            // message itself.
            phase = GATHERING_PHASE;
            GameGlobals.cardAnimator.runWhenDone(new Runnable() {
                public void run() {
                    GameGlobals.controller.newGame(true);
                }
            });
        }
    }
}
