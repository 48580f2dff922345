/*
 * Runs a one-deck Tri Peaks game over 30 piles: 28 tableau piles in four rows, waste pile 28 and
 * stock pile 29. layout places the rows as three overlapping peaks, deal puts one card on each
 * tableau pile and one on the waste, and doAutoMove turns a card face up once isPeakFree finds
 * both covering piles empty through the peakIndices map. Cards move only to the waste, as
 * canDropOn checks, and calculateMoveScore raises the streak and records each bonus in
 * scoreHistory so an undo can return it. saveState writes the streak and startRound reads it back,
 * while attach and dealStock reset it to 0.
 */
package app.spider;

import android.content.Context;
import android.widget.RelativeLayout;

import com.galnono.android.game.solitaire.GameActivity;

import app.game.GameGlobals;
import model.Card;
import model.Move;
import model.MoveList;
import model.Pile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import com.galnono.android.game.solitaire.R;

/**
 * Tri Peaks solitaire: open tableau cards go to the waste pile when their rank is one above
 * or below the waste pile's top card, and each such move in a row raises the streak bonus.
 */
public class TriPeaksGame extends BaseSolitaireGame {
    // for each of the first 18 piles, the index of the left one of the two piles covering it
    public int[] peakIndices = {3, 5, 7, 9, 10, 12, 13, 15, 16, 18, 19, 20, 21, 22, 23, 24, 25, 26};
    /**
     * Tableau-to-waste moves in a row; calculateMoveScore raises it, and dealStock and resetStreak
     * clear it.
     */
    public int streak = 0;
    /**
     * Bonus amounts, oldest first, one for each scored streak move; undo takes the newest, and the
     * oldest is dropped once the size reaches maxScoreHistory.
     */
    public ArrayList<Integer> scoreHistory = new ArrayList<>();
    /**
     * Static, so every instance shares it; startRound sets it from undoLimit.
     */
    public static int maxScoreHistory;

