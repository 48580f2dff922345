/*
 * Static helpers shared by the Robolectric game tests. launch builds GameActivity from the same
 * intent the program uses, after fresh GameSettings and GamePrefs; start and deal add deal 0 on
 * top of that. idle advances the paused main looper, which runs every posted task and animation
 * due in that time, so every helper that acts finishes with an idle. The dialog, card, pile and
 * board helpers read and write the shared GameGlobals fields that the launched activity set up, so
 * they are valid only after launch.
 */
package com.galnono.android.game.solitaire;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

import app.game.GameGlobals;
import game.solitaire.data.GamePrefs;
import model.Card;
import model.Pile;
import settings.GameSettings;

/** What the tests share: GameActivity started as the program starts it, the main looper, dialogs, piles and cards. */
public final class Games {

    private Games() {
    }

    /** Starts GameActivity for the game key, then lets the main looper run for the seconds given. */
    public static ActivityController<GameActivity> launch(String key, int seconds) {
        // The stores are taken from this test's application (a fresh install), not kept from an
        // earlier test's; within a test the same files come back.
        GameGlobals.storage = new GameSettings(RuntimeEnvironment.getApplication());
        // Cleared so that GamePrefs is recreated against this test's application when next
        // required; a stale instance would carry another test's values.
        GamePrefs.instance = null;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class).putExtra("KEY_GAME", key);
        // setup runs create, start, resume and the first layout, so the views have sizes before
        // the looper runs.
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class, intent).setup();
        idle(seconds);
        return controller;
    }

    /** Starts the game and deals game 0 of its data. */
    public static GameActivity start(String key) {
        GameActivity activity = launch(key, 5).get();
        // The deal is made after the idle seconds, so anything the launch itself dealt is replaced
        // by deal 0.
        deal();
        return activity;
    }

    /** Deals game 0 of the game's data (a requested preset deal). */
    public static void deal() {
        GameGlobals.controller.startNewGame(true, 0, false);
        idle(5);
    }

    public static void idle(int seconds) {
        // Robolectric's paused main looper runs nothing until told; this moves its clock forward
        // and runs every task due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Dismisses every shown dialog, then lets the main looper run for the seconds given. */
    public static void closeDialogs(int seconds) {
        // Iterates a copy so the loop is unaffected if dismissing changes the shown list. Already
        // dismissed dialogs are skipped.
        for (Dialog d : new ArrayList<>(ShadowDialog.getShownDialogs())) {
            if (d.isShowing()) {
                d.dismiss();
            }
        }
        idle(seconds);
    }

    /** The first shown dialog of the type, or null. */
    public static <T extends Dialog> T shown(Class<T> type) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // The isShowing check passes over dialogs in the list that have since been dismissed,
            // so a closed dialog never counts as shown.
            if (type.isInstance(d) && d.isShowing()) {
                return type.cast(d);
            }
        }
        return null;
    }

    public static Pile pile(int index) {
        return GameGlobals.stacks[index];
    }

    /** The first card of that suit (1 clubs, 2 hearts, 3 spades, 4 diamonds) and rank whose pile index is at least from (-1: any). */
    public static Card card(int suit, int rank, int from) {
        for (Card card : GameGlobals.cards) {
            // The search follows the order of GameGlobals.cards, and a from of -1 accepts any card
            // whose pile index is -1 or more. Tests pass a higher from to pick a copy that is
            // still in later piles, as in two-deck Spider.
            if (card.getSuit() == suit && card.getRank() == rank && card.getPileIndex() >= from) {
                return card;
            }
        }
        // No matching card fails the calling test at once.
        throw new AssertionError();
    }

    public static Card card(int suit, int rank) {
        return card(suit, rank, -1);
    }

    public static void put(int pile, Card card, boolean faceUp) {
        // The face is set before the card is added, so the pile receives it already face up or
        // face down.
        if (card.isFaceUp() != faceUp) {
            card.flip();
        }
        GameGlobals.stacks[pile].addCard(card, true);
    }

    /** Klondike with every card face up on the tableau: one suit per pile, king down to ace. */
    public static void layOutFaceUp() {
        for (Pile pile : GameGlobals.stacks) {
            pile.clear();
        }
        for (int suit = 1; suit <= 4; suit++) {
            // King first, so each column ends with its ace on top: column s-1 holds suit s.
            for (int rank = 13; rank >= 1; rank--) {
                put(suit - 1, card(suit, rank), true);
            }
        }
    }

    /** Every pile's cards, with their faces. */
    public static String board() {
        StringBuilder sb = new StringBuilder();
        for (Pile pile : GameGlobals.stacks) {
            for (Card card : pile.cards) {
                // Each card as its index plus '+' for face up or '-' for face down. A '|' closes
                // every pile, empty ones included, so a card moved between piles or flipped
                // changes the string.
                sb.append(card.getIndex()).append(card.isFaceUp() ? '+' : '-').append(' ');
            }
            sb.append('|');
        }
        return sb.toString();
    }
}
