/*
 * Implements Spider solitaire on 23 piles held in GameGlobals.stacks: ten tableau piles (0–9),
 * eight foundations (10–17) and five reserve rows (18–22). deal fills the tableau and reserves
 * from two decks, dealStock spreads one reserve row across the tableau, and doAutoMove lifts each
 * finished king-to-ace same-family run onto the next empty foundation. The hint, drop-target and
 * magic-wand searches read pile contents directly from GameGlobals.stacks by index.
 * applyDifficulty turns the stored suit-count setting into a suit map and runs from both layout
 * and deal.
 */
package app.spider;

import android.content.Context;
import android.widget.RelativeLayout;

import app.game.GameGlobals;
import model.Card;
import model.Move;
import model.MoveList;
import model.Pile;

import java.util.ArrayList;
import java.util.List;
import com.galnono.android.game.solitaire.R;

public class SpiderGame extends BaseSolitaireGame {
    public SpiderGame() {
        setDecks(2);
        // 23 is 10 tableau plus 8 foundations plus 5 reserves; most methods below hard-code these
        // index ranges instead of reading the index arrays.
        setPileCount(23);
        setTableauIndexes(0, 1, 2, 3, 4, 5, 6, 7, 8, 9);
        setFoundationIndexes(10, 11, 12, 13, 14, 15, 16, 17);
        setReserveIndexes(18, 19, 20, 21, 22);
        setSuitRule(SuitRule.SAME_FAMILY);
    }

    @Override
    public int getIconRes() {
        return R.drawable.solitaire_spider_logo;
    }

    @Override
    public void layout(RelativeLayout relativeLayout, boolean landscape, Context context, int top, int left) {
        layoutStacks(relativeLayout, left, landscape, 10.8F, 21.0F);
        int cardGap;
        int stackX;
        if (!landscape) {
            int gap = computeCardSpacing(relativeLayout, left, 10, 11);
            // Reserves start 3.5 card widths left of the right margin and overlap by half a card,
            // so the fifth sits two widths further right and its right edge lands half a card
            // inside the margin.
            int rightEdge = relativeLayout.getWidth() - left;
            rightEdge -= Card.CARD_WIDTH;
            rightEdge -= Card.CARD_WIDTH * 5 / 2;
            for (int i = 0; i < 5; i++) {
                GameGlobals.stacks[i + 18].setX(rightEdge + Card.CARD_WIDTH * i / 2);
                // This is the portrait branch, so the divisor is 1.3 here; reserves and
                // foundations share this row.
                GameGlobals.stacks[i + 18].view.setY(Card.CARD_WIDTH / (landscape ? 4F : 1.3F) + 1.0F + top);
                GameGlobals.stacks[i + 18].view.setImageBitmap(Pile.emptyBitmap);
            }

            for (int i = 0; i < 8; i++) {
                GameGlobals.stacks[i + 10].setX(Card.CARD_WIDTH / 2 + left + Card.CARD_WIDTH * i / 2);
                GameGlobals.stacks[i + 10].view.setY(Card.CARD_WIDTH / (landscape ? 4F : 1.3F) + 1.0F + top);
                GameGlobals.stacks[i + 10].view.setImageBitmap(Pile.emptyBitmap);
            }

            // Ten piles with nine gaps are 10 widths plus 9 gaps wide, so half of that is
            // subtracted from the centre. Example: width 1080, CARD_WIDTH 90, gap 10 gives
            // 540-450-45=45, and the last pile ends at 45+9*100+90=1035, leaving 45 on each side.
            stackX = relativeLayout.getWidth() / 2 - Card.CARD_WIDTH * 5 - gap * 4 - gap / 2;

            for (int i = 0; i < 10; i++) {
                GameGlobals.stacks[i].setX(stackX + gap * i + Card.CARD_WIDTH * i);
                // Tableau piles go below the reserve row, so pile 18 must already be positioned.
                GameGlobals.stacks[i].setY(GameGlobals.stacks[18].getY() + Card.CARD_STEP_Y + (landscape ? Card.CARD_WIDTH / 4 : Card.CARD_WIDTH / 2) + 1.0F);
            }

        } else {
            cardGap = computeCardSpacing(relativeLayout, left, 17, 30);
            // In landscape, 7.5 widths and 5 gaps are taken off the centre, leaving room on the
            // right for the foundation and reserve columns; each pile is also shifted by one extra
            // gap.
            stackX = (int) (relativeLayout.getWidth() / 2 - 7.5 * Card.CARD_WIDTH - cardGap * 5);

            for (int i = 0; i < 10; i++) {
                GameGlobals.stacks[i].setX(stackX + cardGap + cardGap * i + Card.CARD_WIDTH * i);
                GameGlobals.stacks[i].setY(top);
            }

            // Foundations and reserves share a column starting 7 gaps right of pile 9, with
            // reserves one and a half card steps lower.
            stackX = (int) GameGlobals.stacks[9].getX() + Card.CARD_WIDTH + cardGap * 7;

            for (int i = 0; i < 5; i++) {
                GameGlobals.stacks[i + 18].setX(stackX + Card.CARD_WIDTH * i / 2);
                GameGlobals.stacks[i + 18].view.setY(top + Card.CARD_STEP_Y + Card.CARD_STEP_Y / 2);
                GameGlobals.stacks[i + 18].view.setImageBitmap(Pile.emptyBitmap);
            }

            for (int i = 0; i < 8; i++) {
                GameGlobals.stacks[i + 10].setX(stackX + Card.CARD_WIDTH * i / 2);
                GameGlobals.stacks[i + 10].view.setY(top);
                GameGlobals.stacks[i + 10].view.setImageBitmap(Pile.emptyBitmap);
            }

        }
        // Reapplies the suit map after positioning so card faces match the current suit setting.
        applyDifficulty();
    }

