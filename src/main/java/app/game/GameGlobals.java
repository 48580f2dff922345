package app.game;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.galnono.android.game.library.background.GameBackground;

import java.util.ArrayList;
import java.util.Random;

import model.Card;
import model.Deck;
import model.Pile;
import game.solitaire.data.CardSprites;
import game.solitaire.data.GamePrefs;
import game.solitaire.data.GameTimer;
import effects.EffectPlayer;
import app.solitaire.handlers.DealHandler;
import app.solitaire.handlers.RecycleHandler;
import app.solitaire.handlers.TimerHandler;
import app.solitaire.handlers.UpdateHandler;
import logic.AutoMoveManager;
import logic.HintManager;
import logic.LayoutController;
import logic.MoveAnimator;
import logic.MoveRecorder;
import app.data.ScoreTracker;
import app.data.SolitaireController;
import overlay.OverlayView;
import panel.PanelManager;
import panel.PanelState;
import prefs.GameConstants;
import app.util.ToastUtil;

/**
 * Shared game state kept in statics. Fields without an initialiser stay null until something
 * assigns them.
 */
public class GameGlobals {
    public static Card[] cards;
    public static Pile[] piles;
    public static GameConstants gameData;
    public static MoveRecorder moveRecorder;
    public static ScoreTracker scoreTracker;
    public static EffectPlayer effectPlayer;
    public static GameBackground background;
    public static FrameLayout gameLayout;
    public static FrameLayout overlayLayout;
    public static LayoutController layoutController;
    public static GameTimer gameTimer;
    public static PanelManager panelManager;
    public static MoveAnimator moveAnimator;
    public static SolitaireController solitaireController;
    public static View rootView;
    public static OverlayView overlayView;
    public static HintManager hintManager = new HintManager();
    public static AutoMoveManager autoMoveManager = new AutoMoveManager();
    public static CardSprites cardSprites = new CardSprites();
    public static Deck deck = new Deck();
    public static UpdateHandler updateHandler = new UpdateHandler();
    public static TimerHandler timerHandler = new TimerHandler();
    public static RecycleHandler recycleHandler = new RecycleHandler();
    public static DealHandler dealHandler = new DealHandler();
    public static PanelState panelState = new PanelState();
    public static int gameState = 0;

    public static int getBgReward(int id) {
        // Gives 50 only for id 99999 while it is still locked. Every other id, or an unlocked one,
        // gives 0.
        if (id == 99999 && !GamePrefs.requireInstance().isBgUnlocked(id)) {
            return 50;
        }
        return 0;
    }

    public static int getCardBgReward(int id) {
        // Gives 50 only for id 99991 while it is still locked. Otherwise it gives 0.
        if (id == 99991 && !GamePrefs.requireInstance().isCardBgUnlocked(id)) {
            return 50;
        }
        return 0;
    }

    public static int getPieceReward(int pileId) {
        int pid = pileId;
        // Gives 20 only for pile 12 while its unlock flag is false. Otherwise it gives 0.
        if (pid == 12 && !GamePrefs.requireInstance().getBoolean("KEY_UNLOCKED_PIECE" + pid, false)) {
            return 20;
        }
        return 0;
    }

    public static Random newRandom() {
        return new Random();
    }

    public static Pile findPile(int pileId) {
        // If piles is null the loop never runs. Both that case and an unmatched id return null.
        for (int i = 0; piles != null && i < piles.length; i++) {
            if (piles[i].getId() == pileId) {
                return piles[i];
            }
        }
        return null;
    }

    public static boolean isOptionEnabled() {
        return gameData.isOptionEnabled();
    }

    public static int minOf(ArrayList<Integer> list) {
        // An empty list throws IndexOutOfBoundsException here.
        int myVar = list.get(0);
        for (int l : list) {
            if (l < myVar) {
                myVar = l;
            }
        }
        return myVar;
    }

    public static void moveCard(Card card, Pile pile) {
        moveCardTo(card, pile, 0);
    }

