package app.solitaire.handlers;

import android.os.Handler;
import android.os.Message;

import com.galnono.android.game.solitaire.GameActivity;

import app.game.GameGlobals;
import app.game.StringRes;
import model.Move;
import feedback.Feedback;

/**
 * Shows the current hint on the board, step by step.
 *
 * @see HintTimerHandler#handleMessage
 */
public class HintTimerHandler extends Handler {
    /**
     * Denotes whether the hint has already been counted for this run.
     */
    public boolean hintShown = false;

    /**
     * the GameActivity
     */
    public GameActivity activity;

    /**
     * Creates a new HintTimerHandler
     *
     * @param activity the GameActivity
     */
    public HintTimerHandler(GameActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * While the step counter is below one, shows the hint, or a message when none is
     * available, advances the counter and checks again in 100 ms. Otherwise resets the counter.
     *
     * @param msg unused
     */
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // Only step 0 does the work; the next message after the step reaches 1 resets both step
        // and flag.
        if (GameGlobals.flipper.getStep() < 1) {

            if (!GameGlobals.hintManager.isBusy()) {
                Move m = GameGlobals.dialogHost.findHint();

                if (m == null) {
                    // The toast shows only when no hint was found on this run.
                    if (!hintShown) {
                        GameGlobals.showToast(activity.getString(StringRes.solitaire_dialog_no_hint_available),
                                activity);
                    }
                    GameGlobals.flipper.stop();
                } else {
                    // A hint is counted and stored once per run, not on every pass.
                    if (!hintShown) {
                        GameGlobals.scoreManager.onEvent(Feedback.Event.HINT);
                        hintShown = true;
                        int hints = GameGlobals.storage.getHintCount();
                        GameGlobals.storage.setHintCount(++hints);
                    }
                    GameGlobals.flipper.showHint(m.getCard(), m.getDestination());
                }
                // The step advances only when the board was idle, so a busy board keeps retrying
                // at step 0.
                GameGlobals.flipper.setStep(GameGlobals.flipper.getStep() + 1);
            }
            GameGlobals.flipper.handler.sendEmptyMessageDelayed(0, 100);
        } else {
            hintShown = false;
            GameGlobals.flipper.setStep(0);
        }
    }
}