    @Override
    public List<Integer> getCollectionCardIds() {
        List<Integer> cardOrder = new ArrayList<Integer>();

        // Ranks 1, 10, 11 and 12 are skipped, so ranks 2–9 and 13 each add one id per suit block
        // of 13, for 36 ids. Example: rank 2 adds 1, 14, 27 and 40.
        for (int i = 1; i <= 13; i++) {
            if (i == 1 || i == 10 || i == 11 || i == 12) {
                continue;
            }
            cardOrder.add(i - 1);
            cardOrder.add(i + 13 - 1);
            cardOrder.add(i + 26 - 1);
            cardOrder.add(i + 39 - 1);
        }

        return cardOrder;
    }

    @Override
    public void doAutoMove() {
        super.doAutoMove();
        for (int i = 0; i < 10; i++) {
            int j;
            Pile pStack = GameGlobals.stacks[i];
            // Only a pile whose top card is an ace can end in a complete king-to-ace run.
            if (!pStack.isEmpty() && pStack.getTopCard().getRank() == 1) {
                // The j != -1 check stops the scan when the pile reports no face-up card.
                for (j = pStack.getFirstFaceUpIndex(); j < pStack.size() && j != -1; j++) {
                    // A king that starts a valid same-family run down to the top ace marks a
                    // complete 13-card sequence.
                    if (pStack.getCard(j).getRank() == 13 && isValidRun(pStack, j, SuitRule.SAME_FAMILY)) {
                        // first empty foundation pile
                        Pile pTarget;
                        // Walks foundations upward by pile index from 10 until it reaches an empty
                        // one.
                        for (pTarget = GameGlobals.stacks[10]; !pTarget.isEmpty(); pTarget = GameGlobals.stacks[1 + pTarget.getIndex()]);
                        ArrayList<Card> cardsMoved = new ArrayList<Card>();
                        ArrayList<Pile> stacksMovedFrom = new ArrayList<Pile>();
                        while (j < pStack.size()) {
                            cardsMoved.add(pStack.getCard(j));
                            stacksMovedFrom.add(pStack);
                            j++;
                        }

                        // The undo record gets the cards and their source pile before moveCardsTo
                        // relocates them.
                        GameGlobals.undoManager.moveCards(cardsMoved, stacksMovedFrom);
                        GameGlobals.moveCardsTo(cardsMoved, pTarget, 2);

                        // Removing the run can expose a face-down card, which is turned face up
                        // here.
                        if (!pStack.isEmpty() && !pStack.getTopCard().isFaceUp()) {
                            pStack.getTopCard().flip();
                        }

                        // Each completed run scores 200, and break moves on to the next pile after
                        // one removal.
                        GameGlobals.stepCounter.addScore(200);
                        break;
                    }
                }

            }
        }
    }

