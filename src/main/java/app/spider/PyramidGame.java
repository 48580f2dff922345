/*
 * Runs the rules, layout and scoring of a pyramid solitaire game on 32 shared piles in
 * GameGlobals.stacks: pyramid slots 0 to 27, discard pile 28, waste piles 29 and 30, and stock 31.
 * Cards pair off when their ranks sum to 13, and a king (rank 13) is removed alone. Drop checks
 * such as findDropTarget, canDropOn and getDropTargets can store a matched pair in selectedCards
 * and selectedPiles. doAutoMove then records that pair for undo and, after a 100 ms delay, scores
 * it and moves both cards to pile 28. Removal scores grow with streak and are kept in
 * scoreHistory, so calculateMoveScore can hand back the newest one on undo.
 */
package app.spider;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.RelativeLayout;

import com.galnono.android.game.solitaire.GameActivity;

import config.GameConstants;

import app.util.ResourceHelper;
import app.util.ThreadUtil;

import game.solitaire.data.GamePrefs;

import app.game.GameGlobals;
import app.game.ViewIds;

import model.Card;
import model.Move;
import model.MoveList;
import model.Pile;

import score.ScoreEffects;

import java.util.ArrayList;
import java.util.List;
import com.galnono.android.game.solitaire.R;

public class PyramidGame extends BaseSolitaireGame {

    // for each pyramid slot, the index of the left one of the two slots covering it
    public int[] pileIndexes = new int[28];

    /**
     * Shared by every instance, being static; startRound sets it to undoLimit, and it caps how
     * many removal scores scoreHistory keeps.
     */
    public static int historyLimit;
    /**
     * Count of removals since the last reset; dealing, recycling, attach, startRound and
     * resetStreak set it to 0, and each forward removal raises it by one.
     */
    public int streak;
    /**
     * Scores of recent removals, newest last; when full the oldest is dropped first, and undo pops
     * the newest.
     */
    public ArrayList<Integer> scoreHistory;
    /**
     * True from the moment doAutoMove takes a pair until its delayed step runs; hasPendingMove
     * reports it, so deals and drops are refused meanwhile.
     */
    public boolean animating;

    /**
     * Parallel lists holding a matched pair: index 0 is the target pile's top card and that pile,
     * index 1 the dragged card and its source pile. doAutoMove empties them when it acts.
     */
    public ArrayList<Card> selectedCards;
    public ArrayList<Pile> selectedPiles;

    public PyramidGame() {
        selectedCards = new ArrayList<>();
        selectedPiles = new ArrayList<>();
        streak = 0;
        scoreHistory = new ArrayList<>();
        animating = false;
        setDrawCount(1);
        setPileCount(32);
        // Piles 0 to 27 are the pyramid, read row by row from the apex; pile 28 is in none of
        // these sets and serves as the discard pile for removed cards.
        setTableauIndexes(0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27);
        setWasteIndexes(29, 30);
        setStockIndex(31);
        setRecycleIndex(30);

        // The pile roles above are set before setup runs.
        setup();
        setGameMode(GameGlobals.storage.getGameMode());
    }

    @Override
    public int getIconRes() {
        return R.drawable.solitaire_pyramid_logo;
    }

    @Override
    public boolean isAutoPlay() {
        return true;
    }

    @Override
    public int getStreak() {
        return streak;
    }

    @Override
    public void setStreak(int count) {
        streak = count;
    }

