/*
 * Supplies the rules that every solitaire game shares. Piles are named by their index in
 * GameGlobals.stacks, and role arrays (tableau, foundation, reserve, waste, stock, recycle) say
 * what each pile is for; membership in these arrays drives every rule. A game configures itself
 * through the setters, calling setDecks before setPileCount, then lays out and attaches its views.
 * A round runs startRound, then the gathering of cards, then newDeal. Play goes through canMove
 * and canDropOn, which feed getAvailableMoves, findHint, getStatus and isGameOver. recyclesUsed is
 * the round state this class persists: saveState stores it and attach reads it back.
 */
package app.spider;

import android.content.Context;
import android.content.res.Configuration;
import android.widget.RelativeLayout;

import com.galnono.android.game.solitaire.GameActivity;
import com.galnono.android.game.solitaire.R;
import app.util.ResourceHelper;

import app.game.GameGlobals;

import config.GameConstants;

import model.Card;
import model.Move;
import model.MoveList;
import model.Pile;

import java.util.ArrayList;
import java.util.List;

/**
 * The rules every game shares: which piles a game has and what they are for (tableau,
 * foundations, waste/deal piles, stock, reserves), the board set-up, the layout helpers, the stock
 * tap and its recycles, the drop rule, tap-to-move targets, hints, magic-wand moves, the won and
 * no-more-moves checks, the move score and the saved state. GameActivity holds the game in
 * GameGlobals.game and calls it through these names; each game overrides what differs.
 */
public abstract class BaseSolitaireGame {
    /** Most undo steps a game keeps score history for. */
    public static int undoLimit = 1000;

    /**
     * Storage key for recyclesUsed. saveState writes it and attach reads it back.
     */
    public static final String KEY_RECYCLES_USED = "KEY_RECYCLES_USED";

    /** Whether play can go on: false means no move is left. */
    public static class WinState {
        /**
         * Built only by getStatus, from a pending move or from any hint.
         */
        public final boolean canPlay;

        public WinState(boolean canPlay) {
            this.canPlay = canPlay;
        }
    }

    /** How the suits of two neighbouring cards in a run must relate. */
    public enum SuitRule {
        SAME_FAMILY, ALTERNATE_COLOR, DOESNT_MATTER
    }

    /** What makes two cards "the same" when a move would only swap equal cards. */
    public enum ValueRule {
        SAME_VALUE_AND_FAMILY
    }

    /**
     * Direction for follows. DESCENDING wants the card one rank below the card under it; ASCENDING
     * wants one rank above.
     */
    public enum SortOrder {
        DESCENDING, ASCENDING
    }

    /**
     * Set by attach, startRound and recycleStock. undoMove does nothing through it while it is
     * null.
     */
    public GameActivity activity;
    /**
     * setPileCount sizes GameGlobals.cards as 52 times this value, so setDecks must come first.
     * For example, 2 decks give 104 cards, and isWon then needs all 104 on foundations.
     */
    public int decks = 1;
    /**
     * dealStock moves min(drawCount, stock size) cards per tap.
     */
    public int drawCount = 1;
    /**
     * Each role array holds indices into GameGlobals.stacks. An empty array means the game has no
     * pile of that role, and the isX checks scan these arrays linearly.
     */
    public int[] tableauIndexes = new int[0];
    public int[] foundationIndexes = new int[0];
    /** Reserve piles (Spider's rows still to deal, FreeCell's free cells), in deal order. */
    public int[] reserveIndexes = new int[0];
    public int[] wasteIndexes = new int[0];
    /**
     * -1 means there is no stock: hasStock is false and getDrawPile returns null.
     */
    public int stockIndex = -1;
    /**
     * When 0 or more, getDeckPile returns this pile instead of the stock.
     * recycleStock(GameActivity) then counts the recycle but leaves moving the cards to the game.
     */
    public int recycleIndex = -1;
    /**
     * Null leaves every pile as laid out; attachViews reads it.
     */
    public int[] pileModes;
    /**
     * Used by canMove (through isValidRun) and by isUsefulMove, so it decides which runs can be
     * picked up.
     */
    public SuitRule suitRule = SuitRule.ALTERNATE_COLOR;
    public int modeType;
    /** -1 is unlimited. */
    public int recycleLimit = -1;
    /**
     * Reset by setup, restored by attach and raised by recycleStock(GameActivity). getRecyclesLeft
     * subtracts it from recycleLimit.
     */
    public int recyclesUsed = 0;
    /**
     * Lets recycleStock turn the waste over and lets hasStockPlay count waste cards. A game with a
     * recycle pile recycles without it.
     */
    public boolean redealAllowed = false;
    public boolean landscape;

    // ---------------------------------------------------------------- set-up

    public void setDecks(int decks) {
        this.decks = decks;
    }

    /** Allocates the board: n piles, and 52 cards per deck. GameActivity fills both arrays. The
     * cards show their own suits until a game remaps them (setSuitMap). */
    public void setPileCount(int n) {
        // Both arrays are replaced, so references to the old ones no longer reach the board.
        // suitMap is cleared so a remap does not carry into the next game, which means setSuitMap
        // must come after this call.
        GameGlobals.stacks = new Pile[n];
        GameGlobals.cards = new Card[52 * decks];
        Card.suitMap = null;
    }

