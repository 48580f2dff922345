/*
 * Finds and shows hints through three handlers built on the GameActivity. showHint and
 * scheduleHint send message 0 to the timer handler, or to the solver handler for the "solitaire"
 * key with the solver enabled. The hint found is shown by showHint(card, pile) through addHint,
 * which records it and lights the cards. showAllHints sends to the highlight handler instead.
 * clear takes every highlight off GameGlobals.cards and stacks, while stop only cancels pending
 * messages.
 */
package logic;

import android.os.Handler;

import com.galnono.android.game.solitaire.GameActivity;

import java.util.ArrayList;

import app.game.GameGlobals;
import app.solitaire.handlers.HighlightHandler;
import app.solitaire.handlers.HintHandler;
import app.solitaire.handlers.HintTimerHandler;
import game.solitaire.data.GamePrefs;
import model.Card;
import model.Pile;

/**
 * Hints: a hint is found through the game (or, in Klondike with the solver on, through the
 * solver) by the hint handler, and shown by highlighting the card and its target. Pyramid and
 * TriPeaks also show one by themselves after a failed move (auto hint); a long press in Klondike
 * highlights every available move.
 */
public class HintManager {
    public GameActivity activity;
    /** The handler driving the current hint run: timerHandler, or solverHandler in Klondike. */
    public Handler handler;
    public HintTimerHandler timerHandler;
    public HintHandler solverHandler;
    public HighlightHandler highlightHandler;
    /**
     * Holds every hint added since the last clear; refresh lights them all, while hintSource and
     * hintTarget keep only the last one.
     */
    public ArrayList<Card[]> hints = new ArrayList<>();
    public Card hintSource;
    /** The top card of the pile the shown hint moves to; null when that pile is empty. */
    public Card hintTarget;
    /**
     * stop, and clear through it, set this back to 0.
     */
    public int step = 0;

    public HintManager(GameActivity activity) {
        this.activity = activity;
        timerHandler = new HintTimerHandler(activity);
        solverHandler = new HintHandler(activity);
        highlightHandler = new HighlightHandler(activity);
        handler = timerHandler;
    }

    /**
     * Looks for a hint and shows it (the hint button).
     */
    public void showHint() {
        clear();
        // The solver serves only the game key "solitaire" with the solver setting on; every other
        // case uses the timer handler.
        handler = "solitaire".equals(GameActivity.gameKey) && GameGlobals.storage.isSolverEnabled() ? solverHandler : timerHandler;
        // Both handlers' flags are cleared here, while scheduleHint sets hintShown to true. Apart
        // from the handler choice and the delay, that flag is what tells the two requests apart.
        timerHandler.hintShown = false;
        solverHandler.hintShown = false;
        handler.sendEmptyMessage(0);
    }

    /**
     * Auto hint: when it is on (Pyramid and TriPeaks by default), a hint shows delay ms later,
     * without a toast and without counting as a used hint.
     */
    public void scheduleHint(long delay) {
        // The preference counts as off when it is unset.
        if (!GamePrefs.requireInstance().getBoolean("KEY_AUTO_HINT", false)) {
            return;
        }
        // This calls stop, not clear, so highlights already shown stay until the scheduled hint
        // runs.
        stop();
        handler = timerHandler;
        timerHandler.hintShown = true;
        handler.sendEmptyMessageDelayed(0, delay);
    }

    /**
     * Long press: highlights the cards of every available move.
     */
    public void showAllHints() {
        clear();
        highlightHandler.sendEmptyMessage(0);
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    /**
     * Shows the hint found by the hint handler: the card and the target pile light up, and the
     * target blinks.
     */
    public void showHint(Card card, Pile pile) {
        // pile is used on every path, so it must never be null.
        if (card != null) {
            addHint(card, pile.getTopCard());
        }
        // A hint without a card is a stock tap: only the pile lights up.
        if (card == null || pile.isEmpty()) {
            // An empty target pile has no top card to light, so the pile's own view is lit
            // instead.
            pile.view.setHighLight(true);
        }
        GameGlobals.cardAnimator.highlightPile(pile);
    }

    /**
     * Adds one highlighted hint: the card, and the top card of the pile it can go to.
     */
    public void addHint(Card card, Card target) {
        hints.add(new Card[]{card, target});
        hintSource = card;
        hintTarget = target;
        refresh();
    }

    /**
     * True when the card is the one the shown hint moves to a card.
     */
    public boolean hasHintFor(Card card) {
        // A hint onto an empty pile has a null target, so it is not reported here.
        return card != null && card == hintSource && hintTarget != null;
    }

    /**
     * Lights the hints again (after a selection was cleared).
     */
    public void refresh() {
        for (Card[] hint : hints) {
            hint[0].view.setHighLight(true);
            // A null target, from an empty pile, leaves only the card lit.
            if (hint[1] != null) {
                hint[1].view.setHighLight(true);
            }
        }
        if (GameGlobals.highlightView != null) {
            GameGlobals.highlightView.invalidate();
        }
    }

    /**
     * Ends the hint run without touching what is shown.
     */
    public void stop() {
        timerHandler.removeMessages(0);
        solverHandler.removeMessages(0);
        step = 0;
    }

    /**
     * Takes every hint and highlight off the board.
     */
    public void clear() {
        stop();
        highlightHandler.removeMessages(0);
        hints.clear();
        hintSource = null;
        hintTarget = null;
        GameGlobals.cardAnimator.cancelHint();
        // The null checks let clear run before the board's cards and piles exist.
        if (GameGlobals.cards != null) {
            for (Card card : GameGlobals.cards) {
                if (card != null && card.view != null) {
                    card.view.setHighLight(false);
                }
            }
        }
        if (GameGlobals.stacks != null) {
            for (Pile pile : GameGlobals.stacks) {
                if (pile != null && pile.view != null) {
                    pile.view.setHighLight(false);
                }
            }
        }
        if (GameGlobals.highlightView != null) {
            GameGlobals.highlightView.invalidate();
        }
    }

    /**
     * True while the hint's blink is in flight.
     */
    public boolean isFlipping() {
        return GameGlobals.cardAnimator != null && GameGlobals.cardAnimator.hintOnTask != null;
    }

    /**
     * A card in motion is left out of the hint search.
     */
    public boolean isFlipping(Card card) {
        return card.view.isAnimating();
    }
}
