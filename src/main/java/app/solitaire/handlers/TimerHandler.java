package app.solitaire.handlers;

import android.os.Handler;
import android.os.Message;

import app.game.GameGlobals;

/**
 * Tries to finish a won game once the board is no longer busy.
 * @see TimerHandler#handleMessage
 */
public class TimerHandler extends Handler {
    /**
     * Try finishing the game, or wait 100 ms while the board is busy.
     *
     * @param msg unused
     */
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // A busy board delays the attempt by 100 ms; the result of tryFinishGame is not used.
        if (GameGlobals.controller.isBusy()) {
            GameGlobals.timerHandler.sendEmptyMessageDelayed(0, 100);
        } else {
            GameGlobals.controller.tryFinishGame();
        }
    }
}
