/*
 * Fills the base game's hooks for FreeCell. The constructor fixes the pile roles, layout places
 * the piles and deal spreads the deck. canDropOn is the single move rule, used by getStatus and
 * the auto-move search. doAutoMove repeats findSafeFoundationMove until none is left, and each
 * move changes the foundations the next search inspects. calculateMoveScore prices moves by pile
 * roles.
 */
package rules;

import android.content.Context;
import android.widget.RelativeLayout;

import com.galnono.android.game.solitaire.R;

import app.game.GameGlobals;
import app.spider.BaseSolitaireGame;

import model.Card;
import model.Move;
import model.Pile;

import java.util.ArrayList;

/**
 * FreeCell: the 52 cards are dealt face up across 8 columns (7, 7, 7, 7, 6, 6, 6, 6) in the deal
 * string's order; columns build down in alternating colours, any card may go to an empty column
 * or a free cell, and 4 foundations build up by suit from the ace. A run moves as one when the
 * free cells and empty columns could carry it card by card: (free cells + 1) x 2^(empty
 * columns). Piles: columns 0-7, free cells 8-11, foundations 12-15.
 */
public class FreeCellGame extends BaseSolitaireGame {
    public FreeCellGame() {
        setDecks(1);
        setPileCount(16);
        setTableauIndexes(0, 1, 2, 3, 4, 5, 6, 7);
        setReserveIndexes(8, 9, 10, 11);
        setFoundationIndexes(12, 13, 14, 15);
        setSuitRule(SuitRule.ALTERNATE_COLOR);
    }

    @Override
    public int getIconRes() {
        return R.drawable.solitaire_freecell_logo;
    }

    @Override
    public void layout(RelativeLayout layout, boolean landscape, Context context, int topInset, int sideInset) {
        this.landscape = landscape;
        computeCardSize(layout, sideInset, 8.6F, landscape ? 6.5F : 6.0F);
        int gap = computeCardSpacing(layout, sideInset, 8, 9);
        // Centres the columns: width 1000, CARD_WIDTH 110 and gap 10 leave (1000 - 880 - 70) / 2 =
        // 25 on the left.
        int left = (layout.getWidth() - 8 * Card.CARD_WIDTH - 7 * gap) / 2;
        for (int i = 0; i < 8; i++) {
            int x = left + i * (Card.CARD_WIDTH + gap);
            GameGlobals.stacks[i].setX(x);
            // Columns start one card height plus a quarter below the top row.
            GameGlobals.stacks[i].setY(topInset + Card.CARD_HEIGHT + Card.CARD_HEIGHT / 4);
            // Free cells take the left half of the top row, foundations the right half.
            GameGlobals.stacks[8 + i].setX(x);
            GameGlobals.stacks[8 + i].setY(topInset);
        }
    }

    @Override
    public boolean hasStockArea() {
        return false;
    }

    /** Card k of the deck goes to column k % 8, all face up. */
    @Override
    public void deal() {
        Pile deck = getDeck();
        // The loop ends only as moveCardTo takes each top card out of the deck. For 52 cards k
        // runs 0..51, so columns 0-3 get 7 cards and columns 4-7 get 6.
        for (int k = 0; deck.size() > 0; k++) {
            Card card = deck.getTopCard();
            GameGlobals.moveCardTo(card, GameGlobals.stacks[k % 8], 2);
            if (!card.isFaceUp()) {
                card.flip();
            }
        }
    }

    /** Play goes on while any card can move anywhere. */
    @Override
    public WinState getStatus() {
        for (Card card : getMovableCards()) {
            for (Pile pile : getTargetOrder()) {
                // A card's own pile is skipped, and the first legal drop found ends the search.
                if (pile != card.getPile() && canDropOn(pile, card)) {
                    return new WinState(true);
                }
            }
        }
        return new WinState(false);
    }

    /** Auto-finish once every column descends in alternating colours from its bottom card. */
    @Override
    public boolean canAutoComplete() {
        for (int i : tableauIndexes) {
            Pile pile = GameGlobals.stacks[i];
            if (!pile.isEmpty() && !isValidRun(pile, 0, SuitRule.ALTERNATE_COLOR)) {
                return false;
            }
        }
        // A won board never reports auto-complete.
        return !isWon();
    }

    /** How many cards can move at once onto target. */
    public int getMaxMoveCount(Pile target) {
        int freeCells = 0;
        for (int i : reserveIndexes) {
            if (GameGlobals.stacks[i].isEmpty()) {
                freeCells++;
            }
        }
        int emptyColumns = 0;
        for (int i : tableauIndexes) {
            // The target column is not counted, since it is the one being filled. Example: 2 free
            // cells and 1 other empty column give (2 + 1) << 1 = 6 cards.
            if (GameGlobals.stacks[i].isEmpty() && GameGlobals.stacks[i] != target) {
                emptyColumns++;
            }
        }
        return (freeCells + 1) << emptyColumns;
    }

    @Override
    public boolean canDropOn(Pile pile, Card card) {
        int index = pile.getIndex();
        Pile from = card.getPile();
        // count is the run from this card to the top: the card at position 3 of a 6-card pile
        // carries 3 cards, and a card in no pile counts as 1.
        int count = from == null ? 1 : from.size() - card.getCardIndex();
        if (isFoundation(index)) {
            // Foundations and free cells take one card at a time.
            return count == 1 && acceptsOnFoundation(pile, card);
        }
        if (isReserve(index)) {
            return count == 1 && pile.isEmpty();
        }
        if (isTableau(index)) {
            return count <= getMaxMoveCount(pile) && canStackOn(pile, card, SuitRule.ALTERNATE_COLOR, SortOrder.DESCENDING);
        }
        return false;
    }

    /** With the auto-move setting on, cards no column still needs go to the foundations. */
    @Override
    public void doAutoMove() {
        if (!GameGlobals.storage.isAutoMoveCard()) {
            return;
        }
        Move move;
        // Each move changes the foundation tops that the next search reads, so the loop ends when
        // no safe move remains.
        while ((move = findSafeFoundationMove()) != null) {
            GameGlobals.moveCardTo(move.getCard(), move.getPile(), 0);
        }
    }

    /** A foundation move of a card no column still needs: a low card, or one whose two
     * opposite-colour cards of the rank below are already on foundations. */
    public Move findSafeFoundationMove() {
        Move move = findFoundationMove();
        if (move == null) {
            return null;
        }
        Card card = move.getCard();
        int ready = 0;
        for (int i : foundationIndexes) {
            Pile pile = GameGlobals.stacks[i];
            // Example: a red 5 is safe once two foundations are topped by black cards of rank 4 or
            // more; cards of rank 2 or less are always safe.
            if (!pile.isEmpty() && isRed(pile.getTopCard()) != isRed(card) && pile.getTopCard().getRank() >= card.getRank() - 1) {
                ready++;
            }
        }
        return card.getRank() <= 2 || ready >= 2 ? move : null;
    }

    /** 10 per card onto a foundation, the same taken back when it leaves one. */
    @Override
    public int calculateMoveScore(ArrayList<Card> cards, int[] from, int[] to, boolean undo) {
        int score = 0;
        // from[i] and to[i] are the pile indexes of one card's move. Example: two cards from a
        // column to a foundation give 20, one from a foundation to a free cell gives -10, and
        // foundation to foundation gives 0.
        for (int i = 0; i < from.length && i < to.length; i++) {
            if (isFoundation(to[i]) && !isFoundation(from[i])) {
                score += 10;
            } else if (isFoundation(from[i]) && !isFoundation(to[i])) {
                score -= 10;
            }
        }
        return score;
    }
}
