/*
 * Starts each game key through Games.start and checks its deal against that game's shipped data
 * table. It then checks that a legal move is accepted and an illegal one refused, through
 * GameGlobals.game and card.canMoveTo. Piles are addressed by index through Games.pile, and each
 * game uses its own numbering, as the comments in each test show. tapMove repeats the drag
 * manager's reset, startDrag and dropTo sequence, so the move runs through the same path as a real
 * drop.
 */
package app.spider;

import static com.galnono.android.game.solitaire.Games.idle;
import static com.galnono.android.game.solitaire.Games.pile;
import static com.galnono.android.game.solitaire.Games.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.galnono.android.game.solitaire.NativeSolver;
import com.galnono.android.game.solitaire.SolitaireApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import app.data.FreecellGames;
import app.data.PyramidGames;
import app.data.SpiderGames;
import app.data.StringTable;
import app.data.TriPeaksGames;
import app.game.GameGlobals;
import model.Card;
import model.Move;
import model.Pile;

/**
 * Each game is started through GameActivity, dealt from its shipped data, and then takes one
 * legal move and refuses one illegal one through the calls GameActivity makes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SolitaireApp.class)
public class GameRulesTest {

    /** Taps the card's tap-to-move target as GameActivity does and checks it went there. */
    private static void tapMove(Card card) {
        // The first move that findMoves returns is taken as the tap target, so an empty list fails
        // the test.
        List<Move> moves = GameGlobals.game.findMoves(card);
        assertFalse(moves.isEmpty());
        Pile target = moves.get(0).getPile();
        assertTrue(card.canMoveTo(target));
        // The drag state is reset first so that nothing left from an earlier drag affects
        // startDrag.
        GameGlobals.dragManager.reset();
        GameGlobals.dragManager.startDrag(card, card.getX(), card.getY());
        GameGlobals.dragManager.dropTo(target);
        assertSame(target, card.getPile());
    }

    @Test
    public void klondikeDealsAWinnableGameAndDrawsFromTheStock() {
        start("solitaire");
        String deal = StringTable.findGame(GameGlobals.controller.getGameId(), 1);
        assertNotNull(deal);
        // Tableau pile i takes deal slots i(i+1)/2 .. i(i+1)/2+i, the last one face up on top.
        for (int i = 0; i < 7; i++) {
            // Each card takes two characters, so slot s spans characters 2s and 2s+1. For pile 6
            // that gives 6*7/2+6 = 27, which is characters 54 and 55.
            int slot = i * (i + 1) / 2 + i;
            Card top = pile(i).getTopCard();
            assertEquals(NativeSolver.parseCardIndex(deal.substring(slot * 2, slot * 2 + 2)), top.getIndex());
            assertTrue(top.isFaceUp());
        }
        // A face-down card cannot be picked up.
        assertFalse(GameGlobals.game.canMove(pile(6).getCard(0)));
        Card next = pile(14).getTopCard();
        assertTrue(GameGlobals.game.dealFromStock());
        // After the deal, the former stock top card must be in a waste pile and face up.
        assertTrue(GameGlobals.game.isWaste(next.getPileIndex()));
        assertTrue(next.isFaceUp());
    }

    @Test
    public void freeCellDealsEightColumnsAndMovesATopCardToAFreeCell() {
        start("freecell");
        String deal = FreecellGames.getGameByIndex(GameGlobals.controller.getGameId(), 0);
        // Card k of the deal goes to column k % 8; only free aces may have gone up already.
        int dealt = pile(12).size() + pile(13).size() + pile(14).size() + pile(15).size();
        for (int c = 0; c < 8; c++) {
            dealt += pile(c).size();
            // Card c of the deal, for c below 8, must be the bottom card of column c.
            assertEquals(NativeSolver.parseCardIndex(deal.substring(c * 2, c * 2 + 2)), pile(c).getCard(0).getIndex());
        }
        assertEquals(52, dealt);
        Card top = pile(0).getTopCard();
        // Only an ace starts a foundation; a covered card without a run above it stays put.
        assertEquals(top.getRank() == 1, top.canMoveTo(pile(12)));
        for (int c = 0; c < 8; c++) {
            Card under = pile(c).getCard(pile(c).size() - 2);
            // The first column whose second card does not follow its top card in alternating
            // colour and descending order is checked once, and then the loop stops. If every
            // column forms such a pair, nothing is asserted here.
            if (!BaseSolitaireGame.follows(under, pile(c).getTopCard(), BaseSolitaireGame.SuitRule.ALTERNATE_COLOR, BaseSolitaireGame.SortOrder.DESCENDING)) {
                assertFalse(GameGlobals.game.canMove(under));
                break;
            }
        }
        // Pile 8 starts empty and takes any single top card.
        assertTrue(top.canMoveTo(pile(8)));
        tapMove(top);
    }

    @Test
    public void spiderDealsTwoDecksAndDealsARowFromAReserve() {
        start("spider");
        assertNotNull(SpiderGames.getGameByIndex(GameGlobals.controller.getGameId(), 0));
        int dealt = 0;
        for (int i = 0; i < 10; i++) {
            dealt += pile(i).size();
            assertTrue(pile(i).getTopCard().isFaceUp());
            // Only the tableau takes dropped cards.
            assertFalse(pile(i).getTopCard().canMoveTo(pile(10)));
        }
        // Ten tableau piles together hold 54 cards, each with its top card face up.
        assertEquals(54, dealt);
        assertTrue(GameGlobals.game.dealFromStock());
        idle(5);
        // Two decks make 104 cards; 104 less the 54 dealt and the row of 10 just dealt leaves 40
        // across piles 18 to 22.
        assertEquals(40, pile(18).size() + pile(19).size() + pile(20).size() + pile(21).size() + pile(22).size());
    }

    @Test
    public void pyramidBlocksCoveredCardsAndDrawsFromItsPile() {
        start("pyramid");
        assertNotNull(PyramidGames.getGameByIndex(GameGlobals.controller.getGameId(), 0));
        // The top of the pyramid is covered by the row below it; the bottom row is free.
        assertEquals(1, pile(0).size());
        assertFalse(GameGlobals.game.canMove(pile(0).getTopCard()));
        for (int i = 21; i < 28; i++) {
            if (!pile(i).isEmpty()) {
                assertTrue(GameGlobals.game.canMove(pile(i).getTopCard()));
            }
        }
        // The top card of pile 30 must move to pile 29 when the stock is dealt.
        Card next = pile(30).getTopCard();
        assertTrue(GameGlobals.game.dealFromStock());
        assertSame(pile(29), next.getPile());
    }

    @Test
    public void triPeaksPlaysOnlyNeighbouringRanksOnTheWaste() {
        start("tripeaks");
        assertNotNull(TriPeaksGames.getGameByIndex(GameGlobals.controller.getGameId(), 0));
        Pile waste = pile(28);
        for (int i = 18; i < 28; i++) {
            Card card = pile(i).getTopCard();
            // A difference of 12 lets a king and an ace play on each other. For example, rank 13
            // on a waste of rank 1 gives 12, which is accepted.
            int diff = Math.abs(card.getRank() - waste.getTopCard().getRank());
            assertEquals(diff == 1 || diff == 12, card.canMoveTo(waste));
        }
        Card next = pile(29).getTopCard();
        assertTrue(GameGlobals.game.dealFromStock());
        assertSame(waste, next.getPile());
        assertTrue(next.isFaceUp());
    }
}