    public void setTableauIndexes(int... indexes) {
        tableauIndexes = indexes;
    }

    public void setFoundationIndexes(int... indexes) {
        foundationIndexes = indexes;
    }

    public void setReserveIndexes(int... indexes) {
        reserveIndexes = indexes;
    }

    public void setWasteIndexes(int... indexes) {
        wasteIndexes = indexes;
    }

    public void setStockIndex(int index) {
        stockIndex = index;
    }

    /** The pile a game's own stock tap recycles into (Pyramid). */
    public void setRecycleIndex(int index) {
        recycleIndex = index;
    }

    public void setDrawCount(int drawCount) {
        this.drawCount = drawCount;
    }

    public void setSuitRule(SuitRule suitRule) {
        this.suitRule = suitRule;
    }

    public void setGameMode(int mode) {
        modeType = mode;
    }

    /** One mode per pile: 0 keeps the pile's cards stacked instead of fanned. */
    public void setPileModes(int... modes) {
        pileModes = modes;
    }

    /** Starts the round state over: no recycle used, nothing selected. */
    public void setup() {
        recyclesUsed = 0;
        clearSelection();
    }

    public void setRecycleLimit(int limit) {
        recycleLimit = limit;
    }

    public void setRedealAllowed(boolean allowed) {
        redealAllowed = allowed;
    }

    /** Applies the game's stored settings: the stock runs allow runs - 1 recycles. */
    public void setLoadedPrefs(String[] keys, int[] defaults) {
        // keys and defaults are read in step, so defaults needs at least keys.length entries. Only
        // KEY_STOCK_RUNS has an effect: 3 runs give recycleLimit 2, 1 run gives 0, and 0 runs give
        // -1, which means unlimited.
        for (int i = 0; i < keys.length; i++) {
            int value = GameGlobals.storage.getInt(keys[i], defaults[i]);
            if (GameConstants.KEY_STOCK_RUNS.equals(keys[i])) {
                setRecycleLimit(value - 1);
            }
        }
    }

    // ---------------------------------------------------------------- piles and their roles

    public abstract int getIconRes();

    /** The last tableau index: callers compare pile indices with it using <=. */
    public int getLastTableauIndex() {
        // Returns -1 when the game has no tableau, so a <= test against it then matches no pile.
        int last = -1;
        for (int i : tableauIndexes) {
            last = Math.max(last, i);
        }
        return last;
    }

    public Pile getFoundation() {
        return foundationIndexes.length > 0 ? GameGlobals.stacks[foundationIndexes[0]] : null;
    }

    /** Foundation pile ids, for the win animation. */
    public int[] getPileIds() {
        // Games without foundations animate their tableau piles instead.
        return foundationIndexes.length > 0 ? foundationIndexes : tableauIndexes;
    }

    /** The pile the stock tap draws from (Pyramid's recycle pile, else the stock), or null. */
    public Pile getDeckPile() {
        // A recycle pile takes precedence over the stock. Returns null when the game has neither.
        return recycleIndex >= 0 ? GameGlobals.stacks[recycleIndex] : getDrawPile();
    }

    /** The stock pile a tap goes to, or null. */
    public Pile getDrawPile() {
        return stockIndex >= 0 ? GameGlobals.stacks[stockIndex] : null;
    }

    /** The first waste pile (TriPeaks' and Pyramid's face-up pile, Klondike's oldest waste). */
    public Pile getWastePile() {
        return wasteIndexes.length > 0 ? GameGlobals.stacks[wasteIndexes[0]] : null;
    }

    /** The pile every card is gathered on before a deal: the stock, else the shared deck. */
    public Pile getDeck() {
        Pile stock = getDeckPile();
        return stock != null ? stock : GameGlobals.deck;
    }

    /**
     * Builds a new list on each call, in wasteIndexes order. Changing the list does not change the
     * role arrays.
     */
    public List<Pile> getDealPiles() {
        List<Pile> piles = new ArrayList<>();
        for (int i : wasteIndexes) {
            piles.add(GameGlobals.stacks[i]);
        }
        return piles;
    }

    /** The waste card that can be played: the top of the last non-empty deal pile. */
    public Card getWasteTop() {
        // Searches from the newest deal pile back. With three waste piles whose third is empty,
        // the top of the second is the playable card. Returns null when all are empty.
        for (int i = wasteIndexes.length - 1; i >= 0; i--) {
            Pile pile = GameGlobals.stacks[wasteIndexes[i]];
            if (!pile.isEmpty()) {
                return pile.getTopCard();
            }
        }
        return null;
    }

    public boolean isTableau(int index) {
        return contains(tableauIndexes, index);
    }

    public boolean isFoundation(int index) {
        return contains(foundationIndexes, index);
    }

    public boolean isReserve(int index) {
        return contains(reserveIndexes, index);
    }

    public boolean isWaste(int index) {
        return contains(wasteIndexes, index);
    }

