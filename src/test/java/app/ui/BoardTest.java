/*
 * Checks that a card moved through GameGlobals.moveCardTo lands on its new pile, both in the model
 * and on screen. It checks that every card view stays inside the board area for several games,
 * including after rotations, and that undo, hint and new game act as soon as they are tapped.
 * start launches FreeCell, dismisses every shown dialog and deals game 0. board() turns all piles
 * into a string, so two moments can be compared with one equality check.
 */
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
import android.view.View;

import com.galnono.android.game.solitaire.GameActivity;
import com.galnono.android.game.solitaire.R;
import com.galnono.android.game.solitaire.SolitaireApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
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
        // The list is copied because dismissing a dialog while looping over the shown list itself
        // could change that list mid-loop.
        for (Dialog d : new ArrayList<>(ShadowDialog.getShownDialogs())) {
            d.dismiss();
        }
        deal();
        return activity;
    }

    /** Every pile's cards in order. */
    private static String board() {
        // The string lists card indexes separated by spaces, with a | after each pile, so empty
        // piles still count. For example, "5 18 ||" is a pile holding 5 and 18 followed by an
        // empty one.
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
        // One idle follows the move before the view position is checked.
        GameGlobals.moveCardTo(card, freeCell, 0);
        idle(1);
        assertSame(card, freeCell.getTopCard());
        assertSame(freeCell, card.getPile());
        assertEquals(size - 1, from.size());
        // The card must be gone from the old pile's list, not just have a copy on top of the new
        // one.
        assertFalse(from.cards.contains(card));
        // Its view has gone to the free cell's slot.
        assertEquals(freeCell.getX(), card.view.getX(), 1f);
        assertEquals(freeCell.getY(), card.view.getY(), 1f);
    }

    /** Every card in play lies under the toolbar, above the bottom bar and on the board. */
    private static void assertBoardInItsArea(GameActivity activity) {
        // The top limit is the toolbar's bottom edge. The bottom limit is the lower of the bottom
        // bar's top and the layout's height, so a bottom bar placed past the layout still leaves a
        // limit.
        int top = activity.findViewById(R.id.v_toolbar).getBottom();
        int bottom = Math.min(activity.bottomBar.getTop(), activity.mainLayout.getHeight());
        for (Card card : GameGlobals.cards) {
            if ("pyramid".equals(GameActivity.gameKey) && card.getPileIndex() == 28) {
                continue; // the cards Pyramid takes off go below the board, out of sight
            }
            float x = card.view.getX();
            float y = card.view.getY();
            String where = GameActivity.gameKey + " card " + card.getIndex() + " at " + x + "," + y;
            // The whole card must fit between the limits, not just its top edge.
            assertTrue(where, y >= top && y + Card.CARD_HEIGHT <= bottom);
            assertTrue(where, x >= 0 && x + Card.CARD_WIDTH <= activity.mainLayout.getWidth());
        }
    }

    @Test
    @Config(qualifiers = "land")
    public void aLandscapeBoardLiesBetweenTheToolbarAndTheBottomBarAlsoAfterARotation() {
        // Tripeaks and pyramid are laid out straight into the landscape configuration set by the
        // test's qualifiers.
        for (String key : new String[]{"tripeaks", "pyramid"}) {
            assertBoardInItsArea(launch(key, 5).get());
        }
        ActivityController<GameActivity> controller = launch("freecell", 5);
        // The qualifiers are changed first, and the controller is then told of the new
        // configuration, once for portrait and once back to landscape.
        for (String turn : new String[]{"+port", "+land"}) {
            RuntimeEnvironment.setQualifiers(turn);
            controller.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
            idle(1);
        }
        // The one-row toolbar of layout-land is back, within the 36dp the landscape board leaves it.
        assertEquals(controller.get().getResources().getDimensionPixelSize(R.dimen.dp36), controller.get().findViewById(R.id.v_toolbar).getHeight());
        assertBoardInItsArea(controller.get());

        // Klondike with Vegas: the stock's card and recycle counts go with the stock, before any move.
        for (String file : new String[]{"solitaire_1", "solitaire_3"}) {
            // Vegas mode is written into both preference files before the launch, so the game
            // reads it as it starts.
            RuntimeEnvironment.getApplication().getSharedPreferences(file, 0).edit().putBoolean("KEY_VEGAS_MODE", true).commit();
        }
        controller = launch("solitaire", 5);
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        idle(1);
        GameActivity activity = controller.get();
        Pile stock = GameGlobals.game.getDeckPile();
        assertEquals(View.VISIBLE, activity.recycleCountText.getVisibility());
        assertEquals(stock.getX(), activity.recycleCountText.getX(), 1f);
        // The recycle count sits dp12 above the stock's bottom edge, at the stock's x. The
        // last-card text starts dp12 to the left of the stock's horizontal centre.
        assertEquals(stock.getY() + Card.CARD_HEIGHT - activity.getResources().getDimension(R.dimen.dp12), activity.recycleCountText.getY(), 1f);
        assertEquals(stock.getX() + Card.CARD_WIDTH / 2 - activity.getResources().getDimension(R.dimen.dp12), activity.lastCardText.getX(), 1f);
    }

    @Test
    public void withNoAdUndoHintAndNewGameActAtOnce() {
        GameActivity activity = start();
        HeartManager.getInstance().setHeartCount(10);
        // The dealt board is recorded so the undo below can be checked for an exact return to it.
        String dealt = board();
        GameGlobals.moveCardTo(GameGlobals.stacks[0].getTopCard(), GameGlobals.stacks[8], 0);
        idle(1);
        activity.findViewById(R.id.v_undo).performClick();
        idle(1);
        // Undo must restore every pile's order exactly, not just the moved card.
        assertEquals(dealt, board());

        activity.findViewById(R.id.v_hint).performClick();
        idle(1);
        // The hint must set hintSource and highlight that card's view, with one idle between the
        // tap and the check.
        Card hinted = GameGlobals.hintManager.hintSource;
        assertNotNull(hinted);
        assertTrue(hinted.view.isHintHighlighted());

        // A card in a free cell, which a new deal of any game leaves empty.
        GameGlobals.moveCardTo(GameGlobals.stacks[0].getTopCard(), GameGlobals.stacks[8], 0);
        idle(1);
        activity.findViewById(R.id.iv_new).performClick();
        idle(1);
        NewGameDialog dialog = null;
        // The last NewGameDialog that is still showing is the one whose random button is tapped.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof NewGameDialog && d.isShowing()) {
                dialog = (NewGameDialog) d;
            }
        }
        dialog.findViewById(R.id.tv_button_random).performClick();
        idle(5);
        assertFalse(dialog.isShowing());
        // Free cell 8 held a card before the tap, so finding it empty shows a new deal took place
        // and closed the dialog.
        assertTrue(GameGlobals.stacks[8].isEmpty());
    }
}
