package app.solitaire.handlers;

import android.os.Handler;
import android.os.Message;

import app.game.GameGlobals;
import sound.SoundPlayer;

/**
 * Deals a new game.
 * @see DealHandler#handleMessage
 */
public class DealHandler extends Handler {


    /**
     * Deals a new game once the board is no longer busy; until then tries again every 100 ms.
     * @param msg unused
     */
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // The old game is marked as not in progress before a new deal replaces it.
        if (!GameGlobals.controller.isBusy()) {
            GameGlobals.storage.setDealPending(false);
            GameGlobals.game.newDeal();
            GameGlobals.sound.play(SoundPlayer.Sound.DEAL_CARDS);
            GameGlobals.delayedHandler.scheduleMessage(0, 100);
            GameGlobals.controller.updateUi();
        } else {
            // Pending messages are removed first so repeated busy calls keep at most one retry
            // queued.
            GameGlobals.dealHandler.removeMessages(0);
            GameGlobals.dealHandler.sendEmptyMessageDelayed(0, 100);
        }
    }
}
