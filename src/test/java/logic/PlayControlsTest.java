/*
 * Deals solitaire through the Games helpers and turns the layout face up. It then moves the top
 * card of pile 0 onto pile 7 through the shared drag manager, the same path a drop on the board
 * takes. The test requires the card to land on pile 7 and the step counter's score to rise.
 */
package logic;

import static com.galnono.android.game.solitaire.Games.idle;
import static com.galnono.android.game.solitaire.Games.layOutFaceUp;
import static com.galnono.android.game.solitaire.Games.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galnono.android.game.solitaire.SolitaireApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.game.GameGlobals;
import model.Card;
import model.Pile;

/**
 * The score as the controllers keep it: a move to a foundation scores.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SolitaireApp.class)
public class PlayControlsTest {

    /** Moves the card (and the cards on it) onto the pile, as a drop on the board does. */
    private static void drop(Card card, Pile target) {
        // reset clears any earlier drag before startDrag picks up the card at offset 0,0, and
        // dropTo moves it onto the target. checkAutoComplete is then given the card's getIndex(),
        // and idle(5) runs before the caller asserts.
        GameGlobals.dragManager.reset();
        GameGlobals.dragManager.startDrag(card, 0, 0);
        GameGlobals.dragManager.dropTo(target);
        GameGlobals.game.checkAutoComplete(card.getIndex());
        idle(5);
    }

    @Test
    public void aMoveToAFoundationScores() {
        start("solitaire");
        layOutFaceUp();
        // The score is captured before the drop, so the assertion needs a strict increase over the
        // pre-move value.
        long score = GameGlobals.stepCounter.getScore();
        Card ace = GameGlobals.stacks[0].getTopCard();
        drop(ace, GameGlobals.stacks[7]);
        // Pile index 7 shows that the drop was accepted and the card really moved, rather than
        // staying on pile 0.
        assertEquals(7, ace.getPileIndex());
        assertTrue(GameGlobals.stepCounter.getScore() > score);
    }
}