    public static void moveCardTo(Card card, Pile pile, int i) {
        ArrayList<Card> cards_arrayList = new ArrayList<Card>();
        cards_arrayList.add(card);
        ArrayList<Pile> piles_arrayList = new ArrayList<Pile>();
        piles_arrayList.add(pile);
        applyMoves(cards_arrayList, piles_arrayList, i);
    }

    public static void moveCards(ArrayList<Card> arrayList, Pile pile) {
        moveCardsTo(arrayList, pile, 0);
    }

    public static void moveCardsTo(ArrayList<Card> arrayList, Pile pile, int i) {
        // Adds one target entry per card, so both lists line up by index as applyMoves requires.
        ArrayList<Pile> piles_arrayList = new ArrayList<>();
        for (int i2 = 0; i2 < arrayList.size(); i2++) {
            piles_arrayList.add(pile);
        }
        applyMoves(arrayList, piles_arrayList, i);
    }

    // mode 0: normal move, 1: undo, 3: animated move in reverse order
    public static void applyMoves(ArrayList<Card> cards_arrayList, ArrayList<Pile> piles_arrayList, int i) {
        // The two lists must be the same length and matched by index. Any mode other than 0, 1 or
        // 3 only moves and relayouts the cards, with no recording or animation.
        if (i == 1) {
            moveRecorder.recordUndoMoves(cards_arrayList, piles_arrayList);
        } else if (i == 0) {
            moveRecorder.recordMoves(cards_arrayList, piles_arrayList);
            moveAnimator.animate(cards_arrayList);
            moveRecorder.addMoves(1);
        } else if (i == 3) {
            // Only the animation uses the reversed order. The move is recorded in the original
            // order.
            ArrayList<Card> arrayList = new ArrayList<>();
            for (int i4 = 0; i4 < cards_arrayList.size(); i4++) {
                arrayList.add(cards_arrayList.get(cards_arrayList.size() - 1 - i4));
            }
            moveAnimator.animate(arrayList);
            moveRecorder.recordMoves(cards_arrayList, piles_arrayList);
        }
        // This check runs before any card is moved, so only cards already on their target pile get
        // a position reset. They are skipped by the next loop.
        for (int i5 = 0; i5 < cards_arrayList.size(); i5++) {
            if (cards_arrayList.get(i5).getPile() == piles_arrayList.get(i5)) {
                cards_arrayList.get(i5).resetPosition();
            }
        }
        for (int i6 = 0; i6 < cards_arrayList.size(); i6++) {
            Pile pile = piles_arrayList.get(i6);
            if (cards_arrayList.get(i6).getPile() != pile) {
                cards_arrayList.get(i6).detach();
                piles_arrayList.get(i6).addCard(cards_arrayList.get(i6), false);
            }
        }
        // Every pile is relaid out, not just the ones touched. piles must be non-null at this
        // point.
        for (Pile pile2 : piles) {
            pile2.relayout();
        }
        for (Card card : cards_arrayList) {
            // Raises the moved cards above all others in drawing order.
            card.view.bringToFront();
        }
        if (i == 0) {
            // Only normal moves schedule the update message, 100 ms later.
            updateHandler.scheduleMessage(0, 100L);
        }
    }

    public static void initEngine(Context org) {
        // Repeated calls are no-ops once the sprites are loaded and gameData exists.
        if (!cardSprites.isLoaded()) {
            cardSprites.load(org.getResources());
        }
        if (gameData == null) {
            gameData = new GameConstants(org);
        }
    }

    @SuppressLint("ShowToast")
    public static void showToast(String str, Context org) {
        // The context argument is not used. The toast goes through ToastUtil with duration 1.
        ToastUtil.show(str, 1);
    }

    public static float maxFloat(float f, float f2) {
        if (f > f2) {
            return f;
        }
        return f2;
    }

    public static int maxInt(int i, int i2) {
        // On a tie the second argument is returned, which is the same value.
        if (i <= i2) {
            return i2;
        }
        return i;
    }

    public static float minFloat(float f, float f2) {
        if (f < f2) {
            return f;
        }
        return f2;
    }

    public static int minInt(int i, int i2) {
        if (i >= i2) {
            return i2;
        }
        return i;
    }
}