    /**
     * Deck count, pile count, roles and modes are all set before setup() is called at the end.
     */
    public TriPeaksGame() {
        setDecks(1);
        setPileCount(30);
        setTableauIndexes(0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27);
        setWasteIndexes(28);
        setStockIndex(29);
        setPileModes(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        setup();
    }

    @Override
    public int getStreak() {  // getter for current streak count
        return this.streak;
    }

    @Override
    public void setStreak(int streak) {
        this.streak = streak;
    }

    @Override
    public int getIconRes() {
        return R.drawable.solitaire_tripeaks_logo;
    }  // returns logo for Tri Peaks

    @Override
    public List<Integer> getCollectionCardIds() {  // card indices of the ranks 2 to 10 in each of the four suits
        List<Integer> deckOrder = new ArrayList<>();
        for (int i = 1; i <= 13; i++) {
            if (i != 1 && i != 11 && i != 12 && i != 13) {  // skip cards 1, 11, 12, 13
                // For i = 2 this adds 1, 14, 27 and 40, the same rank's zero-based index in each
                // block of 13.
                deckOrder.add(i - 1);
                deckOrder.add((i + 13) - 1);
                deckOrder.add((i + 26) - 1);
                deckOrder.add((i + 39) - 1);
            }
        }
        return deckOrder;
    }

    @Override
    public void layout(RelativeLayout relativeLayout, boolean landscape, Context context, int topInset, int sideInset) {
        int gap;
        if (!landscape) {
            computeCardSize(relativeLayout, sideInset, 10.5f, 6.0f);
            gap = computeCardSpacing(relativeLayout, sideInset, 10, 11);
        } else {
            computeCardSize(relativeLayout, sideInset, 10.5f, 6.5f);
            gap = computeCardSpacing(relativeLayout, sideInset, 12, 14);
        }

        // Row 0 starts half a card and half a gap right of row 1, so pile 0 sits centred over
        // piles 3 and 4.
        int x = (int) (((relativeLayout.getWidth() / 2) - (Card.CARD_WIDTH * 3.5d)) - (gap * 3));
        // Centres a block 4.75 card heights tall, which in portrait spans the four tableau rows
        // plus the stock row below them.
        int topY = (int) (((relativeLayout.getHeight() - (Card.CARD_HEIGHT * 4.25d)) - (Card.CARD_HEIGHT / 2)) / 2.0d);
        int y = topY;
        for (int i = 0; i < 28; i++) {
            // Each new row starts half a card and half a gap further left and drops three quarters
            // of a card height, so it overlaps the row above.
            if (i == 3) {
                x = (int) ((relativeLayout.getWidth() / 2) - (Card.CARD_WIDTH * 4) - (gap * 3.5d));
                y = (int) (topY + (Card.CARD_HEIGHT * 0.75d));
            } else if (i == 9) {
                x = (int) ((relativeLayout.getWidth() / 2) - (Card.CARD_WIDTH * 4.5d) - (gap * 4));
                y = (int) (topY + (Card.CARD_HEIGHT * 1.5d));
            } else if (i == 18) {
                x = (int) ((relativeLayout.getWidth() / 2) - (Card.CARD_WIDTH * 5) - (gap * 4.5d));
                y = (int) (topY + (Card.CARD_HEIGHT * 2.25d));
            }
            // Piles 5 and 7 take one extra card-plus-gap step, splitting row 1 into the pairs 3-4,
            // 5-6 and 7-8.
            if (i > 3 && i < 9 && (i - 1) % 2 == 0) {
                x += Card.CARD_WIDTH + gap;
            }
            GameGlobals.stacks[i].setX(x);
            GameGlobals.stacks[i].setY(y);
            GameGlobals.stacks[i].view.setImageBitmap(Pile.emptyBitmap);
            if (i < 3) {
                // Three cards and three gaps equal the distance between the starts of the row-1
                // pairs, so each peak stays centred over its pair.
                x += (Card.CARD_WIDTH * 3) + (gap * 3);
            } else {
                x += Card.CARD_WIDTH + gap;
            }
        }
        GameGlobals.stacks[29].setX((relativeLayout.getWidth() / 2) - Card.CARD_WIDTH - gap);
        GameGlobals.stacks[29].setY(GameGlobals.stacks[18].getY() + Card.CARD_HEIGHT + (landscape ? Card.CARD_HEIGHT / 4 : Card.CARD_HEIGHT / 2));
        GameGlobals.stacks[28].setX(GameGlobals.stacks[29].getX() + (gap * 2) + Card.CARD_WIDTH);
        GameGlobals.stacks[28].setY(GameGlobals.stacks[29].getY());
        GameGlobals.stacks[29].setCardSpacing(landscape ? Card.CARD_WIDTH / 7 : (int) (Card.CARD_WIDTH / 5.8f));
        GameGlobals.stacks[28].view.setWhiteHighLight(true);
    }

    @Override
    public MoveList findMagicWandMoves() {
        return null;  // TriPeaks has no magic wand moves
    }

    @Override
    public void startRound(GameActivity activity) {
        super.startRound(activity);
        maxScoreHistory = undoLimit;
        this.streak = GameGlobals.storage.getSavedStreak();
    }

    @Override
    public void attach(GameActivity gameActivity) {
        super.attach(gameActivity);
        // Runs after super.attach, so a loaded game always begins with a streak of 0.
        this.streak = 0;
    }

    @Override
    public void deal() {
        // Each tableau pile gets one card. Only the bottom row, piles 18 to 27, starts face up;
        // the rest are turned by doAutoMove.
        for (int i = 0; i < 28; i++) {
            GameGlobals.moveCardTo(getDeckPile().getTopCard(), GameGlobals.stacks[i], 2);
            if (i > 17) {
                GameGlobals.stacks[i].getTopCard().setFaceUp();
            }
        }
        // One more card starts the waste face up, so canDropOn has a top card to compare with from
        // the first move.
        GameGlobals.moveCardTo(getDeckPile().getTopCard(), getWastePile(), 2);
        getWastePile().getTopCard().setFaceUp();
    }

    @Override
    public boolean canDropOn(Pile pile, Card card) {
        if (pile == getWastePile()) {
            // Ranks wrap between 13 and 1: on a waste top of 13, cards of rank 12 and 1 are
            // accepted; on a top of 5, only ranks 4 and 6.
            return (card.getRank() == 13 && pile.getTopCard().getRank() == 1) || (card.getRank() == 1 && pile.getTopCard().getRank() == 13) || card.getRank() == pile.getTopCard().getRank() + 1 || card.getRank() == pile.getTopCard().getRank() - 1;
        }
        return false;
    }

    // a pile is free once both piles covering it are empty
    public final boolean isPeakFree(Pile pile) {
        // Piles 18 to 27 have no covers and always count as free; a lower pile checks
        // peakIndices[i] and the next pile, so pile 4 checks piles 10 and 11.
        if (pile.getIndex() > 17) {
            return true;
        }
        Pile leftCover = GameGlobals.stacks[this.peakIndices[pile.getIndex()]];
        Pile rightCover = GameGlobals.stacks[this.peakIndices[pile.getIndex()] + 1];
        if (!leftCover.isEmpty() || !rightCover.isEmpty()) {
            return false;
        }
        return true;
    }

    /**
     * Raises the stored best streak to value when value is higher. It never lowers it.
     */
    public final void updateBestStreak(int value) {
        if (value > GameGlobals.storage.getBestStreak()) {
            GameGlobals.storage.setBestStreak(value);
        }
    }

    @Override
    public int calculateMoveScore(ArrayList<Card> cards, int[] from, int[] to, boolean undo) {
        int score = 0;
        // Adds 10 for each position where both arrays hold the same value. to must be at least
        // as long as from.
        for (int i = 0; i < from.length; i++) {
            if (from[i] == to[i]) {
                score += 10;
            }
        }
        // Example: a move from pile 20 to pile 28 with streak 2 makes the streak 3 and the bonus
        // 20, adding 35; a stock draw, with from[0] 29, keeps only the match score.
        if (from[0] >= 28 || to[0] != 28) {
            return score;
        }  // only moves from the tableau to the waste pile earn a streak bonus
        int bonus;
        if (!undo) {
            int newStreak = this.streak + 1;
            this.streak = newStreak;
            updateBestStreak(newStreak);  // keeps the stored best streak up to date
            // Dropping the oldest entry first keeps the list at maxScoreHistory after the add.
            if (this.scoreHistory.size() >= maxScoreHistory) {
                this.scoreHistory.remove(0);
            }
            bonus = (this.streak - 1) * 10;
            this.scoreHistory.add(bonus + 15);
            score += 15 + bonus;
        } else if (this.scoreHistory.size() > 0) {  // undo: returns the last streak bonus
            // Returns bonuses newest first across repeated undos; with an empty history nothing is
            // added and the streak is left as it is.
            score += this.scoreHistory.get(this.scoreHistory.size() - 1);
            this.scoreHistory.remove(this.scoreHistory.size() - 1);
            if (this.streak > 0) {
                this.streak--;
            }
        }
        return score;
    }

    @Override
    public boolean canRedeal() {
        // With only one waste card, redealStock would move that card to the stock and straight
        // back.
        return this.getWastePile().cards.size() >= 2;
    }

    @Override
    public Move findHint() {
        // Takes the first fitting card in pile order 0 to 27, skipping cards hintManager reports
        // as flipping; a stock draw is offered only when no tableau card fits, and null means no
        // move at all.
        for (int i = 0; i < 28; i++) {
            if (!GameGlobals.stacks[i].isEmpty() && GameGlobals.stacks[i].getTopCard().isFaceUp() && !GameGlobals.hintManager.isFlipping(GameGlobals.stacks[i].getTopCard()) && GameGlobals.stacks[i].getTopCard().canMoveTo(getWastePile())) {
                return new Move(GameGlobals.stacks[i].getTopCard(), getWastePile());
            }
        }
        if (getDeckPile().cards.size() > 0) {
            return new Move(getDeckPile().getTopCard(), getWastePile());
        }
        return null;
    }

    @Override
    public List<Move> getAvailableMoves() {
        List<Move> moves = new ArrayList<>();
        for (int i = 0; i < 28; i++) {
            // Unlike findHint, this collects every fitting tableau card and does not skip cards
            // that are mid-flip.
            if (!GameGlobals.stacks[i].isEmpty() && GameGlobals.stacks[i].getTopCard().isFaceUp() && GameGlobals.stacks[i].getTopCard().canMoveTo(getWastePile())) {
                moves.add(new Move(GameGlobals.stacks[i].getTopCard(), getWastePile()));
            }
        }
        if (moves.isEmpty() && getDeckPile().cards.size() > 0) {
            moves.add(new Move(getDeckPile().getTopCard(), getWastePile()));
        }
        return moves;
    }

    @Override
    public void doAutoMove() {
        for (int i = 0; i < 18; i++) {
            // Clearing piles 9 and 10, for example, turns the face-down top card of pile 3.
            if (!GameGlobals.stacks[i].isEmpty() && !GameGlobals.stacks[i].getTopCard().isFaceUp() && isPeakFree(GameGlobals.stacks[i])) {
                GameGlobals.stacks[i].getTopCard().flip();
            }
        }
    }

    @Override
    public boolean canMove(Card card) {
        return card.getPileIndex() != getWastePile().getIndex();
    }

    @Override
    public WinState getStatus() {
        // The flag passed to WinState is false only when stock pile 29 is empty and findHint
        // returns null.
        return new WinState(GameGlobals.stacks[29].size() > 0 || findHint() != null);
    }

    @Override
    public boolean isWon() {
        // Stock and waste contents don't count toward a win; only the tableau piles must be empty.
        for (int i = 0; i <= getLastTableauIndex(); i++) {
            if (!GameGlobals.stacks[i].isEmpty()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void saveState() {
        GameGlobals.storage.setSavedStreak(this.streak);
    }

    @Override
    public void resetStreak() {
        this.streak = 0;
    }

    @Override
    public int dealStock() {
        // Returns the number of cards dealt, 0 or 1; drawing from the stock breaks the run, so the
        // streak goes back to 0.
        if (this.getDeckPile().size() <= 0) {
            return 0;
        }
        GameGlobals.moveCard(this.getDeckPile().getTopCard(), this.getWastePile());
        this.getWastePile().getTopCard().setFaceUp();
        this.streak = 0;
        return 1;
    }

    public void redealStock() {
        if (getWastePile().isEmpty()) {
            return;
        }  // cannot redeal if waste pile is empty
        Collections.shuffle(this.getWastePile().cards);
        // Moves at most 24 cards, for i from 23 down to 0, and stops early if the waste empties;
        // with 30 waste cards, 24 go to the stock and 6 stay.
        for (int i = 23; this.getWastePile().size() > 0 && i >= 0; i--) {
            GameGlobals.moveCardTo(this.getWastePile().getTopCard(), this.getDeckPile(), 2);
        }
        // The waste was not empty, so the stock holds at least one card here, and its top becomes
        // the new waste top.
        GameGlobals.moveCard(this.getDeckPile().getTopCard(), this.getWastePile());
    }

    @Override
    public Pile findDropTarget(Card card) {
        if (card.canMoveTo(getWastePile())) {
            return getWastePile();
        }
        return null;
    }
}
