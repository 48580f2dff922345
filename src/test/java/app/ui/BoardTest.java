package app.ui;

import static com.galnono.android.game.solitaire.Games.deal;
import static com.galnono.android.game.solitaire.Games.idle;
import static com.galnono.android.game.solitaire.Games.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.galnono.android.game.solitaire.GameActivity;
import com.galnono.android.game.solitaire.R;
import com.galnono.android.game.solitaire.SolitaireApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import app.game.GameGlobals;
import app.settings.NewGameDialog;
import model.Card;
import model.Pile;

/**
 * Cards moved on the board, and the bottom-bar buttons acting at once with no ad ever loaded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SolitaireApp.class)
public class BoardTest {

    /** Starts FreeCell and deals game 0 of its data. */
    private static GameActivity start() {
        GameActivity activity = launch("freecell", 5).get();
        for (Dialog d : new ArrayList<>(ShadowDialog.getShownDialogs())) {
            d.dismiss();
        }
        deal();
        return activity;
    }

    /** Every pile's cards in order. */
    private static String board() {
        StringBuilder sb = new StringBuilder();
        for (Pile pile : GameGlobals.stacks) {
            for (Card card : pile.cards) {
                sb.append(card.getIndex()).append(' ');
            }
            sb.append('|');
        }
        return sb.toString();
    }

    @Test
    public void aCardMovedThroughMoveCardToLiesOnTopOfItsNewPile() {
        start();
        Pile from = GameGlobals.stacks[0];
        Pile freeCell = GameGlobals.stacks[8];
        int size = from.size();
        Card card = from.getTopCard();
        GameGlobals.moveCardTo(card, freeCell, 0);
        idle(1);
        assertSame(card, freeCell.getTopCard());
        assertSame(freeCell, card.getPile());
        assertEquals(size - 1, from.size());
        assertFalse(from.cards.contains(card));
        // Its view has gone to the free cell's slot.
        assertEquals(freeCell.getX(), card.view.getX(), 1f);
        assertEquals(freeCell.getY(), card.view.getY(), 1f);
    }

    @Test
    public void withNoAdUndoHintAndNewGameActAtOnce() {
        GameActivity activity = start();
        HeartManager.getInstance().setHeartCount(10);
        String dealt = board();
        GameGlobals.moveCardTo(GameGlobals.stacks[0].getTopCard(), GameGlobals.stacks[8], 0);
        idle(1);
        activity.findViewById(R.id.v_undo).performClick();
        idle(1);
        assertEquals(dealt, board());

        activity.findViewById(R.id.v_hint).performClick();
        idle(1);
        Card hinted = GameGlobals.hintManager.hintSource;
        assertNotNull(hinted);
        assertTrue(hinted.view.isHintHighlighted());

        // A card in a free cell, which a new deal of any game leaves empty.
        GameGlobals.moveCardTo(GameGlobals.stacks[0].getTopCard(), GameGlobals.stacks[8], 0);
        idle(1);
        activity.findViewById(R.id.iv_new).performClick();
        idle(1);
        NewGameDialog dialog = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof NewGameDialog && d.isShowing()) {
                dialog = (NewGameDialog) d;
            }
        }
        dialog.findViewById(R.id.tv_button_random).performClick();
        idle(5);
        assertFalse(dialog.isShowing());
        assertTrue(GameGlobals.stacks[8].isEmpty());
    }
}
