/*
 * Marks every available move on the board. For each Move from game.getAvailableMoves, it
 * highlights the moving card. When target highlighting is enabled, it also highlights the
 * destination: the pile's top card, or the pile's own view if the pile is empty. This code only
 * sets highlights on and never clears them.
 */
package app.solitaire.handlers;

import android.os.Handler;
import android.os.Message;

import com.galnono.android.game.solitaire.GameActivity;

import java.util.List;

import app.game.GameGlobals;
import model.Move;

/**
 * Highlights the cards of all available moves and, when enabled, their target piles.
 */
public class HighlightHandler extends Handler {
    public GameActivity activity;

    public HighlightHandler(GameActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Highlight all available card moves
     *
     * @param msg unused
     */
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // A busy board makes this message a no-op, and nothing is rescheduled, so another message
        // is needed to highlight later.
        if (!GameGlobals.controller.isBusy()) {
            List<Move> moves;
            // A null or empty move list returns before any highlight is set.
            if ((moves = GameGlobals.game.getAvailableMoves()) == null || moves.size() <= 0)
                return;
            for (Move m : moves) {
                // A move without a card skips this step but still gets its target highlighted
                // below.
                if (m.getCard() != null)
                    m.getCard().view.setHighLight(true);

                // The top card stands in for a non-empty pile. An empty pile has no card, so its
                // own view is highlighted instead.
                if (GameGlobals.game.isTargetHighlightEnabled()) {
                    if (m.getPile().size() > 0)
                        m.getPile().getTopCard().view.setHighLight(true);
                    else {
                        m.getPile().view.setHighLight(true);
                    }
                }
            }
        }
    }

}
