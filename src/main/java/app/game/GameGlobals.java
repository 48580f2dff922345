/*
 * A static hub shared by the game code: board arrays, storage, controllers, views and helper
 * objects, plus helpers for rewards, pile lookup and numeric comparisons. Card movement funnels
 * through applyMoves, which records the move for the selected mode, reattaches each card to its
 * target pile, relays every pile out and raises the moved card views. initEngine must run before
 * storage is read.
 */
package app.game;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.galnono.android.game.library.background.GameBackground;

import java.util.ArrayList;
import java.util.Random;

import model.Card;
import model.Deck;
import model.Pile;
import game.solitaire.data.CardSprites;
import game.solitaire.data.GamePrefs;
import game.solitaire.data.GameTimer;
import app.solitaire.handlers.DealHandler;
import app.solitaire.handlers.RecycleHandler;
import app.solitaire.handlers.TimerHandler;
import app.solitaire.handlers.UpdateHandler;
import app.spider.BaseSolitaireGame;
import logic.AutoCompleter;
import logic.DragManager;
import logic.HintHelper;
import logic.HintManager;
import logic.TouchFeedback;
import logic.UndoManager;
import app.data.ScoreTracker;
import app.data.SolitaireController;
import app.util.ToastUtil;
import score.CardAnimator;
import settings.GameSettings;
import sound.SoundPlayer;

/**
 * Shared game state kept in statics. Fields without an initialiser stay null until something
 * assigns them: the board arrays when the game's set-up gives their sizes, the storage in
 * initEngine, the controllers and views in GameActivity.onCreate.
 */
public class GameGlobals {
    public static Card[] cards;
    public static Pile[] stacks;
    public static BaseSolitaireGame game;
    public static GameSettings storage;
    public static SolitaireController controller;
    public static GameTimer scheduler;
    public static ScoreTracker stepCounter;
    public static HintManager hintManager;
    public static UndoManager undoManager;
    public static AutoCompleter autoCompleter;
    public static CardAnimator cardAnimator;
    public static SoundPlayer sound;
    public static GameBackground background;
    public static FrameLayout animationContainer;
    public static FrameLayout overlayContainer;
    public static View highlightView;
    /**
     * Unlike the fields above, these helpers are created as soon as the class first loads.
     */
    public static DragManager dragManager = new DragManager();
    public static TouchFeedback touchFeedback = new TouchFeedback();
    public static HintHelper hintHelper = new HintHelper();
    public static CardSprites cardSprites = new CardSprites();
    public static Deck deck = new Deck();
    public static UpdateHandler delayedHandler = new UpdateHandler();
    public static TimerHandler timerHandler = new TimerHandler();
    public static RecycleHandler recycleHandler = new RecycleHandler();
    public static DealHandler dealHandler = new DealHandler();

    public static int getBgReward(int id) {
        // Only this one id can pay a reward, and only while it stays locked; getCardBgReward and
        // getPieceReward follow the same rule. For example, getPieceReward(12) returns 20 until
        // the preference KEY_UNLOCKED_PIECE12 is true.
        if (id == 99999 && !GamePrefs.requireInstance().isBgUnlocked(id)) {
            return 50;
        }
        return 0;
    }

    public static int getCardBgReward(int id) {
        if (id == 99991 && !GamePrefs.requireInstance().isCardBgUnlocked(id)) {
            return 50;
        }
        return 0;
    }

    public static int getPieceReward(int pileId) {
        int pid = pileId;
        if (pid == 12 && !GamePrefs.requireInstance().getBoolean("KEY_UNLOCKED_PIECE" + pid, false)) {
            return 20;
        }
        return 0;
    }

    public static Random newRandom() {
        // Each call builds a fresh, unseeded generator.
        return new Random();
    }

    public static Pile findPileById(int pileId) {
        // If stacks is null the loop never runs. Both that case and an unmatched id return null.
        for (int i = 0; stacks != null && i < stacks.length; i++) {
            // A null entry in a non-null stacks array throws NullPointerException here.
            if (stacks[i].getIndex() == pileId) {
                return stacks[i];
            }
        }
        return null;
    }

    public static int minOf(ArrayList<Integer> list) {
        // An empty list throws IndexOutOfBoundsException here, and a null element throws
        // NullPointerException when it is unboxed.
        int min = list.get(0);
        for (int value : list) {
            if (value < min) {
                min = value;
            }
        }
        return min;
    }