    public static boolean contains(int[] indexes, int index) {
        for (int i : indexes) {
            if (i == index) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- layout

    /**
     * The card size for the layout: across card widths must fit the width inside the side
     * insets, and down card heights the board's height under the toolbar (the top inset that
     * GameActivity.layoutGame passes: 36dp in landscape, 72dp in portrait). Height is 1.4 widths;
     * a fanned card shows a fifth of it.
     */
    public void computeCardSize(RelativeLayout layout, int sideInset, float across, float down) {
        // Falls back to the display size while the layout is still unmeasured or the insets leave
        // no width. Example: 1000 px across 8 gives 125. Fitting 6.5 cards into 1400 px of height
        // allows 1400 / 9.1 = 153, so the width of 125 wins, the height becomes 175 and a fanned
        // step is 35.
        int width = layout.getWidth() - 2 * sideInset;
        int height = layout.getHeight();
        if (width <= 0 || height <= 0) {
            width = layout.getResources().getDisplayMetrics().widthPixels - 2 * sideInset;
            height = layout.getResources().getDisplayMetrics().heightPixels;
        }
        boolean land = layout.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        height -= ResourceHelper.getDimension(land ? R.dimen.dp36 : R.dimen.dp72);
        int cardWidth = (int) Math.min(width / across, height / (down * 1.4F));
        // Kept at 1 px or more, so even a tiny layout gives positive card sizes.
        Card.CARD_WIDTH = Math.max(1, cardWidth);
        Card.CARD_HEIGHT = Math.round(Card.CARD_WIDTH * 1.4F);
        Card.CARD_STEP_Y = Card.CARD_HEIGHT / 5;
    }

    /**
     * Spider's card size, read from its two layouts: in portrait the ten columns take
     * portraitAcross card widths of the width inside the side insets; in landscape the ten
     * columns with the fanned foundations and reserves beside them take landscapeAcross. As on
     * the other landscape boards, 6.5 card heights must fit under the toolbar.
     */
    public void layoutStacks(RelativeLayout layout, int sideInset, boolean landscape, float portraitAcross, float landscapeAcross) {
        computeCardSize(layout, sideInset, landscape ? landscapeAcross : portraitAcross, 6.5F);
    }

    /** The gap left when cards card widths share the width, spread over gaps gaps. */
    public int computeCardSpacing(RelativeLayout layout, int sideInset, int cards, int gaps) {
        // gaps must be more than 0, since integer division by 0 throws ArithmeticException.
        // Example: 1000 px, inset 20 and 7 cards of 125 leave 85 px, so 8 gaps get 10 each. An
        // overfull row gives 0, not a negative gap.
        int width = layout.getWidth() > 0 ? layout.getWidth() : layout.getResources().getDisplayMetrics().widthPixels;
        return Math.max(0, (width - 2 * sideInset - cards * Card.CARD_WIDTH) / gaps);
    }

    /** The stock shows as an empty place holder that also carries the recycle count. */
    public void layoutStock(Pile pile) {
        pile.view.setImageBitmap(Pile.emptyBitmap);
    }

    /** Places the piles: the boolean is true in landscape. */
    public abstract void layout(RelativeLayout layout, boolean landscape, Context context, int topInset, int sideInset);

    /** After the layout: the shared deck sits on the stock or on the first pile, and piles
     * with mode 0 stack their cards. */
    public void attachViews(RelativeLayout layout) {
        // Uses getDeckPile, so a recycle pile anchors the deck when the game has one. stacks[0] is
        // the fallback.
        Pile anchor = getDeckPile() != null ? getDeckPile() : GameGlobals.stacks[0];
        if (GameGlobals.deck != null && anchor != null) {
            GameGlobals.deck.setX(anchor.getX());
            GameGlobals.deck.setY(anchor.getY());
        }
        if (pileModes != null) {
            // Bounded by both lengths, so a short or long pileModes array affects only the piles
            // it covers.
            for (int i = 0; i < pileModes.length && i < GameGlobals.stacks.length; i++) {
                if (pileModes[i] == 0) {
                    GameGlobals.stacks[i].setDirection(Pile.Direction.NONE);
                }
            }
        }
    }

    public boolean needsRelayout() {
        return true;
    }

    // ---------------------------------------------------------------- rounds and the deal

    /** Called when a saved game is loaded or a new one begins. */
    public void attach(GameActivity activity) {
        this.activity = activity;
        // The saved count is read only while storage holds an unfinished game, so a finished game
        // restarts at 0 recycles.
        recyclesUsed = hasSavedGame() ? GameGlobals.storage.getInt(KEY_RECYCLES_USED, 0) : 0;
    }

    /** Called before the cards are gathered for a new deal. */
    public void startRound(GameActivity activity) {
        this.activity = activity;
        // setup comes first, so recyclesUsed and the selection are reset before any card is
        // turned.
        setup();
        // Every card is dealt face down; each game turns up what it shows.
        for (Card card : GameGlobals.cards) {
            // Null slots of GameGlobals.cards are skipped.
            if (card != null && card.isFaceUp()) {
                card.flip();
            }
        }
    }

    public void clearTable() {
        for (Pile pile : GameGlobals.stacks) {
            pile.clear();
        }
        // The selection is cleared after the piles, so no selected pile outlives its cards.
        clearSelection();
    }

    /** Deals the cards gathered on getDeck(), then turns up what the game shows. */
    public void newDeal() {
        deal();
        // doAutoMove turns up every tableau top and foundation card that the deal left face down.
        doAutoMove();
    }

    /** The game's own deal from getDeck(). */
    public abstract void deal();

    /** Turns every card gathered on getDeck() face up (Pyramid shows all its cards). */
    public void resetBoard() {
        // Only cards still on getDeck() are turned, so this must run while the cards are gathered
        // there.
        for (Card card : getDeck().cards) {
            if (!card.isFaceUp()) {
                card.flip();
            }
        }
    }

    /**
     * Spider's suit setting: suit s of every card shows as suits[s - 1], e.g. (3, 3, 3, 3) makes
     * all cards spades.
     */
    public void setSuitMap(int... suits) {
        Card.suitMap = suits;
    }

    public void onGameEnded() {
        resetStreak();
        clearSelection();
    }

    public boolean hasSavedGame() {
        // True while storage reports the game unfinished. attach uses it to decide whether
        // recyclesUsed is restored.
        return !GameGlobals.storage.isFinished();
    }

    public void saveState() {
        // The recycle count is written before the onAutoSave hook, so a game's own save runs after
        // the count is stored.
        GameGlobals.storage.putInt(KEY_RECYCLES_USED, recyclesUsed);
        onAutoSave();
    }

    public void onAutoSave() {
    }

    public void saveSettings() {
    }

    /**
     * The base keeps no streak: it returns 0, and the two methods below do nothing.
     */
    public int getStreak() {
        return 0;
    }

    /** Sets the streak back, as an undo does. */
    public void setStreak(int streak) {
    }

    public void resetStreak() {
    }

    public List<Integer> getCollectionCardIds() {
        // Ranks 2 to 10 of the four suits, 36 ids grouped by rank.
        List<Integer> ids = new ArrayList<>();
        for (int rank = 2; rank <= 10; rank++) {
            for (int suit = 0; suit < 4; suit++) {
                // Rank is the outer loop and suit the inner, with id = suit * 13 + rank - 1. The
                // first four ids are 1, 14, 27 and 40 (the 2s), and the last is 48 (suit 3, rank
                // 10).
                ids.add(suit * 13 + rank - 1);
            }
        }
        return ids;
    }

    // ---------------------------------------------------------------- stock

    public boolean hasStock() {
        return stockIndex >= 0;
    }

    public boolean hasStockArea() {
        // Any reserve counts as a stock area, even without a stock pile.
        return hasStock() || reserveIndexes.length > 0;
    }

    public boolean isStockHit(float x, float y) {
        // The deck pile is tested first. A game with a stock never treats its reserves as stock;
        // without a stock, only a non-empty reserve counts as a hit.
        if (getDeckPile() != null && getDeckPile().hitTest(x, y)) {
            return true;
        }
        if (hasStock()) {
            return false;
        }
        for (int i : reserveIndexes) {
            if (!GameGlobals.stacks[i].isEmpty() && GameGlobals.stacks[i].hitTest(x, y)) {
                return true;
            }
        }
        return false;
    }

    public boolean isRecycleUnlimited() {
        return recycleLimit < 0;
    }

    /** -1 when unlimited. */
    public int getRecyclesLeft() {
        // Example: a limit of 2 with 3 used gives 0, not -1, so -1 keeps meaning unlimited.
        return recycleLimit < 0 ? -1 : Math.max(0, recycleLimit - recyclesUsed);
    }

    public int getRecyclesAvailable() {
        // Integer.MAX_VALUE lets callers compare the unlimited case like any other count.
        return isRecycleUnlimited() ? Integer.MAX_VALUE : getRecyclesLeft();
    }

    public boolean hasLimit() {
        return !isRecycleUnlimited();
    }

    public int getLimit() {
        return getRecyclesLeft();
    }

    public boolean canRedeal() {
        return redealAllowed;
    }

    /**
     * The stock tap: GameActivity calls it after any recycle. The games' dealStock() answers how
     * many steps it took (0 = nothing happened).
     */
    public boolean dealFromStock() {
        return dealStock() > 0;
    }

    /** Draws drawCount cards from the stock onto the waste fan; 0 when the stock is empty. */
    public int dealStock() {
        Pile stock = getDeckPile();
        // Nothing happens when there is no deck pile, the stock is empty or the game has no waste
        // pile. Turning the waste over is left to recycleStock.
        if (stock == null || stock.isEmpty() || wasteIndexes.length == 0) {
            return 0;
        }
        ArrayList<Card> cards = new ArrayList<>();
        ArrayList<Pile> piles = new ArrayList<>();
        Pile bottom = GameGlobals.stacks[wasteIndexes[0]];
        // The fan folds onto the first waste pile before new cards are drawn.
        for (int i = 1; i < wasteIndexes.length; i++) {
            // The earlier cards are queued before the new ones, so they land on the first pile,
            // underneath the new draw.
            for (Card card : GameGlobals.stacks[wasteIndexes[i]].cards) {
                cards.add(card);
                piles.add(bottom);
            }
        }
        // Example: three waste piles, draw 3 and two cards left give n = 2. The top card goes to
        // waste index max(0, 3 - 2 + 0) = 1 and the next card to index 2. With one waste pile,
        // every card goes to index 0.
        int n = Math.min(drawCount, stock.size());
        List<Card> drawn = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            Card card = stock.getCardFromTop(i);
            drawn.add(card);
            cards.add(card);
            piles.add(GameGlobals.stacks[wasteIndexes[Math.max(0, wasteIndexes.length - n + i)]]);
        }
        // All moves go through one applyMoves call, and the drawn cards are turned face up only
        // after it.
        GameGlobals.applyMoves(cards, piles, 0);
        for (Card card : drawn) {
            if (!card.isFaceUp()) {
                card.flip();
            }
        }
        // Returns 1 however many cards were drawn; dealFromStock only tests for more than 0.
        return 1;
    }

    /**
     * GameActivity's recycle, when the stock is empty and a deal pile still holds cards: it
     * counts the recycle. A game with a recycle pile (Pyramid) turns its cards over in its own
     * stock tap, which follows; the others turn the waste over here when redeals are allowed.
     */
    public void recycleStock(GameActivity activity) {
        this.activity = activity;
        // && binds before ||. The tap is refused when no recycle is left, or when there is neither
        // a recycle pile nor permission to redeal. An unlimited limit makes getRecyclesLeft return
        // -1, so it never stops here.
        if (getRecyclesLeft() == 0 || recycleIndex < 0 && !redealAllowed) {
            return;
        }
        // The board before the recycle goes into the undo history with the recycles used so far.
        GameGlobals.undoManager.record();
        // Counted before any card moves. A game with a recycle pile gets the count here and moves
        // its own cards in its stock tap.
        recyclesUsed++;
        if (recycleIndex < 0) {
            recycleStock();
        }
        // The recycle display is refreshed after the count changes.
        activity.updateRecycleNum();
    }

    /** Turns the waste back over onto the stock, face down, so the first card drawn is first again. */
    public void recycleStock() {
        Pile stock = getDeckPile();
        if (stock == null) {
            return;
        }
        ArrayList<Card> cards = new ArrayList<>();
        ArrayList<Pile> piles = new ArrayList<>();
        // Goes through the waste piles from last to first, each from top to bottom. The newest
        // card reaches the stock first and the oldest ends on top.
        for (int i = wasteIndexes.length - 1; i >= 0; i--) {
            Pile pile = GameGlobals.stacks[wasteIndexes[i]];
            for (int j = pile.size() - 1; j >= 0; j--) {
                cards.add(pile.getCard(j));
                piles.add(stock);
            }
        }
        if (cards.isEmpty()) {
            return;
        }
        GameGlobals.applyMoves(cards, piles, 0);
        // Turned after the move, so every returned card lies face down on the stock.
        for (Card card : cards) {
            if (card.isFaceUp()) {
                card.flip();
            }
        }
    }

    /** The card a stock tap draws next, onto the waste (TriPeaks and Pyramid flash it). */
    public Move getStockTopMove() {
        Pile stock = getDeckPile();
        if (stock == null || stock.isEmpty()) {
            return null;
        }
        // The target is getWastePile, which is null in a game without a waste.
        return new Move(stock.getTopCard(), getWastePile());
    }

    public boolean isBlocked(int cardIndex) {
        return !canMove(GameGlobals.cards[cardIndex]);
    }

    public boolean isRemoved(int cardIndex) {
        // A card on no pile counts as removed, as does a card on a foundation.
        Pile pile = GameGlobals.cards[cardIndex].getPile();
        return pile == null || isFoundation(pile.getIndex());
    }

    // ---------------------------------------------------------------- rules

    /** Cards from index from to the top are face up and descend one rank at a time by rule. */
    public boolean isValidRun(Pile pile, int from, SuitRule rule) {
        if (from < 0 || from >= pile.size()) {
            return false;
        }
        for (int i = from; i < pile.size(); i++) {
            Card card = pile.getCard(i);
            if (!card.isFaceUp()) {
                return false;
            }
            // Each card is checked against the card just below it. Example: with ALTERNATE_COLOR,
            // a red 7 on a black 8 on a red 9 is a run from the 9. A face-down card anywhere above
            // from breaks the run.
            if (i > from && !follows(pile.getCard(i - 1), card, rule, SortOrder.DESCENDING)) {
                return false;
            }
        }
        return true;
    }

    /** Whether card may lie on under by rule and order. */
    public static boolean follows(Card under, Card card, SuitRule rule, SortOrder order) {
        // Example: an under card of rank 8 needs rank 7 with DESCENDING and rank 9 with ASCENDING.
        // DOESNT_MATTER falls to the default case and checks rank only.
        int step = order == SortOrder.DESCENDING ? -1 : 1;
        if (card.getRank() != under.getRank() + step) {
            return false;
        }
        switch (rule) {
            case SAME_FAMILY:
                return card.getSuit() == under.getSuit();
            case ALTERNATE_COLOR:
                return isRed(card) != isRed(under);
            default:
                return true;
        }
    }

    /** Hearts (2) and diamonds (4) are red. */
    public static boolean isRed(Card card) {
        return card.getSuit() % 2 == 0;
    }

    /** An empty pile takes any card; else the face-up top must be followed by card. */
    public boolean canStackOn(Pile pile, Card card, SuitRule rule, SortOrder order) {
        if (pile.isEmpty()) {
            return true;
        }
        Card top = pile.getTopCard();
        // A face-down top takes nothing, even when rank and suit would fit.
        return top.isFaceUp() && follows(top, card, rule, order);
    }

    /** True when the move only swaps card's neighbour below for an equal one on pile. */
    public boolean conflictsWith(Card card, Pile pile, ValueRule rule) {
        // Compares only the rank and suit of the card directly below card in its own pile with the
        // target's top; a card at index 0 has nothing below it. Example: moving a 6 off a face-up
        // 7 of hearts onto another 7 of hearts is a pointless swap.
        if (pile.isEmpty() || card.getCardIndex() <= 0) {
            return false;
        }
        Card under = card.getPile().getCard(card.getCardIndex() - 1);
        Card top = pile.getTopCard();
        return under.isFaceUp() && under.getRank() == top.getRank() && under.getSuit() == top.getSuit();
    }

    /** The drop rule: whether card (with the cards on it) may go onto pile. */
    public boolean canDropOn(Pile pile, Card card) {
        // The base accepts no drop. Until a game overrides this, findDropTarget,
        // getAvailableMoves, hasStockPlay and findFoundationMove find no pile.
        return false;
    }

    /** Whether card can be picked up (dragged or tapped). */
    public boolean canMove(Card card) {
        Pile pile = card.getPile();
        // && binds before ||. The check rejects a card on no pile, a face-down card, and a
        // foundation card other than the top one.
        if (pile == null || !card.isFaceUp() || isFoundation(pile.getIndex()) && card != pile.getTopCard()) {
            return false;
        }
        if (isWaste(pile.getIndex())) {
            // On a waste, only the single playable card moves, never a run.
            return card == getWasteTop();
        }
        // Tableau and reserve cards need a valid run under suitRule from the card to the top.
        return isValidRun(pile, card.getCardIndex(), suitRule);
    }

    public boolean isDragDisabled() {
        return false;
    }

    /** Piles a card may be moved to, foundations first, then non-empty then empty tableau piles,
     * then reserves. */
    public List<Pile> getTargetOrder() {
        // Order matters: findDropTarget and getAvailableMoves take the first pile that accepts.
        // Foundations therefore win over columns, and a built column wins over an empty one. The
        // list is rebuilt on each call.
        List<Pile> order = new ArrayList<>();
        for (int i : foundationIndexes) {
            order.add(GameGlobals.stacks[i]);
        }
        for (int i : tableauIndexes) {
            if (!GameGlobals.stacks[i].isEmpty()) {
                order.add(GameGlobals.stacks[i]);
            }
        }
        for (int i : tableauIndexes) {
            if (GameGlobals.stacks[i].isEmpty()) {
                order.add(GameGlobals.stacks[i]);
            }
        }
        for (int i : reserveIndexes) {
            order.add(GameGlobals.stacks[i]);
        }
        return order;
    }

    /** The tap-to-move target of card, or null. */
    public Pile findDropTarget(Card card) {
        for (Pile pile : getTargetOrder()) {
            // The card's own pile is never a target.
            if (pile != card.getPile() && canDropOn(pile, card)) {
                return pile;
            }
        }
        return null;
    }

    /** Several tap targets to choose from, or null when findDropTarget decides. */
    public List<Pile> getDropTargets(Card card) {
        return null;
    }

    /** Tap-to-move: the moves of card, one per target. */
    public List<Move> findMoves(Card card) {
        List<Move> moves = new ArrayList<>();
        // Returns an empty list, never null, for no card or an unmovable one.
        if (card == null || !canMove(card)) {
            return moves;
        }
        List<Pile> targets = getDropTargets(card);
        // A non-null list from getDropTargets replaces findDropTarget and gives one move per pile.
        if (targets != null) {
            for (Pile pile : targets) {
                moves.add(new Move(card, pile));
            }
            return moves;
        }
        Pile pile = findDropTarget(card);
        if (pile != null) {
            moves.add(new Move(card, pile));
        }
        return moves;
    }

    public boolean supportsTopCardMove() {
        return false;
    }

    /** Cards that may be moved now: face-up tableau runs, the waste top and reserve tops. */
    public List<Card> getMovableCards() {
        List<Card> cards = new ArrayList<>();
        for (int i : tableauIndexes) {
            Pile pile = GameGlobals.stacks[i];
            // Every start of a valid run is listed, so a face-up 9-8-7 run yields three entries:
            // from the 9, from the 8 and from the 7.
            for (int j = 0; j < pile.size(); j++) {
                if (canMove(pile.getCard(j))) {
                    cards.add(pile.getCard(j));
                }
            }
        }
        Card waste = getWasteTop();
        if (waste != null && canMove(waste)) {
            cards.add(waste);
        }
        for (int i : reserveIndexes) {
            if (!GameGlobals.stacks[i].isEmpty() && canMove(GameGlobals.stacks[i].getTopCard())) {
                cards.add(GameGlobals.stacks[i].getTopCard());
            }
        }
        return cards;
    }

    /** Whether moving card to pile gains something: it is not a shuffle between equal places. */
    public boolean isUsefulMove(Card card, Pile pile) {
        // Example: a red 7 on a black 8, moved onto another black 8, already follows the card
        // below it and is not useful. The same 7 sitting on a face-down card is useful, since the
        // move turns that card up.
        Pile from = card.getPile();
        if (isFoundation(pile.getIndex())) {
            return true;
        }
        // Taking a card back off a foundation is never useful.
        if (isFoundation(from.getIndex())) {
            return false;
        }
        boolean toEmpty = pile.isEmpty();
        if (isTableau(from.getIndex())) {
            int index = card.getCardIndex();
            // From the bottom of a pile to an empty one, or onto an equal card, changes nothing.
            if (index == 0) {
                // Moving a whole pile helps only onto a non-empty pile that is not a reserve.
                return !toEmpty && !isReserve(pile.getIndex());
            }
            Card under = from.getCard(index - 1);
            if (!under.isFaceUp()) {
                return !isReserve(pile.getIndex());
            }
            // Breaking a face-up run helps only when card does not already follow the card below
            // it, and the target is not empty, not a reserve and not an equal-card swap.
            return !toEmpty && !isReserve(pile.getIndex()) && !conflictsWith(card, pile, ValueRule.SAME_VALUE_AND_FAMILY)
                    && !follows(under, card, suitRule, SortOrder.DESCENDING);
        }
        // From the waste or a reserve.
        return !isReserve(pile.getIndex()) || isWaste(from.getIndex());
    }

    /** Every useful move, foundation moves first. */
    public List<Move> getAvailableMoves() {
        List<Move> moves = new ArrayList<>();
        for (Card card : getMovableCards()) {
            for (Pile pile : getTargetOrder()) {
                // Each card keeps only its first useful target in getTargetOrder, so a card yields
                // at most one move.
                if (pile != card.getPile() && canDropOn(pile, card) && isUsefulMove(card, pile)) {
                    moves.add(new Move(card, pile));
                    break;
                }
            }
        }
        // Foundation moves go to the front in their original order, so findHint prefers them.
        List<Move> sorted = new ArrayList<>();
        for (Move move : moves) {
            if (isFoundation(move.getPile().getIndex())) {
                sorted.add(move);
            }
        }
        for (Move move : moves) {
            if (!isFoundation(move.getPile().getIndex())) {
                sorted.add(move);
            }
        }
        if (sorted.isEmpty() && hasStock() && hasStockPlay()) {
            // Nothing to play: the hint is a stock tap.
            sorted.add(new Move(getDeckPile()));
        }
        return sorted;
    }

    public boolean supportsHints() {
        return true;
    }

    /** Whether a card still in the stock, or in a waste that may be turned over, could be played. */
    public boolean hasStockPlay() {
        // getDeckPile must not be null here; getAvailableMoves calls this only after hasStock.
        // Each card is tested as if it were free, wherever it lies in the stock or waste.
        List<Card> cards = new ArrayList<>(getDeckPile().cards);
        // Waste cards count only when another turn of the waste is possible: a recycle is left (or
        // the limit is unlimited) and redeals are allowed.
        if (getRecyclesLeft() != 0 && redealAllowed) {
            for (Pile pile : getDealPiles()) {
                cards.addAll(pile.cards);
            }
        }
        for (Card card : cards) {
            for (int i : foundationIndexes) {
                // Foundations are tested with acceptsOnFoundation, while the tableau test below
                // uses canDropOn.
                if (acceptsOnFoundation(GameGlobals.stacks[i], card)) {
                    return true;
                }
            }
            for (int i : tableauIndexes) {
                if (canDropOn(GameGlobals.stacks[i], card)) {
                    return true;
                }
            }
        }
        return false;
    }

    public Move findHint() {
        if (!supportsHints()) {
            return null;
        }
        List<Move> moves = getAvailableMoves();
        // The first move is a foundation move whenever one exists.
        return moves == null || moves.isEmpty() ? null : moves.get(0);
    }

    /** A move still under way (Pyramid's selected pair). */
    public boolean hasPendingMove() {
        return false;
    }

    public WinState getStatus() {
        // When supportsHints is false, findHint returns null, so such a game reports no play
        // unless a move is pending.
        return new WinState(hasPendingMove() || findHint() != null);
    }

    public boolean isGameOver() {
        // A won board is never game over, even with no move left.
        return !isWon() && !getStatus().canPlay;
    }

    public boolean needsPrompt() {
        return true;
    }

    /** A foundation move for the auto-finish: a top card that a foundation takes. */
    public Move findFoundationMove() {
        for (Card card : getMovableCards()) {
            // Only top cards count, and the foundation test is canDropOn, unlike the magic wand's.
            if (card != card.getPile().getTopCard()) {
                continue;
            }
            for (int i : foundationIndexes) {
                if (canDropOn(GameGlobals.stacks[i], card)) {
                    return new Move(card, GameGlobals.stacks[i]);
                }
            }
        }
        return null;
    }

    /** A single-card move onto target, or null. */
    public Move findMoveFor(Pile target) {
        if (target == null) {
            // A null target means any foundation.
            return findFoundationMove();
        }
        for (Card card : getMovableCards()) {
            if (card == card.getPile().getTopCard() && card.getPile() != target && canDropOn(target, card)) {
                return new Move(card, target);
            }
        }
        return null;
    }

    /** Auto-finish is possible once nothing is hidden: no stock, waste or face-down card left. */
    public boolean canAutoComplete() {
        if (!supportsAutoFinish() || foundationIndexes.length == 0) {
            return false;
        }
        if (hasStock() && !getDeckPile().isEmpty()) {
            return false;
        }
        for (int i : wasteIndexes) {
            if (!GameGlobals.stacks[i].isEmpty()) {
                return false;
            }
        }
        for (int i : tableauIndexes) {
            Pile pile = GameGlobals.stacks[i];
            // getFirstFaceUpIndex of 0 means the whole pile is face up.
            if (!pile.isEmpty() && pile.getFirstFaceUpIndex() != 0) {
                return false;
            }
        }
        // A board that is already won needs no finish.
        return !isWon();
    }

    public boolean supportsAutoFinish() {
        return true;
    }

    /** After a move onto a pile: the game's own follow-up, then whether to check auto-finish. */
    public boolean checkAutoComplete(int cardIndex) {
        // doAutoMove runs first, so its flips happen whether or not auto-finish applies.
        doAutoMove();
        return supportsAutoFinish() && !isWon();
    }

    /** The follow-up of a move: turns up the tableau tops that lie face down. */
    public void doAutoMove() {
        for (int i : tableauIndexes) {
            Pile pile = GameGlobals.stacks[i];
            // Only the top card of each tableau pile is turned; the cards under it stay as they
            // are.
            if (!pile.isEmpty() && !pile.getTopCard().isFaceUp()) {
                pile.getTopCard().flip();
            }
        }
        for (int i : foundationIndexes) {
            // Every foundation card is shown face up, not only the top one.
            for (Card card : GameGlobals.stacks[i].cards) {
                if (!card.isFaceUp()) {
                    card.flip();
                }
            }
        }
    }

    public boolean isAutoPlay() {
        return false;
    }

    /** Every foundation full. */
    public boolean isWon() {
        if (foundationIndexes.length == 0) {
            return false;
        }
        int cards = 0;
        for (int i : foundationIndexes) {
            cards += GameGlobals.stacks[i].size();
        }
        // All cards of all decks must sit on foundations: 52 for one deck, 104 for two.
        return cards == GameGlobals.cards.length;
    }

    public boolean isSuitComplete(int suit) {
        for (Card card : GameGlobals.cards) {
            // A card on no pile counts as not yet played, so its suit is incomplete.
            if (card.getSuit() == suit && (card.getPile() == null || !isFoundation(card.getPile().getIndex()))) {
                return false;
            }
        }
        return true;
    }

    /** The wand plays cards to the foundations, so only games with foundations have one. */
    public boolean hasMagicWand() {
        return foundationIndexes.length > 0;
    }

    /**
     * The magic wand plays the lowest card a foundation waits for, wherever it lies. Null when
     * no foundation can take any card.
     */
    public MoveList findMagicWandMoves() {
        Card best = null;
        Pile target = null;
        for (Card card : GameGlobals.cards) {
            Pile from = card.getPile();
            // Skips cards on foundations or on no pile. It also skips any card not strictly lower
            // than the best so far, so among equal ranks the first in GameGlobals.cards order is
            // kept.
            if (from == null || isFoundation(from.getIndex()) || best != null && card.getRank() >= best.getRank()) {
                continue;
            }
            for (int i : foundationIndexes) {
                // acceptsOnFoundation ignores where the card lies, so the wand can take a buried
                // or face-down card. Example: with one foundation holding the 3 of spades and one
                // empty, the 4 of spades qualifies, but any ace ranks lower and wins.
                if (acceptsOnFoundation(GameGlobals.stacks[i], card)) {
                    best = card;
                    target = GameGlobals.stacks[i];
                    break;
                }
            }
        }
        if (best == null) {
            return null;
        }
        MoveList moves = new MoveList();
        moves.add(new Move(best, target));
        return moves;
    }

    /** Ace on an empty foundation, else the next rank of the same suit. */
    public boolean acceptsOnFoundation(Pile pile, Card card) {
        if (pile.isEmpty()) {
            // Example: an empty pile takes only an ace, and a pile topped by the 5 of hearts takes
            // only the 6 of hearts.
            return card.getRank() == 1;
        }
        Card top = pile.getTopCard();
        return top.getSuit() == card.getSuit() && card.getRank() == top.getRank() + 1;
    }

    // ---------------------------------------------------------------- selection

    public Pile selectedPile;

    public boolean hasSelectedPile() {
        return getSelectedPile() != null;
    }

    public Pile getSelectedPile() {
        return selectedPile;
    }

    public void clearSelection() {
        selectedPile = null;
    }

    /** The lose dialog and the hint undo through the activity. */
    public void undoMove() {
        // The selection is dropped before the undo, so it never points at a pile whose cards the
        // undo moves.
        clearSelection();
        if (activity != null) {
            activity.undo();
        }
    }

    // ---------------------------------------------------------------- score

    /**
     * The points of a move of cards from the piles in from to the piles in to; with undo set
     * it is the move being taken back, and the caller negates the result.
     */
    public int calculateMoveScore(ArrayList<Card> cards, int[] from, int[] to, boolean undo) {
        int score = 0;
        // from and to are read in pairs, up to the length of the shorter array. Example: one card
        // from waste to foundation (+10) and one from tableau to tableau (0) score 10. A card
        // taken off a foundation costs 15.
        for (int i = 0; i < from.length && i < to.length; i++) {
            if (isFoundation(to[i]) && !isFoundation(from[i])) {
                score += 10;
            } else if (isFoundation(from[i]) && !isFoundation(to[i])) {
                score -= 15;
            }
        }
        return score;
    }

    public boolean isDollarScoring() {
        return false;
    }

    public boolean isTimeBonusEnabled() {
        // Time bonus and dollar scoring exclude each other.
        return !isDollarScoring();
    }

    public boolean isTargetHighlightEnabled() {
        return true;
    }

    public boolean canShowDiamondDialog() {
        // Tied to hasMagicWand, so games without foundations never show it.
        return hasMagicWand();
    }
}
