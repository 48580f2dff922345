package app.solitaire.handlers;

import android.os.Handler;
import android.os.Message;

import com.galnono.android.game.solitaire.GameActivity;

import app.game.GameGlobals;
import model.Move;
import sound.SoundPlayer;
import com.galnono.android.game.solitaire.R;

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
        if (GameGlobals.hintManager.getStep() < 1) {

            if (!GameGlobals.controller.isBusy()) {
                Move m = GameGlobals.game.findHint();

                if (m == null) {
                    // The toast shows only when no hint was found on this run.
                    if (!hintShown) {
                        GameGlobals.showToast(activity.getString(R.string.solitaire_dialog_no_hint_available),
                                activity);
                    }
                    GameGlobals.hintManager.stop();
                } else {
                    // A hint is counted and stored once per run, not on every pass.
                    if (!hintShown) {
                        GameGlobals.sound.play(SoundPlayer.Sound.HINT);
                        hintShown = true;
                        int hints = GameGlobals.storage.getHintCount();
                        GameGlobals.storage.setHintCount(++hints);
                    }
                    GameGlobals.hintManager.showHint(m.getCard(), m.getPile());
                }
                // The step advances only when the board was idle, so a busy board keeps retrying
                // at step 0.
                GameGlobals.hintManager.setStep(GameGlobals.hintManager.getStep() + 1);
            }
            GameGlobals.hintManager.handler.sendEmptyMessageDelayed(0, 100);
        } else {
            hintShown = false;
            GameGlobals.hintManager.setStep(0);
        }
    }
}
