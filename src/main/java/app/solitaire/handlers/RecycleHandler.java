package app.solitaire.handlers;

import android.os.Handler;
import android.os.Message;

import app.game.GameGlobals;

/**
 * Processes pending card sorting steps, one every 100 ms while any remain.
 *
 * @see RecycleHandler#handleMessage
 */
public class RecycleHandler extends Handler {

    /**
     * Processes the next pending step, or waits while the board is busy.
     *
     * @param msg unused
     */
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (!GameGlobals.controller.isBusy()) {
            // When nothing is pending no message is sent, so the loop stops until something sends
            // another.
            if (GameGlobals.undoManager.hasPending()) {
                GameGlobals.undoManager.processNext();
                GameGlobals.recycleHandler.sendEmptyMessageDelayed(0, 100);
            }
        } else {
            // A busy board postpones the step by 100 ms without processing it.
            GameGlobals.recycleHandler.sendEmptyMessageDelayed(0, 100);
        }
    }
}
