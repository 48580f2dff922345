package app.solitaire.handlers;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import app.game.GameGlobals;
import model.Card;
import model.Move;
import model.Pile;
import sound.SoundPlayer;

/**
 * This handler moves cards automatically, one move per message.
 * When no move is left, it finishes and starts a deal or schedules an update.
 *
 * @see CardMoveHandler#handleMessage
 */
public class CardMoveHandler extends Handler {
    /**
     * The time to wait between two moves, in milliseconds.
     * Allows the moving cards to be animated.
     */
    public int moveDelay;
    /**
     * Whether no move is left and the handler waits to finish.
     */
    public boolean waiting = false;
    /**
     * Move stage
     * 1 = moves from findFoundationMove, moving whole card runs
     * 2 = moves from findMoveFor, moving single cards
     */
    public int stage = 1;


    /**
     * Resets variables.
     */
    public void reset() {
        // 140 ms is the starting delay; each stage-1 or stage-2 move then shortens it.
        stage = 1;
        waiting = false;
        moveDelay = 140;
    }

    /**
     * Makes the next move of the current stage, or switches stage when none is left.
     * Waits while the board is busy.
     *
     * @param msg the message received
     */
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // Only stage 1 waits for a busy board here; in stage 2 a busy board delays only the
        // finish.
        if (GameGlobals.controller.isBusy() && stage == 1) {
            GameGlobals.autoCompleter.handler.sendEmptyMessageDelayed(0, 20);
        } else if (waiting) {
            if (GameGlobals.controller.isBusy()) {
                GameGlobals.autoCompleter.handler.sendEmptyMessageDelayed(0, 20);
            } else {
                // Finishing happens only once the board is idle; if the game does not finish, an
                // update is scheduled instead.
                GameGlobals.autoCompleter.finish();
                if (!GameGlobals.controller.tryFinishGame()) {
                    GameGlobals.delayedHandler.scheduleMessage(0, 0);
                }
            }
        } else {
            // When the autoCompleter is inactive, no message is sent and the loop ends.
            if (GameGlobals.autoCompleter.isActive()) {
                Move m;
                if (stage == 1) {
                    m = GameGlobals.game.findFoundationMove();

                    // No foundation move left: switch to single card moves and try again at once
                    // without waiting.
                    if (m == null) {
                        stage = 2;
                        GameGlobals.autoCompleter.handler.sendEmptyMessageDelayed(0, 0);
                        return;
                    }
                } else {
                    m = GameGlobals.game.findMoveFor(GameGlobals.autoCompleter.getTarget());
                }
                if (m != null) {
                    GameGlobals.sound.play(SoundPlayer.Sound.CARD_UP);
                    if (stage == 1) {
                        ArrayList<Card> cards = new ArrayList<Card>();
                        // pile the card currently lies in
                        Pile sourcePile = m.getCard().getPile();
                        // move every card from this one to the top of its pile
                        for (int i = sourcePile.indexOf(m.getCard()); i < sourcePile.size(); i++) {
                            cards.add(m.getCard().getPile().getCard(i));
                        }
                        GameGlobals.moveCards(cards, m.getPile());
                    } else {
                        Card card = m.getCard();
                        Pile destinationPile = m.getPile();
                        GameGlobals.stepCounter.recordMove(card, destinationPile);
                        ArrayList<Card> cards = new ArrayList<Card>();
                        cards.add(card);
                        GameGlobals.undoManager.prepare(cards);
                        // The card is taken out of its old pile before being added, so it is never
                        // in two piles.
                        card.detach();
                        destinationPile.addCard(card, false);
                        // Brought to front so the moving card is drawn over the piles it crosses.
                        card.view.bringToFront();
                        card.animateTo(destinationPile.getX(), destinationPile.getY());

                        // All stacks are refreshed because both the source and the destination
                        // pile changed.
                        for (Pile p : GameGlobals.stacks) {
                            p.refresh();
                        }
                    }


                    // From 140 ms, 5 ms less per move reaches 50 ms after 18 moves; 50 is the
                    // floor passed to maxInt.
                    moveDelay = GameGlobals.maxInt(moveDelay - 5, 50);
                    GameGlobals.autoCompleter.handler.sendEmptyMessageDelayed(0, moveDelay);
                } else {
                    // Nothing left in stage 2: the next message takes the waiting branch to
                    // finish.
                    waiting = true;
                    GameGlobals.autoCompleter.handler.sendEmptyMessageDelayed(0, 0);
                }
            }
        }
    }
}
