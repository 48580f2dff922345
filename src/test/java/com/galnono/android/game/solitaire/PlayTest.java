/*
 * Robolectric tests that play single moves through GameActivity's views, using Games for launch,
 * deal, looper and board snapshots. Touches are built in board coordinates and shifted into each
 * view's own coordinates before dispatch, so taps and drags reach the game's touch handling as a
 * finger would. Tests read pile contents, scores and button text from the shared GameGlobals
 * fields and the activity. start raises the round counter before dealing, so every game starts
 * from deal 0 of its shipped data; the layouts asserted in the comments below rely on that.
 */
package com.galnono.android.game.solitaire;

import static com.galnono.android.game.solitaire.Games.board;
import static com.galnono.android.game.solitaire.Games.closeDialogs;
import static com.galnono.android.game.solitaire.Games.card;
import static com.galnono.android.game.solitaire.Games.deal;
import static com.galnono.android.game.solitaire.Games.idle;
import static com.galnono.android.game.solitaire.Games.launch;
import static com.galnono.android.game.solitaire.Games.layOutFaceUp;
import static com.galnono.android.game.solitaire.Games.pile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.data.StringTable;
import app.game.GameGlobals;
import game.solitaire.data.GamePrefs;
import logic.MagicWandManager;
import model.Card;
import model.Pile;
import score.ScoreEffects;