    @Override
    public Move findHint() {
        // First pass looks for a move that completes a sequence: a valid run ending in an ace goes
        // onto a pile whose face-up tail is a same-suit run from the next rank up to a king.
        for (int i = 0; i < 10; i++) {
            Pile tmpStack = GameGlobals.stacks[i];
            if (!tmpStack.isEmpty() && tmpStack.getTopCard().getRank() == 1) {
                for (int j = tmpStack.getFirstFaceUpIndex(); j < tmpStack.size(); j++) {
                    Card tmpCard = tmpStack.getCard(j);
                    if (!GameGlobals.hintManager.isFlipping(tmpCard) && isValidRun(tmpStack, j, SuitRule.SAME_FAMILY)) {
                        for (int k = 0; k < 10; k++) {
                            Pile stackTo = GameGlobals.stacks[k];
                            // The test after canMoveTo skips moving a run off a card it already
                            // follows in rank unless the target top has the same suit. The nested
                            // test then requires the target to hold ranks rank+1 through 13 of
                            // that suit.
                            if (i != k && !stackTo.isEmpty() && tmpCard.canMoveTo(stackTo) && (j <= 0 || !tmpStack.getCard(j - 1).isFaceUp() || tmpStack.getCard(j - 1).getRank() != tmpCard.getRank() + 1 || stackTo.getTopCard().getSuit() == tmpCard.getSuit()))
                                if (tmpCard.getSuit() == stackTo.getTopCard().getSuit() && isRunFrom(stackTo, 1 + tmpCard.getRank(), tmpCard.getSuit())) {
                                    return new Move(tmpCard, stackTo);
                                }
                        }

                    }
                }

            }
        }

        // Second pass offers the first valid run in any tableau pile for which findDestinationPile
        // finds a target, skipping matched placements.
        for (int i = 0; i < 10; i++) {
            Pile tmpStack = GameGlobals.stacks[i];
            if (!tmpStack.isEmpty()) {
                for (int j = tmpStack.getFirstFaceUpIndex(); j < tmpStack.size(); j++) {
                    Card tmpCard = tmpStack.getCard(j);
                    if (!GameGlobals.hintManager.isFlipping(tmpCard) && isValidRun(tmpStack, j, SuitRule.SAME_FAMILY)) {
                        Pile stackTo = findDestinationPile(tmpCard, true);
                        if (stackTo != null) {
                            return new Move(tmpCard, stackTo);
                        }
                    }
                }

            }
        }

        // Last resort is a single-pile Move for the last non-empty pile in reserveIndexes. Null is
        // returned only if every one of them is empty.
        for (int i = -1 + reserveIndexes.length; i >= 0; i--) {
            Pile fromPile = GameGlobals.stacks[reserveIndexes[i]];
            if (fromPile.size() > 0) {
                return new Move(fromPile);
            }
        }
        return null;
    }

    @Override
    public boolean isWon() {
        // Won only when all eight foundations hold exactly 13 cards.
        for (int i = 0; i < 8; i++) {
            if (GameGlobals.stacks[i + 10].size() != 13) {
                return false;
            }
        }
        return true;
    }

