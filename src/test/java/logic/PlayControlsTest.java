package logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.galnono.android.game.solitaire.GameActivity;
import com.galnono.android.game.solitaire.SolitaireApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import app.game.GameGlobals;
import model.Card;
import model.Pile;

/**
 * The score as the controllers keep it: a move to a foundation scores.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SolitaireApp.class)
public class PlayControlsTest {

    /** Starts the game and deals game 0 of its data. */
    private static GameActivity start(String key) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class).putExtra("KEY_GAME", key);
        GameActivity activity = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
        idle(5);
        GameGlobals.controller.startNewGame(true, 0, false);
        idle(5);
        return activity;
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Moves the card (and the cards on it) onto the pile, as a drop on the board does. */
    private static void drop(Card card, Pile target) {
        GameGlobals.dragManager.reset();
        GameGlobals.dragManager.startDrag(card, 0, 0);
        GameGlobals.dragManager.dropTo(target);
        GameGlobals.game.checkAutoComplete(card.getIndex());
        idle(5);
    }

    /** Klondike with every card face up on the tableau: one suit per pile, king down to ace. */
    private static void layOutFaceUp() {
        for (Pile pile : GameGlobals.stacks) {
            pile.clear();
        }
        for (int suit = 1; suit <= 4; suit++) {
            for (int rank = 13; rank >= 1; rank--) {
                for (Card card : GameGlobals.cards) {
                    if (card.getSuit() == suit && card.getRank() == rank) {
                        if (!card.isFaceUp()) {
                            card.flip();
                        }
                        GameGlobals.stacks[suit - 1].addCard(card, true);
                    }
                }
            }
        }
    }

    @Test
    public void aMoveToAFoundationScores() {
        start("solitaire");
        layOutFaceUp();
        long score = GameGlobals.stepCounter.getScore();
        Card ace = GameGlobals.stacks[0].getTopCard();
        drop(ace, GameGlobals.stacks[7]);
        assertEquals(7, ace.getPileIndex());
        assertTrue(GameGlobals.stepCounter.getScore() > score);
    }
}
