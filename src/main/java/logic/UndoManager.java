/*
 * Saves the board as strings made by capture and keeps them newest last in history. Undo queues an
 * earlier string in pending and pokes recycleHandler; processNext later rebuilds the piles and
 * counters from it. restoredCards then lists the cards just laid out, and isSorting reports
 * whether any of them is still sliding. Only record checks for missing stacks or cards; capture,
 * undo and processNext need GameGlobals' board, counters and storage to be set.
 */
package logic;

import com.galnono.android.game.solitaire.GameActivity;

import java.util.ArrayList;
import java.util.List;

import app.game.GameGlobals;
import model.Card;
import model.Pile;

/**
 * The undo history. Each entry is the whole board as it stood between two moves: every pile's
 * cards (id and face) plus score, move count, recycles used and streak. An entry is taken before
 * each move, deal, flip or recycle (the record calls), after each move that settles (save), and
 * before an undo, so an undo goes back exactly one step whichever path made it. An undone board
 * is queued and laid out by the recycle handler once the board is idle. The history is kept with
 * the saved game.
 */
public class UndoManager {
    /** The oldest entries are dropped past this many. */
    public static final int LIMIT = 200;
    /**
     * Storage key of the history, saved as its entries joined by newlines.
     */
    public static final String KEY_HISTORY = "KEY_UNDO_HISTORY";

    public GameActivity activity;
    public ArrayList<String> history = new ArrayList<>();
    /**
     * Boards undone but not yet laid out, oldest first; processNext takes from the front.
     */
    public ArrayList<String> pending = new ArrayList<>();
    public ArrayList<Card> restoredCards = new ArrayList<>();

    public UndoManager(GameActivity activity) {
        this.activity = activity;
    }

    /**
     * The board as one line: "score moves recycles streak" (recycles used, the game's streak) then
     * one ';'-separated field per pile holding its cards bottom to top, each as id * 2 + 1 when
     * face up, id * 2 when face down.
     */
    public final String capture() {
        StringBuilder sb = new StringBuilder();
        sb.append(GameGlobals.stepCounter.getScore()).append(' ').append(GameGlobals.stepCounter.getMoves());
        sb.append(' ').append(GameGlobals.game.recyclesUsed);
        sb.append(' ').append(GameGlobals.game.getStreak());
        for (Pile pile : GameGlobals.stacks) {
            sb.append(';');
            for (int i = 0; i < pile.size(); i++) {
                Card card = pile.getCard(i);
                if (i > 0) {
                    sb.append(',');
                }
                // Example: card id 13 face up is written 27 and face down 26; processNext reads 27
                // back as id 27 / 2 = 13, face up since 27 % 2 == 1.
                sb.append(card.getIndex() * 2 + (card.isFaceUp() ? 1 : 0));
            }
        }
        return sb.toString();
    }

    /**
     * Adds the current board unless it equals the newest entry.
     */
    public final void record() {
        if (GameGlobals.stacks == null || GameGlobals.cards == null) {
            return;
        }
        String state = capture();
        // Several record paths may fire around one move; an unchanged board adds no second entry,
        // so one undo still steps back one real change.
        if (history.isEmpty() || !history.get(history.size() - 1).equals(state)) {
            history.add(state);
            // Past LIMIT the oldest entries are dropped from the front.
            while (history.size() > LIMIT) {
                history.remove(0);
            }
        }
    }

    /**
     * Records nothing, as recordPair: Pyramid takes a pair after the drop that made it, and that
     * drop recorded the board before it, so one undo puts both cards back.
     */
    public void startRecord() {
    }

    public void prepare(ArrayList<Card> cards) {
        // The arguments are not read: every path snapshots the whole board before the change.
        record();
    }

    public void moveCards(ArrayList<Card> cards, ArrayList<Pile> fromPiles) {
        record();
    }

    public void recordPair(ArrayList<Card> cards, ArrayList<Pile> piles) {
    }

    public void recordBatch(ArrayList<Card> cards, ArrayList<Pile> piles) {
        record();
    }

    /**
     * Records nothing: BaseSolitaireGame.recycleStock records the board before it counts the
     * recycle, so that an undo gives the recycle back.
     */
    public void recordRecycle(List<Card> cards) {
    }

    /**
     * Records the settled board and keeps the history with the game.
     */
    public void save() {
        // A board whose pair is still to be taken (Pyramid) is no step to go back to.
        if (!GameGlobals.game.hasPendingMove()) {
            record();
        }
        StringBuilder sb = new StringBuilder();
        for (String state : history) {
            if (sb.length() > 0) {
                sb.append('\n');
            }
            sb.append(state);
        }
        GameGlobals.storage.putString(KEY_HISTORY, sb.toString());
    }

