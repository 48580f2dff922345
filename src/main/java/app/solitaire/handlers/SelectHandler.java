package app.solitaire.handlers;

import android.os.Handler;
import android.os.Message;

import app.game.GameGlobals;
import model.Move;

/**
 * Plays hints one by one: picks up the hinted card and drops it on its target,
 * then clears the selection on the next message.
 */
public class SelectHandler extends Handler {
    /**
     * Whether a hinted move was just made and its selection still has to be cleared.
     */
    public boolean selecting = false;

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // A busy board delays the next step by 20 ms without changing the selecting flag.
        if (GameGlobals.controller.isBusy()) {
            GameGlobals.hintHelper.handler.sendEmptyMessageDelayed(0, 20);
        } else if (selecting) {
            // The hinted move from the last message is cleared before the next hint is looked for.
            GameGlobals.game.clearSelection();
            selecting = false;
            GameGlobals.hintHelper.handler.sendEmptyMessageDelayed(0, 20);
        } else {
            if (GameGlobals.hintHelper.isActive()) {

                Move m;
                // Stops when no hint is left or the game is over, so play never continues past the
                // end.
                if ((m = GameGlobals.game.findHint()) != null && !GameGlobals.game.isGameOver()) {
                    GameGlobals.dragManager.reset();
                    // The dragManager is reset first so the pick up starts from a clean state.
                    GameGlobals.dragManager.startDrag(m.getCard(), 0, 0);
                    GameGlobals.dragManager.dropTo(m.getPile());
                    selecting = true;
                    GameGlobals.hintHelper.handler.sendEmptyMessageDelayed(0, 100);
                } else {
                    GameGlobals.hintHelper.stop();
                }
            }
        }
    }
}
