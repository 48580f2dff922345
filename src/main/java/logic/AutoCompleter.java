/*
 * Controls auto-complete for the game activity. check sets the button's visibility from
 * GameGlobals.game.canAutoComplete. start sets active and posts message 0 to the CardMoveHandler,
 * which plays the run, and finish, clear or reset end it. While a run is active, check keeps the
 * button hidden and isBusy reports whether any card is still animating.
 */
package logic;

import android.view.View;

import com.galnono.android.game.solitaire.GameActivity;

import app.game.GameGlobals;
import app.solitaire.handlers.CardMoveHandler;
import model.Card;
import model.Pile;

/**
 * Auto-complete: the button that offers it once the game allows it (checked after each move),
 * and the run that plays the remaining cards home through its handler, one move per message.
 */
public class AutoCompleter {
    public GameActivity activity;
    public CardMoveHandler handler = new CardMoveHandler();
    public boolean active = false;

    public AutoCompleter(GameActivity activity) {
        this.activity = activity;
    }

    /**
     * Shows the auto-complete button when the game can be finished automatically (faded in when
     * animate is set), and hides it otherwise.
     */
    public void check(boolean animate) {
        if (!active && GameGlobals.game.canAutoComplete()) {
            // A button that is already visible is left alone, so repeated checks do not restart
            // the fade-in.
            if (activity.autoCompleteButton.getVisibility() != View.VISIBLE) {
                if (animate) {
                    GameGlobals.cardAnimator.showFadeInButton();
                } else {
                    activity.autoCompleteButton.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // This branch is also taken while a run is active, which keeps the button hidden
            // during it.
            activity.autoCompleteButton.clearAnimation();
            activity.autoCompleteButton.setVisibility(View.GONE);
        }
    }

    /**
     * Starts playing the cards home; the button goes away while it runs.
     */
    public void start() {
        // A second start during a run is ignored, which keeps a single chain of messages.
        if (active) {
            return;
        }
        active = true;
        activity.autoCompleteButton.clearAnimation();
        activity.autoCompleteButton.setVisibility(View.GONE);
        handler.reset();
        // Removing any pending message 0 before sending one leaves exactly one queued.
        handler.removeMessages(0);
        handler.sendEmptyMessage(0);
    }

    public boolean isActive() {
        return active;
    }

    /**
     * True while a card moved by the run is still travelling, so the run waits for it.
     */
    public boolean isBusy() {
        if (!active) {
            return false;
        }
        // Every card on the board is checked, not only the ones the run moved.
        for (Card card : GameGlobals.cards) {
            if (card.view.isAnimating()) {
                return true;
            }
        }
        return false;
    }

    /**
     * True before the first move of the round: there is nothing to finish yet.
     */
    public boolean isEmpty() {
        return GameGlobals.stepCounter.getMoves() == 0;
    }

    /**
     * The pile that single-card moves are sought for: the first foundation.
     */
    public Pile getTarget() {
        return GameGlobals.game.getFoundation();
    }

    /**
     * The run found no move left: it stops and the board is recorded.
     */
    public void finish() {
        active = false;
        handler.removeMessages(0);
        GameGlobals.undoManager.save();
    }

    /**
     * Stops a run and takes the button away.
     */
    public void clear() {
        active = false;
        handler.removeMessages(0);
        activity.autoCompleteButton.clearAnimation();
        activity.autoCompleteButton.setVisibility(View.GONE);
    }

    public void reset() {
        clear();
        // Unlike clear, reset also resets the handler's own state.
        handler.reset();
    }
}