    /**
     * Scans the tableau piles to the right of the card's pile first, then wraps to those on its
     * left. The first acceptable pile is kept, a same-suit top replaces a different-suit
     * candidate, and a pile whose face-up tail holds a movable king of the card's suit is returned
     * at once. ignoreMatchedCards adds the conflictsWith filter. Empty piles are tried only when
     * no non-empty pile accepts the card.
     */
    public final Pile findDestinationPile(Card movedCard, boolean ignoreMatchedCards) {
        Pile tmpStack;
        Pile stackTo = null;
        Card prevCard = null;

        if (movedCard.getCardIndex() <= 0) {
            prevCard = null;
        } else {
            prevCard = movedCard.getPile().getCard(movedCard.getCardIndex() - 1);
        }
        for (int i = 1 + movedCard.getPileIndex(); i < 10; i++) {
            tmpStack = GameGlobals.stacks[i];

            // Once a candidate exists, later piles qualify only if their top card shares the moved
            // card's suit.
            if (movedCard.getPileIndex() != i && !tmpStack.isEmpty() && movedCard.canMoveTo(tmpStack) && (
                    !ignoreMatchedCards || !conflictsWith(movedCard, tmpStack, ValueRule.SAME_VALUE_AND_FAMILY)
            ) && (
                    stackTo == null || tmpStack.getTopCard().getSuit() == movedCard.getSuit()
            )) {

                if (stackTo == null) {
                    stackTo = tmpStack;
                }

                // Walks the target's face-up cards from the top down; reaching a face-down card
                // ends the search.
                for (int j = -1 + tmpStack.cards.size(); j >= 0; j--) {
                    Card tmpCard = tmpStack.cards.get(j);
                    if (!tmpCard.isFaceUp()) {
                        break;
                    }

                    // A movable same-suit king means dropping here extends a run that starts at a
                    // king.
                    if (tmpCard.getRank() == 13 && canMove(tmpCard) && tmpCard.getSuit() == movedCard.getSuit()) {
                        return tmpStack;
                    }
                }

                // Upgrades the candidate only when the current one has a different suit and this
                // one matches.
                if (tmpStack.getTopCard().getSuit() == movedCard.getSuit() && movedCard.getSuit() != stackTo.getTopCard().getSuit()) {
                    stackTo = tmpStack;
                }
            }
        }

        // Same checks as the loop above, applied to piles left of the card's own pile.
        for (int i = 0; i < movedCard.getPileIndex(); i++) {
            tmpStack = GameGlobals.stacks[i];
            if (movedCard.getPileIndex() != i && !tmpStack.isEmpty() && movedCard.canMoveTo(tmpStack) && (
                    !ignoreMatchedCards || !conflictsWith(movedCard, tmpStack, ValueRule.SAME_VALUE_AND_FAMILY)
            ) && (
                    stackTo == null || tmpStack.getTopCard().getSuit() == movedCard.getSuit()
            )) {

                if (stackTo == null) {
                    stackTo = tmpStack;
                }

                for (int j = -1 + tmpStack.cards.size(); j >= 0; j--) {
                    Card tmpCard = tmpStack.cards.get(j);
                    if (!tmpCard.isFaceUp()) {
                        break;
                    }

                    if (tmpCard.getRank() == 13 && canMove(tmpCard) && tmpCard.getSuit() == movedCard.getSuit()) {
                        return tmpStack;
                    }
                }

                if (tmpStack.getTopCard().getSuit() == movedCard.getSuit() && movedCard.getSuit() != stackTo.getTopCard().getSuit()) {
                    stackTo = tmpStack;
                }
            }
        }

        if (stackTo != null) {
            return stackTo;
        }

        // Fallback: the lowest-index empty tableau pile that accepts the card.
        for (int i = 0; i < 10; i++) {
            if (GameGlobals.stacks[i].isEmpty() && movedCard.canMoveTo(GameGlobals.stacks[i])) {
                return GameGlobals.stacks[i];
            }
        }

        return null;
    }

    public final void applyDifficulty() {
        // Settings other than "1", "2" and "4" leave the suit map unchanged.
        switch (GameGlobals.storage.getSpiderSuits()) {
            case "1":
                setSuitMap(3, 3, 3, 3);
                break;
            case "2":
                setSuitMap(2, 3, 2, 3);
                break;
            case "4":
                setSuitMap(1, 2, 3, 4);
                break;
        }

        // Every card view is refreshed so faces follow the new suit map.
        for (Card card : GameGlobals.cards) {
            card.updateView();
        }
        Card.reloadAll();
    }

    /**
     * Search order: face-up cards in startPileIndex, then face-up cards in the other tableau
     * piles, then face-down tableau cards, then any reserve card. A suit of -1 matches any suit;
     * null means no card of that rank exists in those piles.
     */
    public final Card findCardByRank(int rank, int startPileIndex, int suit) {
        if (startPileIndex <= this.getLastTableauIndex() && !GameGlobals.stacks[startPileIndex].isEmpty()) {

            for (Card tmpCard : GameGlobals.stacks[startPileIndex].cards) {
                if (tmpCard.isFaceUp() && tmpCard.getRank() == rank && (-1 == suit || tmpCard.getSuit() == suit)) {
                    return tmpCard;
                }
            }

        }

        for (int i = 0; i <= 9; i++) {
            if (i != startPileIndex && !GameGlobals.stacks[i].isEmpty()) {

                for (Card tmpCard : GameGlobals.stacks[i].cards) {
                    if (tmpCard.isFaceUp() && tmpCard.getRank() == rank && (-1 == suit || tmpCard.getSuit() == suit)) {
                        return tmpCard;
                    }
                }

            }
        }

        for (int i = 0; i <= 9; i++) {
            if (!GameGlobals.stacks[i].isEmpty()) {

                for (Card tmpCard : GameGlobals.stacks[i].cards) {
                    if (!tmpCard.isFaceUp() && tmpCard.getRank() == rank && (-1 == suit || tmpCard.getSuit() == suit)) {
                        return tmpCard;
                    }
                }

            }
        }

        for (int i = 18; i <= 22; i++) {
            if (!GameGlobals.stacks[i].isEmpty()) {
                for (Card tmpCard : GameGlobals.stacks[i].cards) {
                    if (tmpCard.getRank() == rank && (-1 == suit || tmpCard.getSuit() == suit)) {
                        return tmpCard;
                    }
                }
            }
        }

        return null;
    }