/**
 * Play through GameActivity's own views: cards dragged and tapped with touches, the stock view tapped, and the undo,
 * hint, auto-complete and magic wand buttons clicked. Each game deals game 0 of its shipped data.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SolitaireApp.class)
public class PlayTest {

    private static GameActivity start(String key) {
        GameActivity activity = launch(key, 5).get();
        // Past the first three rounds (which deal a random easy game), game 0 is dealt as asked.
        GamePrefs.requireInstance().putInt("KEY_ROUND_TIMES", 3);
        deal();
        return activity;
    }

    /** Touches the view at board point (x, y); like the platform, the event holds it relative to the view. */
    private static void touch(View view, int action, float x, float y) {
        // The platform delivers coordinates relative to the receiving view. For example, a view at
        // x 100 touched at board x 104 gets 4.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x - view.getX(), y - view.getY(), 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void tap(View view) {
        // Four pixels in from the view's corner, so the touch lands on the view.
        float x = view.getX() + 4, y = view.getY() + 4;
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
        idle(5);
    }

    /** Picks the card up by its view, carries it onto the pile's next free place and lets go there. */
    private static void drag(Card card, Pile target) {
        float x = card.getX() + 4, y = card.getY() + 4;
        touch(card.view, MotionEvent.ACTION_DOWN, x, y);
        // The slot after the pile's last card is where a dropped card would lie, for example slot
        // 3 for a pile of three.
        PointF to = target.getSlotPosition(target.size());
        // All three events go to the card's view, as a finger that went down on it keeps sending
        // it events.
        touch(card.view, MotionEvent.ACTION_MOVE, to.x + 4, to.y + 4);
        touch(card.view, MotionEvent.ACTION_UP, to.x + 4, to.y + 4);
        idle(5);
    }

    /** The card is back in its pile and its view lies on its place there. */
    private static void assertSnappedBack(Card card, Pile pile) {
        assertSame(pile, card.getPile());
        PointF place = pile.getSlotPosition(pile.indexOf(card));
        // Half a pixel of tolerance allows for rounding in the layout positions.
        assertEquals(place.x, card.getX(), 0.5F);
        assertEquals(place.y, card.getY(), 0.5F);
    }

    @Test
    public void klondikeDragPlaysOntoAColumnAndANonKingSnapsBackFromTheEmptyOne() {
        start("solitaire");
        // Deal 0: the five of hearts alone on column 0 goes onto the six of spades on column 1.
        Card five = pile(0).getTopCard();
        drag(five, pile(1));
        assertSame(pile(1), five.getPile());
        assertTrue(pile(0).isEmpty());
        Card queen = pile(2).getTopCard();
        assertEquals(12, queen.getRank());
        // A queen (rank 12) on the emptied column is refused, since an empty Klondike column takes
        // only a king.
        drag(queen, pile(0));
        assertSnappedBack(queen, pile(2));
        assertTrue(pile(0).isEmpty());
    }

    @Test
    public void freeCellTapMovesACardToItsTarget() {
        start("freecell");
        Card card = pile(0).getTopCard();
        // The first legal move's pile is where a tap is expected to send the card.
        Pile target = GameGlobals.game.findMoves(card).get(0).getPile();
        long moves = GameGlobals.stepCounter.getMoves();
        tap(card.view);
        assertSame(target, card.getPile());
        // A tap-to-move counts as exactly one move.
        assertEquals(moves + 1, GameGlobals.stepCounter.getMoves());
    }

    @Test
    public void freeCellMovesARunOnlyAsLongAsFreeCellsAndEmptyColumnsCarry() {
        start("freecell");
        for (Pile pile : GameGlobals.stacks) {
            pile.clear();
        }
        // Column 0: a run of six from the queen of hearts; column 1: the king of clubs; column 2: one card.
        int[][] run = {{12, 2}, {11, 1}, {10, 4}, {9, 3}, {8, 2}, {7, 1}};
        for (int[] card : run) {
            pile(0).addCard(card(card[1], card[0]), true);
        }
        pile(1).addCard(card(1, 13), true);
        Card single = card(4, 2);
        pile(2).addCard(single, true);
        int column = 3;
        // Every remaining card goes face up round robin over columns 3 to 7, so the cells and
        // columns 0 to 2 stay as laid.
        for (Card card : GameGlobals.cards) {
            if (card.getPile() == null) {
                pile(column).addCard(card, true);
                column = column == 7 ? 3 : column + 1;
            }
        }
        Card queen = pile(0).getCard(0);
        // Four free cells and no empty column carry five cards.
        drag(queen, pile(1));
        assertSnappedBack(queen, pile(0));
        // Three free cells and an empty column carry eight.
        drag(single, pile(8));
        assertSame(pile(8), single.getPile());
        drag(queen, pile(1));
        assertSame(pile(1), queen.getPile());
        // The king plus the six-card run.
        assertEquals(7, pile(1).size());
    }

    @Test
    public void spiderPicksUpOnlyRunsOfOneSuit() {
        // Two suits are set in the spider file before start, so that the deal's hearts and spades
        // are the suits used below.
        RuntimeEnvironment.getApplication().getSharedPreferences("spider", Context.MODE_PRIVATE).edit()
                .putString("KEY_SPIDER_SUITS", "2").commit();
        start("spider");
        // From the deal piles: the seven of hearts and six of spades on column 0, the eight of spades on column 1,
        // the seven and six of spades on column 2.
        int[][] cards = {{0, 7, 2}, {0, 6, 3}, {1, 8, 3}, {2, 7, 3}, {2, 6, 3}};
        for (int[] card : cards) {
            // Triples are {pile, rank, suit}. A from of 18 takes cards still in pile 18 or beyond,
            // the deal piles, so the tableau columns keep their dealt cards.
            Card c = card(card[2], card[1], 18);
            c.setFaceUp();
            pile(card[0]).addCard(c, true);
        }
        // The 7 of hearts under the 6 of spades: a mixed-suit run cannot be lifted, so it snaps
        // back.
        Card mixed = pile(0).getCardFromTop(1);
        drag(mixed, pile(1));
        assertSnappedBack(mixed, pile(0));
        // The 7 of spades with the 6 of spades on it is a one-suit run and moves onto the 8 of
        // spades.
        Card seven = pile(2).getCardFromTop(1);
        drag(seven, pile(1));
        assertSame(pile(1), seven.getPile());
        assertSame(seven, pile(1).getCardFromTop(1));
        assertEquals(6, pile(1).getTopCard().getRank());
    }

    @Test
    public void spiderDragPlaysACardOntoTheNextHigher() {
        start("spider");
        Card card = pile(0).getTopCard();
        Pile target = GameGlobals.game.findMoves(card).get(0).getPile();
        drag(card, target);
        assertSame(target, card.getPile());
        // The move exposes column 0's next card, which is turned face up.
        assertTrue(pile(0).getTopCard().isFaceUp());
    }

    @Test
    public void pyramidTapTakesAPairOfThirteenAndOneUndoPutsBothBackAndItsStreak() {
        GameActivity activity = start("pyramid");
        String before = board();
        // Deal 0: the eight of clubs and the five of spades lie free on the bottom row.
        Card eight = pile(21).getTopCard();
        Card five = pile(24).getTopCard();
        assertEquals(13, eight.getRank() + five.getRank());
        tap(eight.view);
        assertTrue(pile(21).isEmpty());
        assertTrue(pile(24).isEmpty());
        // Both removed cards end in the same pile.
        assertSame(eight.getPile(), five.getPile());
        // 30 points for a first removal. The repeat after undo must score 30 again, not a streak's
        // higher value.
        assertEquals(30, GameGlobals.stepCounter.getScore());
        activity.findViewById(R.id.v_undo).performClick();
        idle(5);
        assertEquals(before, board());
        // The undone removal leaves no streak: taken again, the pair scores as the first removal.
        tap(eight.view);
        assertEquals(30, GameGlobals.stepCounter.getScore());
    }

    @Test
    public void pyramidFireSpreadsAroundItsTargetOnABoardWiderThanTall() {
        GameActivity activity = start("pyramid");
        FrameLayout root = new FrameLayout(activity);
        // 800 by 400, wider than tall, so the smaller side is the height.
        root.layout(0, 0, 800, 400);
        // Centre 650: each sprite's centre lies within a quarter of the smaller side (100) of it.
        ScoreEffects.spawnFire(root, new Rect(600, 100, 700, 200));
        assertEquals(8, root.getChildCount());
        for (int i = 0; i < root.getChildCount(); i++) {
            View fire = root.getChildAt(i);
            // Each sprite's centre lies at most a quarter of 400 (100) left of the target centre
            // 650, so at or right of 550.
            assertTrue(fire.getX() + fire.getLayoutParams().width / 2F >= 550);
        }
    }

    @Test
    public void triPeaksTapPlaysAFreeCardOntoTheWaste() {
        start("tripeaks");
        // Pile 23 is a free card here, and the waste is pile 28.
        Card card = pile(23).getTopCard();
        tap(card.view);
        assertSame(pile(28), card.getPile());
        // The ace is not one rank from the three now on the waste: tapped, it stays.
        Card other = pile(18).getTopCard();
        tap(other.view);
        assertSame(pile(18), other.getPile());
    }

    @Test
    public void stockTapsDrawThenTurnTheWasteBackOver() {
        start("solitaire");
        Pile stock = pile(14);
        Card first = stock.getTopCard();
        int cards = stock.size();
        for (int i = 0; i < cards; i++) {
            // Always taps the current top, so the whole stock is drawn one tap at a time.
            tap(stock.getTopCard().view);
        }
        assertTrue(stock.isEmpty());
        assertTrue(first.isFaceUp());
        // The empty stock's place turns the waste back over and draws its first card again.
        tap(stock.view);
        // Turning the waste back and drawing once leaves one card fewer than the full stock, face
        // down, with the first card drawn on the waste again.
        assertEquals(cards - 1, stock.size());
        assertFalse(stock.getTopCard().isFaceUp());
        assertTrue(GameGlobals.game.isWaste(first.getPileIndex()));
    }

    @Test
    public void vegasDrawOneAllowsNoRecycle() {
        // This rule, set in the draw 1 file before start, leaves no recycle.
        RuntimeEnvironment.getApplication().getSharedPreferences("solitaire_1", Context.MODE_PRIVATE).edit()
                .putBoolean("KEY_KLONDIKE_RULE", true).commit();
        GameActivity activity = start("solitaire");
        Pile stock = pile(14);
        while (!stock.isEmpty()) {
            tap(stock.getTopCard().view);
        }
        assertEquals("0", activity.recycleCountText.getText().toString());
        String board = board();
        // With no recycle left, a tap on the empty stock must change nothing.
        tap(stock.view);
        assertEquals(board, board());
    }

    @Test
    public void undoButtonTakesBackATappedMoveAndItsScore() {
        GameActivity activity = start("freecell");
        String before = board();
        long score = GameGlobals.stepCounter.getScore();
        tap(pile(0).getTopCard().view);
        // The tap must change the board; otherwise the undo check below would prove nothing.
        assertFalse(before.equals(board()));
        activity.findViewById(R.id.v_undo).performClick();
        idle(5);
        assertEquals(before, board());
        assertEquals(score, GameGlobals.stepCounter.getScore());
    }

    @Test
    public void undoOfARecycleGivesTheRecycleBack() {
        GameActivity activity = launch("solitaire", 5).get();
        GameGlobals.storage.setDrawMode("1");
        GameGlobals.storage.setVegasMode(true);
        deal();
        Pile stock = pile(14);
        while (!stock.isEmpty()) {
            tap(stock.getTopCard().view);
        }
        String board = board();
        // Draw 1 with Vegas on: the one recycle turns the waste over and draws again.
        tap(stock.view);
        assertEquals("0", activity.recycleCountText.getText().toString());
        activity.findViewById(R.id.v_undo).performClick();
        idle(5);
        assertEquals(board, board());
        // Undo restores both the board and the recycle, so the stock can be recycled once more.
        assertEquals("1", activity.recycleCountText.getText().toString());
        tap(stock.view);
        assertFalse(stock.isEmpty());
    }

    /**
     * Follows a shipped solution: "DR" taps the stock ("NEW" before it: its empty place, which
     * turns the waste over first), and each card move drags the card from its pile (the waste top
     * for "W"; "ab_p" takes the run from card p of column a) onto a column or its foundation.
     */
    private static void playSolution(String solution) {
        Pile stock = pile(14);
        for (String step : solution.split(" ")) {
            // An emptied stock has no top card, so its own view is tapped, which turns the waste
            // back over.
            if (step.equals("DR")) {
                tap(stock.isEmpty() ? stock.view : stock.getTopCard().view);
            } else if (!step.equals("NEW")) {
                // A digit is a 1-based column, so '1' is pile 0; 'W' means the waste top.
                Pile from = step.charAt(0) == 'W' ? null : pile(step.charAt(0) - '1');
                Card card = from == null ? GameGlobals.game.getWasteTop()
                        : step.length() > 2 ? from.getCard(Integer.parseInt(step.substring(3)) - 1) : from.getTopCard();
                // A non-digit second character means a foundation: the first of piles 7 to 10 that
                // accepts the card.
                Pile target = Character.isDigit(step.charAt(1)) ? pile(step.charAt(1) - '1') : null;
                for (int f = 7; f <= 10 && target == null; f++) {
                    target = GameGlobals.game.canDropOn(pile(f), card) ? pile(f) : null;
                }
                // The step text is the failure message, naming the step that found no target.
                assertNotNull(step, target);
                drag(card, target);
                assertSame(step, target, card.getPile());
            }
        }
    }

    @Test
    public void winnableVegasGamesOfBothDrawModesArePlayedToAWinByTheirSolutions() {
        GameActivity activity = launch("solitaire", 5).get();
        // A new player's first two rounds, which deal an easy game of the mode's table.
        GamePrefs.requireInstance().putInt("KEY_ROUND_TIMES", 0);
        for (String draw : new String[]{"3", "1"}) {
            GameGlobals.storage.setDrawMode(draw);
            GameGlobals.storage.setVegasMode(true);
            activity.findViewById(R.id.iv_new).performClick();
            activity.newGameDialog.findViewById(R.id.tv_button_winnable).performClick();
            idle(5);
            // No toast: the deal ran without a message.
            assertNull(ShadowToast.getLatestToast());
            String game = StringTable.findGame(GameGlobals.controller.getGameId(), Integer.parseInt(draw));
            // The table entry's second ';' field is the solution, played move by move.
            playSolution(game.split(";")[1]);
            assertTrue(GameGlobals.game.isWon());
            // Closes the won dialog before the next draw mode's round.
            closeDialogs(5);
        }
    }

    @Test
    public void hintButtonHighlightsACardThatCanMoveToTheHintedPile() {
        GameActivity activity = start("solitaire");
        activity.findViewById(R.id.v_hint).performClick();
        idle(5);
        Card card = GameGlobals.hintManager.hintSource;
        assertNotNull(card);
        assertTrue(card.view.isHintHighlighted());
        // The highlighted card must really be able to move to the hinted target's pile.
        assertTrue(card.canMoveTo(GameGlobals.hintManager.hintTarget.getPile()));
    }

    @Test
    public void autoCompleteButtonShowsAfterAMoveAndPlaysTheGameHome() {
        GameActivity activity = start("solitaire");
        // Every card face up on the tableau, one suit a column from king to ace.
        layOutFaceUp();
        // Plays the ace of clubs onto foundation 7. The button shows only after a move.
        drag(pile(0).getTopCard(), pile(7));
        assertEquals(View.VISIBLE, activity.autoCompleteButton.getVisibility());
        activity.autoCompleteButton.performClick();
        // Sixty seconds lets the auto-complete play every card home, one after another.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(GameGlobals.game.isWon());
        assertTrue(GameGlobals.controller.finished);
    }

    @Test
    public void magicWandButtonPlaysACardHomeAndUsesAWand() {
        GameActivity activity = start("solitaire");
        // One wand granted directly; the toolbar count is refreshed so the button shows it.
        MagicWandManager.add(1.0F, null, false, null);
        activity.updateMagicWandCount();
        String before = board();
        activity.magicWandView.performClick();
        idle(5);
        assertEquals(0, MagicWandManager.getIntCount());
        assertEquals("0", activity.magicWandCountText.getText().toString());
        assertFalse(before.equals(board()));
        // Starting from deal 0 with empty foundations, the wand plays exactly one card home.
        assertEquals(1, pile(7).size() + pile(8).size() + pile(9).size() + pile(10).size());
    }

    @Test
    public void spiderMagicWandPlaysARunHomeAndLeavesEveryColumnTopFaceUp() {
        GameActivity activity = start("spider");
        MagicWandManager.add(1.0F, null, false, null);
        activity.magicWandView.performClick();
        idle(5);
        // Pile 10 receives one complete run of 13 cards.
        assertEquals(13, pile(10).size());
        for (int i = 0; i < 10; i++) {
            assertTrue(pile(i).isEmpty() || pile(i).getTopCard().isFaceUp());
        }
        for (Card card : pile(10).cards) {
            assertTrue(card.isFaceUp());
        }
        // The board settled, the hint finds its move.
        activity.findViewById(R.id.v_hint).performClick();
        idle(5);
        assertNotNull(GameGlobals.hintManager.hintSource);
    }

    @Test
    public void pyramidStockShowsAndGivesItsTopCardAfterANewDeal() {
        GameActivity activity = start("pyramid");
        // Deal 0 follows the launcher's deal: a finger on the stock takes the card drawn on top there.
        Card top = pile(30).getTopCard();
        // The touch goes to the main layout at the card's board position, and touch shifts it by
        // the layout's own offset.
        touch(activity.mainLayout, MotionEvent.ACTION_DOWN, top.getX() + 4, top.getY() + 4);
        assertSame(top, activity.selectedMove.getCard());
    }
}
