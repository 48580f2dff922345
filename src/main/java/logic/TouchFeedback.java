/*
 * Keeps track of the one card that carries the select highlight. A pick first clears the previous
 * card, a drag of another card counts as a fresh pick, and every change redraws the shared
 * GameGlobals.highlightView overlay.
 */
package logic;

import com.galnono.android.game.solitaire.GameActivity;

import app.game.GameGlobals;
import model.Card;

/**
 * Shows which card the finger holds: the picked card gets the select highlight, which the
 * activity's highlight overlay draws around it and which follows it while it is dragged.
 */
public class TouchFeedback {
    public Card card;

    public void onPick(GameActivity activity, Card card) {
        onRelease(activity);
        this.card = card;
        card.view.setSelectHighlighted(true);
        GameGlobals.highlightView.invalidate();
    }

    public void onDrag(GameActivity activity, Card card) {
        if (this.card != card) {
            onPick(activity, card);
            return;
        }
        GameGlobals.highlightView.invalidate();
    }

    public void onRelease(GameActivity activity) {
        if (card != null) {
            card.view.setSelectHighlighted(false);
            card = null;
        }
        // Release may run while no overlay exists; pick and drag invalidate it without this check.
        if (GameGlobals.highlightView != null) {
            GameGlobals.highlightView.invalidate();
        }
    }
}