    public final boolean isRunFrom(Pile pile, int rank, int suit) {
        // A run from rank up to king needs 14 - rank cards; for example, rank 2 needs at least 12.
        if (pile.size() < 13 - rank + 1) {
            return false;
        }

        // Reads upward from the top card, expecting rank, rank+1 and so on in one suit, all face
        // up; reaching a king ends the run successfully.
        for (int i = -1 + pile.size(); i >= 0; i--) {
            Card card = pile.getCard(i);
            if (!card.isFaceUp() || card.getRank() != rank || card.getSuit() != suit) {
                return false;
            }
            if (card.getRank() == 13) {
                return true;
            }

            rank++;
        }

        return true;
    }

    @Override
    public boolean canMove(Card card) {
        // Only tableau cards that start a valid same-family run up to the pile top can be picked
        // up.
        return card.getPileIndex() < 10 && GameGlobals.game.isValidRun(card.getPile(), card.getCardIndex(), SuitRule.SAME_FAMILY);
    }

    @Override
    public int calculateMoveScore(ArrayList<Card> cards, int[] oldIndex, int[] newIndex, boolean undo) {
        int score = 0;
        boolean movedToFoundation = false;


        for (int i = 0; i < oldIndex.length; i++) {
            int oldPile = oldIndex[i];
            int newPile = newIndex[i];

            // Each entry whose pile index is unchanged adds 25.
            if (oldPile == newPile) {
                score += 25;
            }

            // The 200 bonus is counted once per call however many cards land on foundations, so
            // moving a 13-card run scores 200, not 2600.
            if (!movedToFoundation && newPile >= 10 && newPile < 18) {
                movedToFoundation = true;
                score += 200;
            }
        }

        return score;
    }

    @Override
    public MoveList findMagicWandMoves() {
        MoveList moves = new MoveList();
        int startPile = 0;
        int suit = -1;

        // first empty foundation pile
        Pile foundationStack;
        // Same upward walk as in doAutoMove to the first empty foundation.
        for (foundationStack = GameGlobals.stacks[10]; !foundationStack.isEmpty(); foundationStack = GameGlobals.stacks[1 + foundationStack.getIndex()]) ;

        // Goes from king down to ace; the first card found fixes the suit, and each later search
        // starts in the pile of the previous card, so the chosen cards tend to come from one pile.
        // Ranks with no card found are skipped.
        for (int i = 13; i >= 1; i--) {
            Card card = findCardByRank(i, startPile, suit);
            if (card != null) {
                if (-1 == suit) {
                    suit = card.getSuit();
                }
                moves.add(new Move(card, foundationStack));
                startPile = card.getPileIndex();
            }
        }
        return moves;
    }

    @Override
    public Move findFoundationMove() {
        for (int i = 0; i < 10; i++) {
            Pile tmpStack = GameGlobals.stacks[i];
            if (!tmpStack.isEmpty()) {
                // Takes the bottom card of each pile and looks for another non-empty tableau pile
                // with a same-suit top that accepts it.
                Card card = tmpStack.getCard(0);

                for (int j = 0; j < 10; j++) {
                    Pile stackTo = GameGlobals.stacks[j];
                    if (i != j && !stackTo.isEmpty() && stackTo.getTopCard().getSuit() == card.getSuit() && card.canMoveTo(stackTo)) {
                        return new Move(card, stackTo);
                    }
                }
            }
        }

        return null;
    }

    @Override
    public boolean canAutoComplete() {
        // Auto-complete needs every reserve row already dealt.
        for (int i = 0; i < 5; i++) {
            if (!GameGlobals.stacks[i + 18].isEmpty()) {
                return false;
            }
        }

        for (int i = 0; i < 10; i++) {
            // Each non-empty tableau pile must be face up from its bottom card and form one valid
            // same-family run.
            if (GameGlobals.stacks[i].size() > 0 && (GameGlobals.stacks[i].getFirstFaceUpIndex() != 0 || !isValidRun(GameGlobals.stacks[i], 0, SuitRule.SAME_FAMILY))) {
                return false;
            }
        }

        return true;
    }

