/*
 * Tracks one drag gesture on the board. startDrag records the touch point and the cards from the
 * touched one upward, with their start positions in origins at the same indexes. moveTo shifts
 * them all by the finger's offset, and isMoved tells a tap from a drag. dropTo and dropToAnimated
 * hand the cards to GameGlobals.moveCards, and cancel sends them back. The animating flag stays up
 * for a set time after an animated drop, and reset does not clear it.
 */
package logic;

import java.util.ArrayList;

import app.game.GameGlobals;
import model.Card;
import model.Pile;

/**
 * Carries cards under the finger: a picked card takes the cards lying on it along, they follow
 * the finger, and are either dropped on a pile (through the game's move) or snap back to their
 * own piles.
 */
public class DragManager {
    /** Drags shorter than this (in pixels) count as a tap. */
    public static final float SLOP = 10.0F;

    public ArrayList<Card> cards = new ArrayList<>();
    /**
     * origins.get(i) holds the x and y that cards.get(i) had when it was picked up.
     */
    public ArrayList<float[]> origins = new ArrayList<>();
    public float startX;
    public float startY;
    public boolean dragging = false;
    public boolean moved = false;
    /** True while dropped cards travel to their pile; the board is busy meanwhile. */
    public boolean animating = false;

    public void reset() {
        cards.clear();
        origins.clear();
        dragging = false;
        moved = false;
    }

    /**
     * Picks up the card and every card above it in its pile; (x, y) is the touch point on the
     * card, relative to its top left corner, so the cards keep that grip while they follow.
     */
    public void startDrag(Card card, float x, float y) {
        reset();
        // The start point is in board coordinates: the card's position plus the touch offset
        // within the card.
        startX = card.getX() + x;
        startY = card.getY() + y;
        Pile pile = card.getPile();
        // A card outside any pile is dragged alone.
        if (pile == null) {
            addCard(card, card.getX(), card.getY());
        } else {
            // The loop runs from the touched card to the pile's end, so the touched card comes
            // first and the cards above it follow.
            for (int i = pile.indexOf(card); i < pile.size(); i++) {
                Card c = pile.getCard(i);
                addCard(c, c.getX(), c.getY());
            }
        }
        dragging = true;
    }

    /**
     * Adds one card that lies at (x, y) to the cards carried.
     */
    public void addCard(Card card, float x, float y) {
        cards.add(card);
        origins.add(new float[]{x, y});
        // Each view is brought to the front in order, which keeps the carried cards above
        // everything else and stacked as they were in the pile.
        card.view.bringToFront();
    }

    public boolean isDragging() {
        return dragging && !cards.isEmpty();
    }

    /**
     * True once the finger (at x, y on the board) has left the start point by more than SLOP;
     * it stays true for the rest of the drag.
     */
    public boolean isMoved(float x, float y) {
        // Each axis is tested on its own, so moving 8 px right and 8 px down still counts as a
        // tap.
        if (!moved && (Math.abs(x - startX) > SLOP || Math.abs(y - startY) > SLOP)) {
            moved = true;
        }
        return moved;
    }

    public void moveTo(float x, float y) {
        for (int i = 0; i < cards.size(); i++) {
            // Origin (100, 200), start (110, 215) and the finger at (150, 215) put the card at
            // (140, 200).
            cards.get(i).setX(origins.get(i)[0] + x - startX);
            cards.get(i).setY(origins.get(i)[1] + y - startY);
        }
    }

    public int getCount() {
        return cards.size();
    }

    public Card getFirstCard() {
        return cards.isEmpty() ? null : cards.get(0);
    }

    /**
     * Moves the carried cards onto the pile as one move (scored, counted and recorded for undo).
     * Without a pile they snap back.
     */
    public void dropTo(Pile pile) {
        if (pile == null || cards.isEmpty()) {
            cancel();
            return;
        }
        // The board is recorded before the move, so undo returns to it with the cards in their old
        // piles.
        GameGlobals.undoManager.record();
        // The list is copied because reset empties the carried cards before moveCards runs.
        ArrayList<Card> moving = new ArrayList<>(cards);
        reset();
        GameGlobals.moveCards(moving, pile);
    }

    /**
     * Drops the carried cards on the pile at once, so the caller goes on from the new board; they
     * travel there while the board stays busy for duration ms. Without animate nothing waits.
     */
    public void dropToAnimated(final Pile pile, boolean animate, long duration) {
        if (!animate || cards.isEmpty()) {
            dropTo(pile);
            return;
        }
        animating = true;
        // The first card is taken before dropTo, which empties the list; its view's queue then
        // runs the delayed clearing of the flag.
        Card first = cards.get(0);
        dropTo(pile);
        first.view.postDelayed(new Runnable() {
            @Override
            public void run() {
                animating = false;
            }
        }, duration);
    }

    /**
     * Puts the carried cards back in their piles.
     */
    public void cancel() {
        // The piles are collected first because reset empties the list; each pile is refreshed
        // once, even when several cards came from it.
        ArrayList<Pile> piles = new ArrayList<>();
        for (Card card : cards) {
            if (card.getPile() != null && !piles.contains(card.getPile())) {
                piles.add(card.getPile());
            }
        }
        reset();
        for (Pile pile : piles) {
            pile.refresh();
        }
    }
}