    public static void moveCard(Card card, Pile pile) {
        moveCardTo(card, pile, 0);
    }

    /**
     * Wraps the single card and pile into one-element parallel lists for applyMoves.
     */
    public static void moveCardTo(Card card, Pile pile, int mode) {
        ArrayList<Card> movedCards = new ArrayList<Card>();
        movedCards.add(card);
        ArrayList<Pile> targets = new ArrayList<Pile>();
        targets.add(pile);
        applyMoves(movedCards, targets, mode);
    }

    public static void moveCards(ArrayList<Card> movedCards, Pile pile) {
        moveCardsTo(movedCards, pile, 0);
    }

    public static void moveCardsTo(ArrayList<Card> movedCards, Pile pile, int mode) {
        ArrayList<Pile> targets = new ArrayList<>();
        // Adding one target entry per card, all the same pile, keeps the lists parallel, since
        // applyMoves indexes them together.
        for (int i = 0; i < movedCards.size(); i++) {
            targets.add(pile);
        }
        applyMoves(movedCards, targets, mode);
    }

    // mode 0: normal move, 1: undo, 3: animated move in reverse order
    public static void applyMoves(ArrayList<Card> movedCards, ArrayList<Pile> targets, int mode) {
        // Undo only records the reverse moves: no animation, no move count and no delayed message.
        // Any mode other than 0, 1 or 3 records nothing but still moves the cards.
        if (mode == 1) {
            stepCounter.recordUndoMoves(movedCards, targets);
        } else if (mode == 0) {
            stepCounter.recordMoves(movedCards, targets);
            cardAnimator.animate(movedCards);
            stepCounter.addMoves(1);
        } else if (mode == 3) {
            // Only the animation gets the reversed order, so [A, B, C] becomes [C, B, A];
            // recordMoves still receives the original list.
            ArrayList<Card> reversed = new ArrayList<>();
            for (int i = 0; i < movedCards.size(); i++) {
                reversed.add(movedCards.get(movedCards.size() - 1 - i));
            }
            cardAnimator.animate(reversed);
            stepCounter.recordMoves(movedCards, targets);
        }
        // targets must hold at least as many entries as movedCards. A card that already sits on
        // its target pile is not detached; it only has resetPosition called.
        for (int i = 0; i < movedCards.size(); i++) {
            if (movedCards.get(i).getPile() == targets.get(i)) {
                movedCards.get(i).resetPosition();
            }
        }
        for (int i = 0; i < movedCards.size(); i++) {
            Pile pile = targets.get(i);
            if (movedCards.get(i).getPile() != pile) {
                // detach comes first, so the card leaves its old pile before addCard puts it on
                // the new one.
                movedCards.get(i).detach();
                targets.get(i).addCard(movedCards.get(i), false);
            }
        }
        // Every pile is relaid out, not just the ones touched. stacks must be non-null at this
        // point.
        for (Pile pile : stacks) {
            pile.refresh();
        }
        // Views are raised in list order, so the last card in movedCards ends up in front of the
        // others.
        for (Card card : movedCards) {
            card.view.bringToFront();
        }
        if (mode == 0) {
            // Only normal moves post message 0 to delayedHandler, 100 ms later.
            delayedHandler.scheduleMessage(0, 100L);
        }
    }

    public static void initEngine(Context context) {
        // Repeated calls are no-ops once the sprites are loaded and storage exists.
        if (!cardSprites.hasResources()) {
            cardSprites.setResources(context.getResources());
        }
        if (storage == null) {
            storage = new GameSettings(context);
        }
    }

    @SuppressLint("ShowToast")
    public static void showToast(String text, Context context) {
        // The context argument is not used. The toast goes through ToastUtil.
        ToastUtil.show(text, Toast.LENGTH_LONG);
    }

    /**
     * On ties, max returns b. With a NaN argument the comparison is false, so b is returned too.
     */
    public static float max(float a, float b) {
        if (a > b) {
            return a;
        }
        return b;
    }

    public static int maxInt(int a, int b) {
        // Ties return b here as well, and also in min and minInt.
        if (a <= b) {
            return b;
        }
        return a;
    }

    public static float min(float a, float b) {
        if (a < b) {
            return a;
        }
        return b;
    }

    public static int minInt(int a, int b) {
        if (a >= b) {
            return b;
        }
        return a;
    }
}
