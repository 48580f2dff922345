/*
 * Keeps a pile's cards in order and each card's pile reference in step with that list: addCard,
 * clear and restore go through Card.setPile, and Card.detach removes cards straight from the
 * public cards list. getSlotPosition is the single source of card positions; refresh, addCard,
 * getRect and, through it, hitTest all use it. It reads the pile's view for the origin and, for
 * downward piles, the board's height. save and restore keep the ids under "KEY_PILE_" plus the
 * index, and serialize writes the pile for the solver.
 */
package model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.galnono.android.game.solitaire.R;

import java.util.ArrayList;
import java.util.List;

import app.game.AppContextHolder;
import app.game.GameGlobals;
import board.CardView;

/**
 * One place on the board that holds cards in order, index 0 at the bottom. Its view shows the
 * empty-slot image and gives the pile its position. Cards are laid out on the pile's position
 * (Direction.NONE, optionally fanned left by the card spacing, right when mirrored) or fanned
 * downward (Direction.DOWN), face-down cards at half the step of face-up ones.
 */
public class Pile {
    public enum Direction {DOWN, NONE}

    // Image of an empty pile.
    public static Bitmap emptyBitmap;
    // Vertical step between face-up cards of a downward pile, in pixels.
    public static int cardOffset;

    public CardView view;
    public List<Card> cards = new ArrayList<Card>();
    private final int index;
    private Direction direction = Direction.NONE;
    /**
     * Pixels each lower card shifts from the top card: positive values fan to the left, negative
     * values (after mirror) to the right.
     */
    private int cardSpacing;

    public Pile(int index) {
        this.index = index;
    }

    public static void loadEmptyBitmap() {
        if (emptyBitmap == null) {
            // Loaded once and shared by every pile.
            emptyBitmap = BitmapFactory.decodeResource(AppContextHolder.appContext.getResources(), R.drawable.solitaire_pile_empty);
        }
    }

    public int getIndex() {
        return this.index;
    }

    /**
     * The card on top, or null when the pile is empty.
     */
    public Card getTopCard() {
        return this.cards.isEmpty() ? null : this.cards.get(this.cards.size() - 1);
    }

    public int size() {
        return this.cards.size();
    }

    public boolean isEmpty() {
        return this.cards.isEmpty();
    }

    public Card getCard(int position) {
        return this.cards.get(position);
    }

    /**
     * The card position steps below the top: 0 gives the top card.
     */
    public Card getCardFromTop(int position) {
        // Example: in a pile of 5, position 0 is index 4 and position 4 is index 0.
        return this.cards.get(this.cards.size() - 1 - position);
    }

    /**
     * The position of the lowest face-up card, or -1 when every card lies face down.
     */
    public int getFirstFaceUpIndex() {
        for (int i = 0; i < this.cards.size(); i++) {
            if (this.cards.get(i).isFaceUp()) {
                return i;
            }
        }
        return -1;
    }

    public int indexOf(Card card) {
        return this.cards.indexOf(card);
    }

    /**
     * Puts the card on top, taking it out of the pile it lay in. With place set it is also put on
     * its slot at once; otherwise its view stays where it is until the pile is refreshed.
     */
    public void addCard(Card card, boolean place) {
        // Detaching first keeps a card in one list only; a card already in this pile is moved to
        // its top.
        if (card.getPile() != null) {
            card.detach();
        }
        this.cards.add(card);
        card.setPile(this);
        if (place) {
            card.placeAt(getSlotPosition(this.cards.size() - 1));
        }
    }

    /**
     * Empties the pile; its cards then lie in no pile.
     */
    public void clear() {
        for (Card card : this.cards) {
            // A card that has since named another pile through attachTo keeps that reference.
            if (card.getPile() == this) {
                card.setPile(null);
            }
        }
        this.cards.clear();
    }

