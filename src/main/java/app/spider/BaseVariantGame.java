package app.spider;

import android.content.Context;
import android.widget.RelativeLayout;

import com.galnono.android.game.solitaire.GameActivity;
import com.galnono.android.game.solitaire.R;

import app.game.GameGlobals;

import model.Card;
import model.Pile;

import java.util.ArrayList;

/**
 * Klondike: 7 tableau piles dealt 1 to 7 cards with the top one face up, built down in
 * alternating colours with kings on empty piles; 4 foundations built up by suit from the ace;
 * the stock draws 1 or 3 cards (the draw-mode setting) onto a fan of three waste piles and is
 * turned over again without limit, or as often as the variant allows. Piles are numbered as the
 * Klondike solver hint reads them: tableau 0-6, foundations 7-10, waste 11-13, stock 14.
 */
public abstract class BaseVariantGame extends BaseSolitaireGame {
    /** The stake of a challenge (Vegas) game, won back 5 per card on a foundation. */
    public static final int CHALLENGE_TARGET = 52;
    /** A challenge game has no time limit. */
    public static final long CHALLENGE_TIME_LIMIT = 0L;
    public static final long INITIAL_PROGRESS = 0L;

    public boolean challengeMode;
    public int challengeTarget;
    public long challengeTimeLimit;
    public boolean limitedRedeal;

    public BaseVariantGame() {
        setDecks(1);
        setPileCount(15);
        setTableauIndexes(0, 1, 2, 3, 4, 5, 6);
        setFoundationIndexes(7, 8, 9, 10);
        setWasteIndexes(11, 12, 13);
        setStockIndex(14);
        setSuitRule(SuitRule.ALTERNATE_COLOR);
        setDrawCount(readDrawCount());
    }

    /** 1 for the draw-mode setting "1", else 3. */
    public static int readDrawCount() {
        return "1".equals(GameGlobals.storage.getDrawMode()) ? 1 : 3;
    }

    public void setChallengeMode(boolean challengeMode) {
        this.challengeMode = challengeMode;
    }

    public boolean isChallengeMode() {
        return challengeMode;
    }

    public void setChallengeRules(int target, long timeLimit) {
        challengeTarget = target;
        challengeTimeLimit = timeLimit;
    }

    public boolean isLimitedRedeal() {
        return limitedRedeal;
    }

    /** A limited redeal allows as many recycles as cards per draw; a challenge keeps its own limit. */
    public void setLimitedRedeal(boolean limited) {
        limitedRedeal = limited;
        if (!challengeMode) {
            setRecycleLimit(limited ? readDrawCount() : -1);
        }
    }

    @Override
    public int getIconRes() {
        return R.drawable.solitaire_solitaire_logo;
    }

    @Override
    public void layout(RelativeLayout layout, boolean landscape, Context context, int topInset, int sideInset) {
        this.landscape = landscape;
        computeCardSize(layout, sideInset, 7.6F, landscape ? 6.5F : 6.0F);
        int gap = computeCardSpacing(layout, sideInset, 7, 8);
        int left = (layout.getWidth() - 7 * Card.CARD_WIDTH - 6 * gap) / 2;
        for (int i = 0; i < 7; i++) {
            int x = left + i * (Card.CARD_WIDTH + gap);
            GameGlobals.stacks[i].setX(x);
            GameGlobals.stacks[i].setY(topInset + Card.CARD_HEIGHT + Card.CARD_HEIGHT / 4);
            if (i < 4) {
                GameGlobals.stacks[7 + i].setX(x);
                GameGlobals.stacks[7 + i].setY(topInset);
            }
        }
        // The waste fans a third of a card apart left of the stock, which takes the last column.
        int wasteX = left + 4 * (Card.CARD_WIDTH + gap);
        for (int i = 0; i < 3; i++) {
            GameGlobals.stacks[11 + i].setX(wasteX + i * Card.CARD_WIDTH / 3);
            GameGlobals.stacks[11 + i].setY(topInset);
        }
        GameGlobals.stacks[14].setX(left + 6 * (Card.CARD_WIDTH + gap));
        GameGlobals.stacks[14].setY(topInset);
        layoutStock(GameGlobals.stacks[14]);
    }

    @Override
    public void startRound(GameActivity activity) {
        setDrawCount(readDrawCount());
        super.startRound(activity);
    }

    /** Tableau pile i gets i + 1 cards from the top of the stock, the last face up; the other 24
     * stay on the stock face down. */
    @Override
    public void deal() {
        Pile stock = getDeck();
        for (int i = 0; i < 7; i++) {
            for (int j = 0; j <= i; j++) {
                GameGlobals.moveCardTo(stock.getTopCard(), GameGlobals.stacks[i], 2);
            }
            GameGlobals.stacks[i].getTopCard().flip();
        }
    }

    @Override
    public boolean canDropOn(Pile pile, Card card) {
        int index = pile.getIndex();
        if (isFoundation(index)) {
            return card == card.getPile().getTopCard() && acceptsOnFoundation(pile, card);
        }
        if (isTableau(index)) {
            if (pile.isEmpty()) {
                return card.getRank() == 13;
            }
            return canStackOn(pile, card, SuitRule.ALTERNATE_COLOR, SortOrder.DESCENDING);
        }
        return false;
    }

    @Override
    public boolean supportsTopCardMove() {
        return true;
    }

    @Override
    public boolean isDollarScoring() {
        return challengeMode;
    }

    /**
     * Standard: waste to tableau 5, to a foundation 10, foundation back to the tableau -15, and
     * turning the waste over -100 when drawing 1. Challenge (dollars): 5 per card on a
     * foundation, -5 per card taken off.
     */
    @Override
    public int calculateMoveScore(ArrayList<Card> cards, int[] from, int[] to, boolean undo) {
        if (from.length == 0 || to.length == 0) {
            return 0;
        }
        int source = from[0];
        int target = to[0];
        if (challengeMode) {
            if (isFoundation(target) && !isFoundation(source)) {
                return 5 * cards.size();
            }
            if (isFoundation(source) && !isFoundation(target)) {
                return -5 * cards.size();
            }
            return 0;
        }
        if (isFoundation(target) && !isFoundation(source)) {
            return 10;
        }
        if (isFoundation(source) && isTableau(target)) {
            return -15;
        }
        if (isWaste(source) && isTableau(target)) {
            return 5;
        }
        if (isWaste(source) && target == stockIndex && drawCount == 1) {
            return -100;
        }
        return 0;
    }
}
