package app.solitaire.handlers;

import android.os.Handler;
import android.os.Message;

import app.game.GameGlobals;

/**
 * Clears the selection once the board is idle and, when nothing else runs,
 * starts the automatic finish.
 * @see UpdateHandler#handleMessage
 */
public class UpdateHandler extends Handler {
    /**
     * Ensure the handler next fires only after an interval.
     *
     * @param what the integer type of message to act on
     * @param delay           the length of time to delay
     */
    public void scheduleMessage(int what, long delay) {
        // Removing pending messages first keeps only one queued: calls with 100 then 0 fire once,
        // after 0 ms.
        removeMessages(what);
        sendEmptyMessageDelayed(what, delay);
    }

    /**
     * While the board is busy, tries again in 100 ms.
     *
     * @param msg unused
     */
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Rescheduled through scheduleMessage, so retries never stack up.
        if (GameGlobals.controller.isBusy()) {
            GameGlobals.delayedHandler.scheduleMessage(0, 100);
        } else {

            // clear selections as well
            GameGlobals.game.clearSelection();
            // The settled board goes into the undo history.
            GameGlobals.undoManager.save();

            GameGlobals.timerHandler.sendEmptyMessageDelayed(0, 200);


            // Auto-finish starts only when no automatic moves run and the round is neither finished
            // nor changed.
            if (!GameGlobals.autoCompleter.isActive() && !GameGlobals.controller.isFinished() && !GameGlobals.controller.changed) {
                GameGlobals.controller.scheduleAutoFinish();
                GameGlobals.controller.checkGameOver();
            }
        }
    }
}