    @Override
    public void layout(RelativeLayout relativeLayout, boolean landscape, Context context, int topInset, int sideInset) {
        int space;
        int x, y;
        int i, j, k;
        if (!landscape){
            // Portrait and landscape use different size and spacing factors; space is the
            // horizontal gap between neighbouring cards in a row.
            computeCardSize(relativeLayout, sideInset, 7.5f, 6);
            space = computeCardSpacing(relativeLayout, sideInset, 7, 8);
        }else{
            computeCardSize(relativeLayout, sideInset, 7.5f, 6.5f);
            space = computeCardSpacing(relativeLayout, sideInset, 9, 18);
        }

        if (landscape) {
            topInset = ResourceHelper.getDimension(R.dimen.dp64);
        }

        k = 0;
        for (i = 0; i < 7; ++i) {
            // Row i holds i+1 cards, so its width is (i+1)*CARD_WIDTH + i*space, and subtracting
            // half of that from the centre centres the row. For i = 2 the left edge is width/2 -
            // 1.5*CARD_WIDTH - space.
            x = relativeLayout.getWidth() / 2 - (i + 1) * Card.CARD_WIDTH / 2 - i * space / 2;
            // topInset is reused here as the top offset of the pyramid; in landscape it was replaced by dp64
            // above.
            y = topInset + i * Card.CARD_HEIGHT/(landscape?3:2) + (landscape ? Card.CARD_WIDTH / 8 : Card.CARD_WIDTH / 2);
            for (j = 0; j <= i ; ++j) {
                // Slot k sits in row i at position j with k = i(i+1)/2 + j, and the next row
                // starts at (i+1)(i+2)/2, so this is the left cover of slot k. Example: i = 2, j =
                // 1 gives k = 4 and value 7, so slot 4 is covered by slots 7 and 8. For the bottom
                // row the value points past the pyramid, which isMovable never reads.
                pileIndexes[k] = (i + 2) * (i + 1) / 2 + j;
                GameGlobals.stacks[k].setX(x + j * (Card.CARD_WIDTH + space));
                GameGlobals.stacks[k].setY(y);
                GameGlobals.stacks[k].view.setImageBitmap(Pile.emptyBitmap);
                ++k;
            }
        }

        // The stock sits under the apex column, below the bottom row; pile 30 goes one card plus
        // gap to its left and pile 29 one to its right.
        GameGlobals.stacks[31].setX(GameGlobals.stacks[0].getX());
        GameGlobals.stacks[31].setY(GameGlobals.stacks[21].getY() + Card.CARD_HEIGHT + (landscape ? Card.CARD_WIDTH / 4 : Card.CARD_WIDTH / 2));
        layoutStock(GameGlobals.stacks[31]);
        GameGlobals.stacks[30].setX(GameGlobals.stacks[31].getX() - Card.CARD_WIDTH - space);
        GameGlobals.stacks[30].setY(GameGlobals.stacks[31].getY());
        GameGlobals.stacks[30].view.setBackgroundResource(R.drawable.solitaire_card_bg_02);
        GameGlobals.stacks[29].setX(GameGlobals.stacks[31].getX() + Card.CARD_WIDTH + space);
        GameGlobals.stacks[29].setY(GameGlobals.stacks[31].getY());
        GameGlobals.stacks[28].setX(GameGlobals.stacks[0].getX());
        // The discard pile is placed just below the layout's bottom edge, out of view.
        GameGlobals.stacks[28].setY(relativeLayout.getHeight() + Card.CARD_HEIGHT/4);

        View turnBackground = relativeLayout.findViewById(ViewIds.v_turn_bg);
        RelativeLayout.LayoutParams turnBackgroundParams = (RelativeLayout.LayoutParams) turnBackground.getLayoutParams();
        // The background starts half a card left of pile 30, and a width of x29 - x30 +
        // 2*CARD_WIDTH ends it half a card past pile 29's right edge.
        turnBackground.setX(GameGlobals.stacks[30].getX() - Card.CARD_WIDTH / 2);
        turnBackground.setY(GameGlobals.stacks[30].getY() - (landscape ? space/2 : space*2));
        turnBackgroundParams.width = (int) (GameGlobals.stacks[29].getX() - GameGlobals.stacks[30].getX() + Card.CARD_WIDTH*2);
        turnBackgroundParams.height = landscape ? Card.CARD_HEIGHT + space : Card.CARD_HEIGHT + space * 4;
        turnBackground.setVisibility(View.VISIBLE);
    }

    @Override
    public List<Integer> getCollectionCardIds() {
        // Ids run in four blocks of 13; for each kept v, offset v-1 is added in every block, e.g.
        // v = 2 gives 1, 14, 27 and 40. Skipping v 1, 10, 12 and 13 leaves 9 values, so 36 ids.
        List<Integer> indexes = new ArrayList<>();
        for (int v = 1; v <= 13; ++v) {
            if (v == 1 || v == 10 || v == 12 || v == 13) {
                continue;
            }
            indexes.add(v - 1);
            indexes.add(v + 12);
            indexes.add(v + 25);
            indexes.add(v + 38);
        }
        return indexes;
    }

