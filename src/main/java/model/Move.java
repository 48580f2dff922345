/*
 * An immutable pairing of a card with the pile it goes to. The pile-only constructor passes a null
 * card, so getCard must be checked before use, and getPileIndex gives -1 for a null pile.
 */
package model;

/**
 * A card and the pile it goes to. A move without a card stands for the pile alone, e.g. a tap on
 * the stock.
 */
public class Move {
    private final Card card;
    private final Pile pile;

    public Move(Card card, Pile pile) {
        this.card = card;
        this.pile = pile;
    }

    public Move(Pile pile) {
        this(null, pile);
    }

    /**
     * The card moved, or null for a pile-only move.
     */
    public Card getCard() {
        return this.card;
    }

    public Pile getPile() {
        return this.pile;
    }

    /**
     * The index of the pile, or -1 without one.
     */
    public int getPileIndex() {
        return this.pile == null ? -1 : this.pile.getIndex();
    }
}
