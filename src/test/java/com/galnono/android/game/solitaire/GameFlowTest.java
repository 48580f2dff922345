/*
 * Robolectric tests that play whole rounds through GameActivity's views and dialogs, sharing the
 * launch, deal, looper and board helpers in Games. Helpers here send real touch events, draw the
 * effects layer frame by frame, and pick a playable FreeCell move. Tests compare board() snapshots
 * before and after dialogs, restarts and pauses. They read game state from the shared GameGlobals
 * fields (stacks, cards, controller, storage, scheduler), which each launch repoints at the new
 * activity's game. Most tests rearrange the piles directly, then make one real tap so that the
 * game's own move, end and dialog logic runs.
 */
package com.galnono.android.game.solitaire;

import static com.galnono.android.game.solitaire.Games.board;
import static com.galnono.android.game.solitaire.Games.card;
import static com.galnono.android.game.solitaire.Games.idle;
import static com.galnono.android.game.solitaire.Games.launch;
import static com.galnono.android.game.solitaire.Games.put;
import static com.galnono.android.game.solitaire.Games.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

import app.data.FreecellGames;
import app.game.GameGlobals;
import app.game.ViewIds;
import logic.MagicWandManager;
import model.Card;
import model.Pile;

/**
 * Whole rounds through GameActivity's own views: the new-game dialog, the end of a game, a game
 * saved on pause, a setting read back by the game, and the clock across a pause.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SolitaireApp.class)
public class GameFlowTest {

    /** Draws the effects layer 50 times a second for the seconds given, as the display does. */
    private static void frames(GameActivity activity, int seconds) {
        // The layer must already be laid out: a zero width or height would make createBitmap
        // throw.
        View root = activity.animationContainer;
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        // Each pass draws one frame and advances the looper 20 ms. For example, 4 seconds is 200
        // draws, so animations that advance when drawn progress as on a device.
        for (int i = 0; i < seconds * 50; i++) {
            root.draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** A finger down and up on the view, as a tap on the screen. */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // A down and an up at the same instant at (2, 2), which is view-local and so inside
            // the view. The game reads this as a tap, not a drag.
            MotionEvent event = MotionEvent.obtain(now, now, action, 2, 2, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        // Five seconds lets the move's animation and any dialog it triggers finish before the
        // caller asserts.
        idle(5);
    }

    /** Taps the top card of the first FreeCell column that can move (tap-to-move). */
    private static void playAMove() {
        // Piles 0 to 7 are FreeCell's tableau columns. The first column with a legal move for its
        // top card is used.
        for (int c = 0; c < 8; c++) {
            Card top = GameGlobals.stacks[c].getTopCard();
            if (!GameGlobals.game.findMoves(top).isEmpty()) {
                tap(top.view);
                // The tapped card must have left column c, which proves the tap moved it.
                assertNotEquals(c, top.getPileIndex());
                return;
            }
        }
        throw new AssertionError("no move");
    }

    private static void newGame(GameActivity activity, int button) {
        activity.findViewById(ViewIds.iv_new).performClick();
        // The new-game button must open the dialog before the button inside it can be clicked.
        assertTrue(activity.newGameDialog.isShowing());
        activity.newGameDialog.findViewById(button).performClick();
        idle(5);
    }

    @Test
    public void newGameDialogReplaysDealsWinnableAndRandomAndOpensAnotherGame() {
        GameActivity activity = start("freecell");
        // Deal 0 as dealt, so that after a move the replay button can be checked against it.
        String dealt = board();
        playAMove();
        newGame(activity, ViewIds.tv_button_replay);
        assertEquals(dealt, board());

        playAMove();
        newGame(activity, ViewIds.tv_button_winnable);
        // A shipped (winnable) deal: card k of it heads column k.
        String deal = FreecellGames.getGameByIndex(GameGlobals.controller.getGameId(), 0);
        for (int c = 0; c < 8; c++) {
            assertEquals(NativeSolver.parseCardIndex(deal.substring(c * 2, c * 2 + 2)), GameGlobals.stacks[c].getCard(0).getIndex());
        }

        playAMove();
        String played = board();
        newGame(activity, ViewIds.tv_button_random);
        // A random deal differs from the played board, and the four free cells (piles 8 to 11)
        // start empty.
        assertNotEquals(played, board());
        for (int cell = 8; cell < 12; cell++) {
            assertTrue(GameGlobals.stacks[cell].isEmpty());
        }

        activity.findViewById(ViewIds.iv_new).performClick();
        // Choosing another game starts a new activity with the game key and a new-game flag, and
        // this activity finishes.
        activity.newGameDialog.findViewById(ViewIds.tv_button_spider).performClick();
        activity.newGameDialog.findViewById(ViewIds.tv_button_random).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameActivity2.class.getName(), started.getComponent().getClassName());
        assertEquals("spider", started.getStringExtra("KEY_GAME"));
        assertTrue(started.getBooleanExtra("KEY_NEW_GAME", false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void everyCardViewTakesTheComputedSizeAfterTheDealAndAfterAChangeOfGame() {
        GameActivity activity = start("spider");
        // Kept to show that the card size is recomputed per game: pyramid's width must differ from
        // spider's.
        int spiderWidth = Card.CARD_WIDTH;
        for (Card card : GameGlobals.cards) {
            assertEquals(Card.CARD_WIDTH + "x" + Card.CARD_HEIGHT, card.view.getWidth() + "x" + card.view.getHeight());
        }
        activity.findViewById(ViewIds.iv_new).performClick();
        activity.newGameDialog.findViewById(ViewIds.tv_button_pyramid).performClick();
        activity.newGameDialog.findViewById(ViewIds.tv_button_random).performClick();
        // The pyramid activity is built from the captured intent; its deal resizes every card
        // view.
        Robolectric.buildActivity(GameActivity2.class, shadowOf(activity).getNextStartedActivity()).setup();
        idle(5);
        assertNotEquals(spiderWidth, Card.CARD_WIDTH);
        for (Card card : GameGlobals.cards) {
            assertEquals(Card.CARD_WIDTH + "x" + Card.CARD_HEIGHT, card.view.getWidth() + "x" + card.view.getHeight());
        }
    }

    @Test
    public void theLastCardHomeOpensTheWonDialog() {
        GameActivity activity = start("solitaire");
        // Clearing every pile lets the test lay out a board one move from a win.
        for (Pile pile : GameGlobals.stacks) {
            pile.clear();
        }
        for (int suit = 1; suit <= 4; suit++) {
            for (int rank = 1; rank <= 13; rank++) {
                // Foundations are piles 7 to 10, one per suit (pile 6+suit), filled ace to king.
                // The king of diamonds alone goes on column 0, so tapping it is the winning move.
                put(suit == 4 && rank == 13 ? 0 : 6 + suit, card(suit, rank), true);
            }
        }
        tap(card(4, 13).view);
        // Four seconds of drawn frames (200) lets the win effects run before the end dialog is
        // checked.
        frames(activity, 4);
        assertTrue(GameGlobals.game.isWon());
        assertNotNull(activity.gameEndDialog);
        assertTrue(activity.gameEndDialog.isShowing());
        assertTrue(activity.gameEndDialog.isWin);
    }

    @Test
    public void noMoveLeftOpensTheLoseDialogWhoseWandContinuesAndGiveUpEnds() {
        GameActivity activity = start("solitaire");
        for (Pile pile : GameGlobals.stacks) {
            pile.clear();
        }
        for (int suit = 1; suit <= 4; suit++) {
            for (int rank = 1; rank <= 3; rank++) {
                // Ace to three of each suit on its foundation: 12 cards home.
                put(6 + suit, card(suit, rank), true);
            }
        }
        // Face-down fillers; the tops 9s and 7s take nothing and go nowhere, and the 4 of clubs
        // on the 9 of clubs is the last move.
        int[][] tops = {{1, 9}, {2, 9}, {3, 9}, {4, 9}, {1, 7}, {2, 7}, {3, 7}};
        int pile = 0;
        for (Card card : GameGlobals.cards) {
            // Fillers: every unplaced card of rank 4 or more, except the 9s, the 7s and the 4 of
            // clubs, dealt face down round robin over columns 0 to 6.
            if (card.getPile() == null && card.getRank() >= 4 && card.getRank() != 9 && card.getRank() != 7
                    && !(card.getSuit() == 1 && card.getRank() == 4)) {
                put(pile++ % 7, card, false);
            }
        }
        for (int i = 0; i < 7; i++) {
            put(i, card(tops[i][0], tops[i][1]), true);
        }
        // The 4 of clubs sits on column 0 over the 9 of clubs. Tapping it plays it onto the 3 of
        // clubs, after which nothing can move.
        put(0, card(1, 4), true);
        tap(card(1, 4).view);
        idle(5);
        assertTrue(activity.loseDialog.isShowing());
        assertEquals(View.VISIBLE, activity.loseDialog.findViewById(ViewIds.v_magic_wand).getVisibility());
        assertEquals(View.VISIBLE, activity.loseDialog.findViewById(ViewIds.tv_give_up).getVisibility());
        // No continue ad here, and Klondike continues with the wand, not diamonds.
        assertEquals(View.GONE, activity.loseDialog.findViewById(ViewIds.v_video).getVisibility());
        assertEquals(View.GONE, activity.loseDialog.findViewById(ViewIds.v_diamond).getVisibility());

        // One wand is granted so the dialog's wand button has one to spend.
        MagicWandManager.add(1.0F, null, false, activity);
        activity.loseDialog.findViewById(ViewIds.v_magic_wand).performClick();
        idle(5);
        // The wand plays a 4 home: 12 + 4 of clubs + 1.
        assertEquals(14, GameGlobals.stacks[7].size() + GameGlobals.stacks[8].size() + GameGlobals.stacks[9].size() + GameGlobals.stacks[10].size());
        assertEquals(0, MagicWandManager.getIntCount());
        // Continuing with the wand does not end the game, so no end dialog exists.
        assertNull(activity.gameEndDialog);

        // Still no move: the dialog comes back, and giving up ends the game as lost.
        assertTrue(activity.loseDialog.isShowing());
        activity.loseDialog.findViewById(ViewIds.tv_give_up).performClick();
        idle(5);
        assertTrue(activity.gameEndDialog.isShowing());
        assertFalse(activity.gameEndDialog.isWin);
    }

    @Test
    public void aLostTriPeaksContinuesForTwoDiamondsByTakingBackTheLastDraw() {
        GameActivity activity = start("tripeaks");
        for (Pile pile : GameGlobals.stacks) {
            pile.clear();
        }
        // Pile 0 holds a tableau 9, waste pile 28 a 5, and stock pile 29 a face-down 2.
        put(0, card(1, 9), true);
        put(28, card(2, 5), true);
        put(29, card(3, 2), false);
        // The board settles into the undo history, as after any move.
        GameGlobals.delayedHandler.scheduleMessage(0, 0);
        idle(1);
        // Drawing the 2 onto the waste leaves no card one rank from it and an empty stock, so the
        // lose dialog opens. TriPeaks offers no wand.
        tap(card(3, 2).view);
        assertEquals(28, card(3, 2).getPileIndex());
        assertTrue(activity.loseDialog.isShowing());
        assertEquals(View.GONE, activity.loseDialog.findViewById(ViewIds.v_magic_wand).getVisibility());
        // Exactly two diamonds, so the paid continue brings them to 0.
        GameGlobals.storage.setDiamonds(2L);
        activity.loseDialog.findViewById(ViewIds.v_diamond).performClick();
        idle(5);
        // Paying takes back the last draw: the 2 returns from waste pile 28 to stock pile 29, and
        // both dialogs are gone.
        assertEquals(29, card(3, 2).getPileIndex());
        assertEquals(0L, GameGlobals.storage.getDiamonds());
        assertNull(activity.loseDialog);
        assertNull(activity.gameEndDialog);
    }

    @Test
    public void aGameSavedOnPauseComesBackOnRestart() {
        ActivityController<GameActivity> first = launch("freecell", 5);
        // Deal 0, so the saved board is a known deal plus one move.
        GameGlobals.controller.startNewGame(true, 0, false);
        idle(5);
        playAMove();
        String played = board();
        String score = first.get().scoreText.getText().toString();
        first.pause().stop();
        // A second launch in the same test makes fresh storage objects over the same files, so the
        // board and score must come from what the pause saved.
        GameActivity again = launch("freecell", 5).get();
        assertEquals(played, board());
        assertEquals(score, again.scoreText.getText().toString());
    }

    @Test
    public void aRestoredVegasGameKeepsItsRecycleLimit() {
        ActivityController<GameActivity> first = launch("solitaire", 5);
        GameGlobals.storage.setVegasMode(true);
        GameGlobals.controller.startNewGame(true, 0, false);
        idle(5);
        // Pile 14 is Klondike's stock; tapping its top card draws, changing both the board and the
        // state to be saved.
        tap(GameGlobals.stacks[14].getTopCard().view);
        String played = board();
        String recycles = first.get().recycleCountText.getText().toString();
        first.pause().stop();
        GameActivity again = launch("solitaire", 5).get();
        assertEquals(played, board());
        // The recycles left of the draw mode's Vegas limit, still shown on the stock.
        assertEquals(View.VISIBLE, again.recycleCountText.getVisibility());
        // The recycles remaining are restored together with the board.
        assertEquals(recycles, again.recycleCountText.getText().toString());
    }

    @Test
    public void theVegasLimitFollowsTheDrawModeOfEachNewGame() {
        GameActivity activity = start("solitaire");
        // Vegas on in each draw mode's file, as the settings menu writes it while a game of that mode runs.
        for (String file : new String[]{"solitaire_1", "solitaire_3"}) {
            // Vegas mode is stored per draw mode, in solitaire_1 and solitaire_3. Setting both
            // lets each new game read its own file.
            activity.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putBoolean("KEY_VEGAS_MODE", true).commit();
        }
        GameGlobals.storage.setDrawMode("3");
        newGame(activity, ViewIds.tv_button_random);
        // Draw 3 allows 3 recycles under Vegas, and draw 1 allows 1, each taken at the deal.
        assertEquals("3", activity.recycleCountText.getText().toString());
        GameGlobals.storage.setDrawMode("1");
        newGame(activity, ViewIds.tv_button_random);
        assertEquals("1", activity.recycleCountText.getText().toString());
    }

    @Test
    public void drawThreeSetInTheStoragePutsThreeCardsOnTheWaste() {
        GameActivity activity = start("solitaire");
        // As the settings menu's draw switch writes it; the deal reads it as the draw mode.
        GameGlobals.storage.setDrawMode("3");
        newGame(activity, ViewIds.tv_button_winnable);
        idle(10);
        // One stock tap in draw 3 spreads three cards over waste piles 11 to 13, which are summed.
        tap(GameGlobals.stacks[14].getTopCard().view);
        int waste = 0;
        for (int i = 11; i <= 13; i++) {
            waste += GameGlobals.stacks[i].size();
        }
        assertEquals(3, waste);
    }

    @Test
    public void aGameDealtAfterTheDrawModeChangedComesBackOnRestart() {
        ActivityController<GameActivity> first = launch("solitaire", 5);
        // Draw 3, as the settings menu's draw switch writes it, then a new game and three draws.
        GameGlobals.storage.setDrawMode("3");
        newGame(first.get(), ViewIds.tv_button_random);
        for (int i = 0; i < 3; i++) {
            // Three draws change the board and the step count, so the restore is checked after
            // real play.
            tap(GameGlobals.stacks[14].getTopCard().view);
        }
        String played = board();
        String steps = first.get().stepText.getText().toString();
        first.pause().stop();
        GameActivity again = launch("solitaire", 5).get();
        assertEquals(played, board());
        assertEquals(steps, again.stepText.getText().toString());
    }

    @Test
    public void pauseStopsTheClockAndResumeGoesOn() {
        ActivityController<GameActivity> controller = launch("solitaire", 5);
        GameGlobals.controller.startNewGame(true, 0, false);
        idle(5);
        // The first stock tap starts the clock.
        tap(GameGlobals.stacks[14].getTopCard().view);
        idle(10);
        controller.pause();
        long paused = GameGlobals.scheduler.getElapsedTime();
        // At least the 10 idle seconds after the tap.
        assertTrue(paused >= 10000L);
        idle(60);
        // While paused, 60 looper seconds leave the elapsed time unchanged.
        assertEquals(paused, GameGlobals.scheduler.getElapsedTime());
        controller.resume();
        idle(5);
        long elapsed = GameGlobals.scheduler.getElapsedTime();
        // After resuming, 5 idle seconds must add 4 to 6 seconds, leaving a second's margin either
        // way for tick timing.
        assertTrue(elapsed + " after " + paused, elapsed >= paused + 4000L && elapsed <= paused + 6000L);
    }
}