    @Override
    public int dealStock() {
        int nextRow;

        // Stops at the highest-index non-empty reserve row; nextRow ends at 17 when all rows are
        // empty.
        for (nextRow = 22; nextRow > 17 && GameGlobals.stacks[nextRow].isEmpty(); nextRow--) ;

        if (nextRow >= 18) {

            ArrayList<Card> cardsToDeal = new ArrayList<Card>();
            ArrayList<Pile> pilesToDealTo = new ArrayList<Pile>();

            // Deals up to ten cards from the row's top, the i-th from the top to tableau pile i,
            // turning each face up; a short row feeds only the first piles.
            for (int i = 0; i < 10 && GameGlobals.stacks[nextRow].cards.size() - 1 - i >= 0; i++) {
                Card nextCard = GameGlobals.stacks[nextRow].getCardFromTop(i);
                cardsToDeal.add(nextCard);

                GameGlobals.stacks[nextRow].getCardFromTop(i).setFaceUp();

                pilesToDealTo.add(GameGlobals.stacks[i]);
            }

            // The cards move together in one applyMoves call; a message is then scheduled after
            // 100 ms.
            GameGlobals.applyMoves(cardsToDeal, pilesToDealTo, 3);
            GameGlobals.delayedHandler.scheduleMessage(0, 100L);
            // Returns 1 when a row was dealt and 0 when the reserves were already empty.
            return 1;
        }

        return 0;
    }

    @Override
    public WinState getStatus() {
        // An empty tableau pile or an undealt reserve row counts as a position with moves left.
        for (int i = 0; i < 10; i++) {
            if (GameGlobals.stacks[i].size() <= 0) {
                return new WinState(true);
            }
        }

        for (int i = 18; i < 23; i++) {
            if (GameGlobals.stacks[i].size() > 0) {
                return new WinState(true);
            }
        }


        // Reserves are empty by now, so findHint's reserve fallback cannot apply and only tableau
        // hints decide the result.
        return new WinState(findHint() != null);
    }

    @Override
    public boolean canDropOn(Pile pile, Card card) {
        // Drops are only allowed on tableau piles and check descending rank regardless of suit,
        // unlike pickup, which requires a same-family run.
        return pile.getIndex() < 10 && GameGlobals.game.canStackOn(pile, card, SuitRule.DOESNT_MATTER, SortOrder.DESCENDING);
    }

    @Override
    public boolean supportsHints() {
        return true;
    }

    @Override
    public boolean supportsAutoFinish() {
        return true;
    }

    @Override
    public void deal() {
        // Storage is reset before applyDifficulty reads the suit setting.
        GameGlobals.storage.resetStorage();
        applyDifficulty();

        // Five cards go to each of the ten piles, plus a sixth to piles 0–3, for 54 tableau cards.
        for (int i = 0; i < 10; i++) {

            for (int j = 0; j < 5; j++) {
                GameGlobals.moveCardTo(getDeck().getTopCard(), GameGlobals.stacks[i], 2);
            }

            if (i < 4) {
                GameGlobals.moveCardTo(getDeck().getTopCard(), GameGlobals.stacks[i], 2);
            }

            GameGlobals.stacks[i].refresh();
        }

        // The other 50 of the 104 cards fill five reserve rows of 10.
        for (int i = 0; i < 5; i++) {
            for (int j = 0; j < 10; j++) {
                GameGlobals.moveCardTo(getDeck().getTopCard(), GameGlobals.stacks[i + 18], 2);
            }
        }

        // Raises reserve card views in pile order so each later card draws above the one before
        // it.
        for (int i = 0; i < 5; i++) {
            for (int j = 0; j < 10; j++) {
                if (GameGlobals.stacks[i + 18].size() > j) {
                    GameGlobals.stacks[i + 18].getCard(j).view.bringToFront();
                }
            }
        }

    }

    @Override
    public Pile findDropTarget(Card card) {
        // Drops use the same search as hints but keep matched placements.
        return findDestinationPile(card, false);
    }

    @Override
    public List<Move> getAvailableMoves() {
        return null;
    }
}