    /**
     * Saves the ids of the pile's cards, bottom first, e.g. "12,40,7".
     */
    public void save() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < this.cards.size(); i++) {
            if (i > 0) {
                builder.append(",");
            }
            builder.append(this.cards.get(i).getIndex());
        }
        GameGlobals.storage.putString("KEY_PILE_" + this.index, builder.toString());
    }

    /**
     * Refills the pile with the cards save left in it, drawn in pile order, and lays them out.
     */
    public void restore() {
        String saved = GameGlobals.storage.getString("KEY_PILE_" + this.index, "");
        clear();
        // An empty save leaves the pile empty; addCard takes each card out of any other pile.
        if (saved.length() > 0) {
            for (String id : saved.split(",")) {
                Card card = GameGlobals.cards[Integer.parseInt(id)];
                addCard(card, false);
                // Raising cards in pile order draws upper cards over lower ones.
                card.view.bringToFront();
            }
        }
        refresh();
    }

    /**
     * The pile for the solver: two bytes per card from the bottom, rank then suit letter as in
     * the deal strings ("TS" is the ten of spades). For a tableau pile a face-down card is written
     * in lower case ("ts").
     */
    public byte[] serialize(boolean tableau) {
        final String ranks = "A23456789TJQK";
        byte[] bytes = new byte[this.cards.size() * 2];
        for (int i = 0; i < this.cards.size(); i++) {
            Card card = this.cards.get(i);
            char rank = ranks.charAt(card.getRank() - 1);
            char suit = card.code.charAt(0);
            // Example: the queen of hearts gives "qh" face down in a tableau pile and "QH" face
            // up. The letter comes from code, the card's own suit, not from the mapped suit that
            // getSuit returns.
            if (tableau && !card.isFaceUp()) {
                rank = Character.toLowerCase(rank);
                suit = Character.toLowerCase(suit);
            }
            bytes[i * 2] = (byte) rank;
            bytes[i * 2 + 1] = (byte) suit;
        }
        return bytes;
    }

    public float getX() {
        return this.view.getX();
    }

    public float getY() {
        return this.view.getY();
    }

    public void setX(float x) {
        this.view.setX(x);
    }

    public void setY(float y) {
        this.view.setY(y);
    }

    /**
     * The area the pile and its laid-out cards cover.
     */
    public RectF getRect() {
        PointF first = getSlotPosition(0);
        // An empty pile measures from slot 0.
        PointF last = getSlotPosition(Math.max(0, this.cards.size() - 1));
        float left = Math.min(getX(), Math.min(first.x, last.x));
        float top = getY();
        // The rect runs from the leftmost of the pile and its end slots to the rightmost plus a
        // card width, and from the pile's top to the last slot plus a card height.
        return new RectF(left, top, Math.max(getX(), Math.max(first.x, last.x)) + Card.CARD_WIDTH, Math.max(top, last.y) + Card.CARD_HEIGHT);
    }

    /**
     * Where the card at the given position (0 = bottom) lies, also for a position one past the
     * top. A downward pile that would run off the bottom of the board is squeezed to fit.
     */
    public PointF getSlotPosition(int position) {
        float x = getX();
        float y = getY();
        // count covers a slot one past the top: a 3-card pile asked for position 3 lays out 4
        // slots.
        int count = Math.max(this.cards.size(), position + 1);
        if (this.direction == Direction.DOWN) {
            float offset = 0;
            float length = 0;
            for (int i = 0; i < count - 1; i++) {
                // Face-down cards step half as far, and slots past the top count as face up.
                // Example: cardOffset 40, cards [down, down, up], position 2 gives offset 20 + 20
                // = 40 and length 40.
                float step = i < this.cards.size() && !this.cards.get(i).isFaceUp() ? cardOffset / 2f : cardOffset;
                if (i < position) {
                    offset += step;
                }
                length += step;
            }
            View board = (View) this.view.getParent();
            // Without a parent there is no room, and no squeezing.
            float room = board == null ? 0 : board.getHeight() - y - Card.CARD_HEIGHT;
            if (room > 0 && length > room) {
                // Squeezing scales every step alike: with room 30, that offset becomes 40 * 30 /
                // 40 = 30, so the last card ends at the board's bottom edge.
                offset = offset * room / length;
            }
            y += offset;
        } else if (this.cardSpacing != 0) {
            // The top card lies on the pile's position, the ones under it peek out to the left
            // (to the right when mirrored).
            x -= (count - 1 - position) * this.cardSpacing;
        }
        return new PointF(x, y);
    }

    public boolean hitTest(float x, float y) {
        return getRect().contains(x, y);
    }

    /**
     * Fans a stacked pile's cards to the left by this many pixels each; 0 stacks them.
     */
    public void setCardSpacing(int spacing) {
        this.cardSpacing = spacing;
    }

    /**
     * Left-handed mode: puts the pile where the board, the width given, shows it mirrored left to
     * right, its cards fanned the other way.
     */
    public void mirror(int width) {
        // Example: width 1000, x 100 and CARD_WIDTH 80 give 1000 - 100 - 80 = 820.
        setX(width - getX() - Card.CARD_WIDTH);
        this.cardSpacing = -this.cardSpacing;
    }

    public void setDirection(Direction direction) {
        this.direction = direction;
    }

    /**
     * Re-measures the pile's and its cards' views after the card size changed.
     */
    public void updateLayout() {
        this.view.requestLayout();
        for (Card card : this.cards) {
            card.refreshLayout();
        }
    }

    /**
     * Puts every card on its slot.
     */
    public void refresh() {
        for (int i = 0; i < this.cards.size(); i++) {
            this.cards.get(i).placeAt(getSlotPosition(i));
        }
    }

    /**
     * Puts the pile's view on the board, under the cards, when it is not there yet.
     */
    public void attachTo(RelativeLayout layout) {
        if (this.view.getParent() != layout) {
            if (this.view.getParent() != null) {
                ((ViewGroup) this.view.getParent()).removeView(this.view);
            }
            // Index 0 puts the pile's view beneath the card views already on the layout.
            layout.addView(this.view, 0);
        }
    }
}