    /**
     * Reads the history kept with the saved game; the board itself is restored by the controller.
     */
    public void restore() {
        history.clear();
        pending.clear();
        String saved = GameGlobals.storage.getString(KEY_HISTORY, "");
        // An empty or missing save leaves the history empty, and undo then does nothing until two
        // boards are recorded.
        if (saved != null && saved.length() > 0) {
            for (String state : saved.split("\n")) {
                history.add(state);
            }
        }
    }

    /**
     * A round with no move yet (a new deal) starts with an empty history, and undo usable again
     * after a lost game had locked it.
     */
    public void refresh() {
        if (GameGlobals.stepCounter.getMoves() == 0) {
            history.clear();
            activity.setUndoEnabled(true);
        }
    }

    /**
     * Goes back one step: the current board is recorded first, dropped, and the entry before it
     * is queued for the recycle handler. Each undo is counted for the statistics.
     */
    public void undo(GameActivity activity) {
        // Recording first makes the board on screen the newest entry even if it was never saved.
        // Example: history [A, B] with board C on screen becomes [A, B, C], then C is dropped and
        // B queued; with B on screen nothing is added, B is dropped and A queued.
        record();
        // With fewer than two entries there is no earlier board, and the undo is not counted.
        if (history.size() < 2) {
            return;
        }
        history.remove(history.size() - 1);
        pending.add(history.get(history.size() - 1));
        GameGlobals.storage.setUndoCount(GameGlobals.storage.getUndoCount() + 1);
        // Clearing message 0 first leaves at most one such message waiting however fast undo is
        // pressed; pending may still hold several boards.
        GameGlobals.recycleHandler.removeMessages(0);
        GameGlobals.recycleHandler.sendEmptyMessage(0);
    }

    public boolean hasPending() {
        return !pending.isEmpty();
    }

    /**
     * Lays out the next queued board: every pile is emptied and refilled in order, each card
     * turned to its recorded face, then score, moves, recycles used and streak are set back.
     */
    public void processNext() {
        // Takes the oldest queued board; the queue must not be empty, since remove(0) would then
        // throw.
        String state = pending.remove(0);
        // The -1 limit keeps trailing empty fields, so empty piles at the end still count.
        // Example: "0 0 0 0;5;;" gives the header, pile 0 holding card 2 face up, then two empty
        // piles.
        String[] fields = state.split(";", -1);
        for (Pile pile : GameGlobals.stacks) {
            // Every pile is emptied before any refill, so no card is still listed in its old pile
            // when addCard takes it.
            pile.clear();
        }
        restoredCards.clear();
        for (int p = 0; p < GameGlobals.stacks.length && p + 1 < fields.length; p++) {
            if (fields[p + 1].length() == 0) {
                continue;
            }
            for (String item : fields[p + 1].split(",")) {
                int value = Integer.parseInt(item);
                Card card = GameGlobals.cards[value / 2];
                // flip toggles, so it runs only when the current face differs from the recorded
                // one.
                if (card.isFaceUp() != (value % 2 == 1)) {
                    card.flip();
                }
                // Cards are not placed yet; raising each one in pile order makes upper cards draw
                // over lower ones.
                GameGlobals.stacks[p].addCard(card, false);
                card.view.bringToFront();
                restoredCards.add(card);
            }
        }
        for (Pile pile : GameGlobals.stacks) {
            // Refreshing only after all piles are filled lets each slot see the final faces of the
            // cards beneath it, which set a downward pile's steps.
            pile.refresh();
        }
        String[] head = fields[0].split(" ");
        GameGlobals.stepCounter.score = Long.parseLong(head[0]);
        GameGlobals.stepCounter.moves = Long.parseLong(head[1]);
        GameGlobals.game.recyclesUsed = Integer.parseInt(head[2]);
        GameGlobals.game.setStreak(head.length > 3 ? Integer.parseInt(head[3]) : 0);
        GameGlobals.stepCounter.updateDisplay();
        activity.updateRecycleNum();
        GameGlobals.delayedHandler.scheduleMessage(0, 100L);
    }

    /**
     * True while a card of the last undone board is still moving to its place.
     */
    public boolean isSorting() {
        for (Card card : restoredCards) {
            if (card.view.isAnimating()) {
                return true;
            }
        }
        restoredCards.clear();
        return false;
    }
}