    @Override
    public boolean isStockHit(float x, float y) {
        // The deck counts as a hit only once it is empty; the draw pile is always hit-tested.
        return (getDeckPile().isEmpty() && getDeckPile().hitTest(x, y)) || getDrawPile().hitTest(x, y);
    }

    @Override
    public void doAutoMove() {
        // A non-empty selection means a drop check has matched a pair; it is copied and cleared at
        // once, so a later drop cannot change the cards being scored.
        if (selectedCards.size() > 0) {
            animating = true;
            final ArrayList<Card> cards = new ArrayList<>();
            cards.addAll(selectedCards);
            selectedCards.clear();
            final ArrayList<Pile> piles = new ArrayList<>();
            piles.addAll(selectedPiles);
            selectedPiles.clear();
            // The pair is recorded for undo before the delay, while both cards still sit on their
            // source piles.
            GameGlobals.undoManager.startRecord();
            GameGlobals.undoManager.recordPair(cards, piles);

            // After 100 ms the pair is scored, the first card flipped and both moved to pile 28;
            // the score goes to the step counter and into scoreHistory, the same way a forward
            // removal does in calculateMoveScore.
            ThreadUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    animating = false;
                    // The post-increment makes consecutive removals score 30, 50, 70 and so on,
                    // until streak is reset.
                    int score = 20 * streak++ + 30;
                    if (scoreHistory.size() >= historyLimit) {
                        scoreHistory.remove(0);
                    }
                    scoreHistory.add(score);
                    cards.get(0).setPoints(score);
                    cards.get(0).flip();
                    GameGlobals.moveCardsTo(cards, GameGlobals.stacks[28], 2);
                    GameGlobals.stepCounter.addScore(score);
                    if(getStreak() >= 5) {
                        Rect rc = new Rect();
                        GameGlobals.overlayContainer.getLocalVisibleRect(rc);
                        // The effect only shows once getStreak() is at least 5, that is, from
                        // the fifth removal after a reset.
                        ScoreEffects.spawnFire(GameGlobals.overlayContainer, rc);
                    }
                    cards.clear();
                    piles.clear();
                    GameGlobals.delayedHandler.scheduleMessage(0, 100);
                }
            }, 100);
        }else{
            if (GameGlobals.storage.isAutoCollectEnabled()) {
                // move every free king to the discard pile
                ArrayList<Card> cards = new ArrayList<>();
                ArrayList<Pile> piles = new ArrayList<>();
                for (int i = 0; i < 32; ++i) {
                    // The loop covers every pile but the discard; isMovable returns true for 21
                    // and above, so a king on top of a waste pile or the stock is collected as
                    // well as a free pyramid king.
                    if (i == 28 || GameGlobals.stacks[i].isEmpty() || !isMovable(GameGlobals.stacks[i]) || GameGlobals.stacks[i].getTopCard().getRank() != 13) {
                        continue;
                    }
                    cards.add(GameGlobals.stacks[i].getTopCard());
                    piles.add(GameGlobals.stacks[i]);
                }

                if (!cards.isEmpty()) {
                    // All kings found go into one undo batch and one move call.
                    GameGlobals.undoManager.recordBatch(cards, piles);
                    GameGlobals.moveCardsTo(cards, GameGlobals.stacks[28], 2);
                }
            }
        }
    }

    @Override
    public BaseSolitaireGame.WinState getStatus() {
        // The game can go on while pile 30 has cards, while pile 29 has cards and recycles remain,
        // while a hint exists, or once the apex pile 0 is empty.
        boolean canPlay = GameGlobals.stacks[30].size() > 0 ||
                (getRecyclesAvailable() > 0 && GameGlobals.stacks[29].size() > 0) ||
                findHint() != null ||
                GameGlobals.stacks[0].size() == 0;
        // A pair still waiting in doAutoMove keeps the game alive even if the board shows no move.
        if (!canPlay && hasPendingMove()) {
            canPlay = true;
        }
        return new WinState(canPlay);
    }

    @Override
    public boolean hasPendingMove() {
        return animating || selectedCards.size() > 0;
    }

    @Override
    public MoveList findMagicWandMoves() {
        return null;
    }

    public void recycleStock() {
        // Cards go back one at a time from the top, so the deck ends up in reverse waste order.
        if (getWastePile().isEmpty()) return;
        while (getWastePile().size() > 0) {
            GameGlobals.moveCardTo(getWastePile().getTopCard(), getDeckPile(), 2);
        }
    }

    public final Move findAvailableMove(boolean clean) {
        // Candidate tops are collected first, then checked for a king and then for any pair; the
        // first match in list order wins, pyramid piles by index before the waste pile and pile
        // 30.
        ArrayList<Pile> freePiles = new ArrayList<>();
        for (int i = 0; i <= getLastTableauIndex(); ++i) {
            // Only uncovered tops not locked by the hintManager are offered. The stock and pile 30 are
            // always uncovered, since their ids are above 20.
            if (isMovable(GameGlobals.stacks[i]) && !GameGlobals.stacks[i].isEmpty() && !GameGlobals.hintManager.isFlipping(GameGlobals.stacks[i].getTopCard())) {
                freePiles.add(GameGlobals.stacks[i]);
            }
        }
        if (!getWastePile().isEmpty() && !GameGlobals.hintManager.isFlipping(getWastePile().getTopCard())) {
            freePiles.add(getWastePile());
        }
        if (!GameGlobals.stacks[30].isEmpty() && !GameGlobals.hintManager.isFlipping(GameGlobals.stacks[30].getTopCard())) {
            freePiles.add(GameGlobals.stacks[30]);
        }

        for (Pile pile: freePiles) {
            // A king needs no partner and goes straight to the discard pile.
            if (pile.getTopCard().getRank() == 13) {
                return new Move(pile.getTopCard(), GameGlobals.stacks[28]);
            }

            for (Pile partner : freePiles) {
                // Ranks pair when they sum to 13, e.g. 6 and 7 or 1 and 12; the index check keeps
                // a card from pairing with itself.
                if (pile.getIndex() != partner.getIndex() && isMovable(pile) && pile.getTopCard().getRank() + partner.getTopCard().getRank() == 13) {
                    return new Move(pile.getTopCard(), partner);
                }
            }
        }

        // With no pair, a deal is offered while the deck has cards, else a recycle while pile 29
        // has cards and recycles remain; Move on stack 31 stands for a tap on the stock.
        if (!clean) {
            if (getDeckPile().cards.size() > 0) {
                return new Move(GameGlobals.stacks[31]);
            }
            if (GameGlobals.stacks[29].size() > 0 && getRecyclesAvailable() > 0) {
                return new Move(GameGlobals.stacks[31]);
            }
        }else{
            if (getDeckPile().cards.size() > 0) {
                return new Move(GameGlobals.stacks[31]);
            }
            if (GameGlobals.stacks[29].size() > 0 && getRecyclesAvailable() > 0) {
                return new Move(GameGlobals.stacks[31]);
            }
        }

        // null means no king, pair, deal or recycle is left.
        return null;
    }

    @Override
    public int dealStock() {
        // Returns 0 when nothing happens, 1 when one card was dealt to the waste pile and 2 when
        // the waste was recycled.
        if (hasPendingMove()) return 0;

        if (!getDeckPile().isEmpty()) {
            GameGlobals.moveCard(getDeckPile().getTopCard(), getWastePile());
            streak = 0;
            return 1;
        }
        if (!getWastePile().isEmpty()) {
            // The waste cards are handed to the undo record before they move back.
            GameGlobals.undoManager.recordRecycle(getWastePile().cards);
            while (getWastePile().size() > 0) {
                GameGlobals.moveCardTo(getWastePile().getTopCard(), getDeckPile(), 2);
            }
            // A recycle costs 100 points, and both a deal and a recycle break the streak.
            GameGlobals.stepCounter.addScore(-100);
            streak = 0;
            return 2;
        }
        return 0;
    }

    @Override
    public Pile findDropTarget(Card card) {
        if (hasPendingMove()) return null;

        // A king needs no partner, so no pair is stored in the selection for it.
        if (card.getRank() == 13) {
            return GameGlobals.stacks[28];
        }

        Pile target = null;
        // Scanning runs from the last tableau index down, so bottom-row matches are found before
        // higher rows; the first free top summing to 13 wins, then the waste, then the deck.
        for (int i = getLastTableauIndex(); i >= 0; --i) {
            if (GameGlobals.stacks[i].isEmpty() || card.getPileIndex() == i || !isMovable(GameGlobals.stacks[i])) {
                continue;
            }
            if (card.getRank() + GameGlobals.stacks[i].getTopCard().getRank() == 13) {
                target = GameGlobals.stacks[i];
                break;
            }
        }

        if (target == null && !getWastePile().isEmpty() && card.getPile() != getWastePile() && card.getRank() + getWastePile().getTopCard().getRank() == 13) {
            target = getWastePile();
        }
        if (target == null && !getDeckPile().isEmpty() && card.getPile() != getDeckPile() && card.getRank() + getDeckPile().getTopCard().getRank() == 13) {
            target = getDeckPile();
        }

        if (target != null) {
            // The match becomes the pending pair that doAutoMove later removes.
            selectedCards.clear();
            selectedPiles.clear();
            // The target's top card is stored first, matching the order used by canDropOn.
            selectedCards.add(target.getTopCard());
            selectedCards.add(card);
            selectedPiles.add(target);
            selectedPiles.add(card.getPile());
            return target;
        }

        return null;
    }

    @Override
    public Move findHint() {
        return findAvailableMove(false);
    }

    @Override
    public List<Move> getAvailableMoves() {
        Move move = findAvailableMove(true);
        if (move != null) {
            List<Move> moves = new ArrayList<>();
            moves.add(move);
            return moves;
        }
        return null;
    }

    @Override
    public List<Pile> getDropTargets(Card card) {

        // With the auto-select preference on, no target list is offered.
        if (GamePrefs.requireInstance().getBoolean("KEY_AUTO_SELECT", false)) {
            return null;
        }

        List<Pile> targets = new ArrayList<>();

        if (card.getRank() == 13) {
            targets.add(GameGlobals.stacks[28]);
        }

        for (int i = getLastTableauIndex(); i >= 0; --i) {
            if (GameGlobals.stacks[i].isEmpty() || card.getPileIndex() == i || !isMovable(GameGlobals.stacks[i])) {
                continue;
            }
            if (card.getRank() + GameGlobals.stacks[i].getTopCard().getRank() == 13) {
                targets.add(GameGlobals.stacks[i]);
            }
        }

        if (!getWastePile().isEmpty() && card.getPile() != getWastePile() && card.getRank() + getWastePile().getTopCard().getRank() == 13) {
            targets.add(getWastePile());
        }
        if (!getDeckPile().isEmpty() && card.getPile() != getDeckPile() && card.getRank() + getDeckPile().getTopCard().getRank() == 13) {
            targets.add(getDeckPile());
        }

        // A list comes back only when two or more piles could take the card; 0 or 1 gives null and
        // leaves the selection as is. With several, the selection is cleared and is filled only
        // when the hint for this card names one of the targets.
        if (targets.size() >= 2) {
            selectedCards.clear();
            selectedPiles.clear();
            if (GameGlobals.hintManager.hasHintFor(card)) {
                for (Pile target : targets) {
                    if (target.getIndex() == GameGlobals.hintManager.hintTarget.getPileIndex()) {
                        selectedCards.add(target.getTopCard());
                        selectedCards.add(card);
                        selectedPiles.add(target);
                        selectedPiles.add(card.getPile());
                        break;
                    }
                }
            }
            return targets;
        }
        return null;
    }

    @Override
    public boolean canMove(Card card) {
        // Cards on the discard pile are fixed; the waste top always moves.
        if (card.getPileIndex() == 28) return false;
        if (card.getPileIndex() == getWastePile().getIndex()) return true;
        Pile pile = card.getPile();
        // Other piles above 20, the bottom pyramid row and piles 29 to 31, always move; higher
        // pyramid cards need both covers gone.
        return pile.getIndex() > 20 || isMovable(pile);
    }

    @Override
    public boolean canRedeal() {
        return getWastePile().cards.size() >= 2;
    }

    @Override
    public void deal() {
        resetBoard();

        // Each of the 28 pyramid slots gets the deck's top card in slot order, apex first, then
        // one more card starts the waste pile.
        for (int i = 0; i < 28; ++i) {
            GameGlobals.moveCardTo(getDeckPile().getTopCard(), GameGlobals.stacks[i], 2);
        }
        GameGlobals.moveCardTo(getDeckPile().getTopCard(), getWastePile(), 2);
    }

    // a pyramid card is free once both cards covering it are gone; the bottom row is always free
    public final boolean isMovable(Pile pile) {
        // Ids 21 to 27 are the bottom row and 28 to 31 are outside the pyramid, so none is ever
        // covered; this also keeps pileIndexes values past the pyramid from being read.
        if (pile.getIndex() > 20) {
            return true;
        }

        // Example: pile 4 reads pileIndexes[4] = 7 and is free only when piles 7 and 8 are both
        // empty.
        Pile leftCover = GameGlobals.stacks[pileIndexes[pile.getIndex()]];
        Pile rightCover = GameGlobals.stacks[pileIndexes[pile.getIndex()] + 1];
        return leftCover.isEmpty() && rightCover.isEmpty();
    }

    @Override
    public void resetStreak() {
        streak = 0;
    }

    @Override
    public void startRound(GameActivity activity) {
        super.startRound(activity);
        // A new deal takes the stock runs set now.
        setLoadedPrefs(GameConstants.pyramidPrefs, GameConstants.pyramidPrefDefaults);

        // The score history is capped at undoLimit entries.
        historyLimit = undoLimit;
        streak = 0;
    }

    @Override
    public int calculateMoveScore(ArrayList<Card> cards, int[] fromIds, int[] toIds, boolean execUndo) {
        int score = 0;

        // A move to pile 28 is a removal. It scores 20*streak+30 forward; on undo it returns
        // the last recorded score, or 0 once the history is exhausted.
        if (toIds[0] == 28) {
            // Forward: flip the first card and score 20*streak+30 with the streak before its
            // increment, e.g. streak 2 gives 70 and leaves streak 3.
            if (!execUndo) {
                cards.get(0).flip();
                score = 20 * streak++ + 30;
                if (scoreHistory.size() >= historyLimit) {
                    scoreHistory.remove(0);
                }
                scoreHistory.add(score);
            }else{
                // Undo steps the streak back, never below 0, and returns the newest stored score,
                // 70 in the example above, removing it from the history.
                if (streak > 0) {
                    --streak;
                }
                if (scoreHistory.size() > 0) {
                    score = scoreHistory.get(scoreHistory.size() - 1);
                    scoreHistory.remove(scoreHistory.size() - 1);
                }
            }
            return score;
        }

        // A move of more than one card from the waste to the deck is a recycle: it costs 100 and
        // resets the streak, as dealStock does.
        if (cards.size() > 1 && fromIds[0] == getWastePile().getIndex() && toIds[0] == getDeckPile().getIndex()) {
            streak = 0;
            return -100;
        }

        return 0;
    }

    @Override
    public boolean isWon() {
        // Any card left in the pyramid means the game is not won.
        for (int i = 0; i <= getLastTableauIndex(); ++i) {
            if (!GameGlobals.stacks[i].isEmpty()) {
                return false;
            }
        }

        // A stored win flag of "1" counts as a win once the pyramid is clear; otherwise the waste
        // pile and pile 30 must both be empty too.
        if (GameGlobals.storage.getWinFlag().equals("1")) {
            return true;
        }

        if (getWastePile().isEmpty() && GameGlobals.stacks[30].isEmpty()) {
            return true;
        }
        return false;
    }

    @Override
    public void attach(GameActivity activity) {
        super.attach(activity);
        // On attach the prefs are reloaded, the recycle count is shown again, and selectedCards
        // and the streak are cleared.
        setLoadedPrefs(GameConstants.pyramidPrefs, GameConstants.pyramidPrefDefaults);
        activity.updateRecycleNum();
        selectedCards.clear();
        streak = 0;
    }

    @Override
    public boolean canDropOn(Pile pile, Card card) {
        // The stock never takes a drop.
        if (pile.getIndex() == 31) {
            return false;
        }

        if(pile.getIndex() == 28 && card.getRank() == 13) {
            return true;
        }

        // A free, non-empty pile whose top sums to 13 with the card accepts it, and the pair is
        // stored for doAutoMove, target top first.
        if (pile.getIndex() != 28 && !pile.isEmpty() && isMovable(pile) && card.getRank() + pile.getTopCard().getRank() == 13) {
            selectedCards.clear();
            selectedPiles.clear();
            selectedCards.add(pile.getTopCard());
            selectedCards.add(card);
            selectedPiles.add(pile);
            selectedPiles.add(card.getPile());
            return true;
        }

        // Otherwise the only allowed drop is a deck card onto the waste pile.
        return card.getPile() == getDeckPile() && pile == getWastePile();
    }
}
