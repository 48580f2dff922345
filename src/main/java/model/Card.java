/*
 * Holds each card's state (face, pile, points) and drives its CardView. Images come from two
 * static caches shared by all cards: a faces array filled on demand and one back bitmap. Positions
 * are set through animateTo or setPosition, and the running animator is kept in motion, so any new
 * placement cancels or redirects it. Pile calls setPile and placeAt to keep a card's pile and slot
 * in step with its own list. The static methods act on every card in GameGlobals.cards.
 */
package model;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.view.View;

import app.game.AppConfig;
import app.game.GameGlobals;
import board.CardView;

/**
 * One playing card. The index is its global id in GameGlobals.cards: id = (suit - 1) * 13 + rank
 * - 1, with suits C=1, H=2, S=3, D=4 (the solver's order); the second deck of Spider repeats the
 * ids from 52 on. A card lies in at most one pile, and its position is the position of its view.
 */
public class Card {
    // Card size in pixels and the vertical step of a fanned card, set by the game layout.
    public static int CARD_WIDTH;
    public static int CARD_HEIGHT;
    public static int CARD_STEP_Y;
    // The back image of the current theme, and the faces of the current style by id (0..51).
    public static Bitmap backBitmap;
    // Suits as they show: suit s plays and shows as suitMap[s - 1] (Spider's one- and two-suit
    // games); null keeps every suit.
    public static int[] suitMap;
    /**
     * Faces cached by displayed id, fetched from cardSprites the first time updateView needs one;
     * reloadAll swaps in an empty array to drop them.
     */
    private static Bitmap[] faces = new Bitmap[52];
    private static final String SUIT_CODES = "CHSD";

    public CardView view;
    // Suit letter: "C", "H", "S" or "D".
    public String code;
    private final int index;
    private final int rank;
    private final int suit;
    private boolean faceUp;
    private Pile pile;
    private int points;
    /**
     * The running slide, or null when the card is still; targetX and targetY hold where it is
     * heading, so placeAt can tell whether to redirect it.
     */
    private Animator motion;
    private float targetX;
    private float targetY;

    public Card(int index) {
        this.index = index;
        // Example: index 27 gives rank 27 % 13 + 1 = 2 and suit 27 % 52 / 13 + 1 = 3, "S"; index
        // 65 of the second deck gives rank 1 and suit 2, "H".
        this.rank = index % 13 + 1;
        this.suit = index % 52 / 13 + 1;
        this.code = String.valueOf(SUIT_CODES.charAt(this.suit - 1));
    }

    /**
     * Reloads the back image from the storage's back setting (after it changed) and redraws the
     * cards lying face down.
     */
    public static void reloadImages() {
        backBitmap = loadBack();
        if (GameGlobals.cards != null) {
            for (Card card : GameGlobals.cards) {
                // Only face-down cards show the back, so only they are redrawn.
                if (card != null && !card.faceUp) {
                    card.updateView();
                }
            }
        }
    }

    /**
     * Reloads faces and back, e.g. after the card style changed, and redraws every card.
     */
    public static void reloadAll() {
        faces = new Bitmap[52];
        backBitmap = loadBack();
        if (GameGlobals.cards != null) {
            for (Card card : GameGlobals.cards) {
                if (card != null) {
                    card.updateView();
                }
            }
        }
    }

    /**
     * Back ids 0..8 are frames of the back sheet; 99991 is the picture the player saved at
     * AppConfig.cardBackPath, with frame 0 standing in while that file cannot be read.
     */
    private static Bitmap loadBack() {
        int back = GameGlobals.storage.getCardBack();
        if (back == 99991 && AppConfig.cardBackPath != null) {
            Bitmap bitmap = BitmapFactory.decodeFile(AppConfig.cardBackPath);
            if (bitmap != null) {
                return bitmap;
            }
        }
        // Any other id outside 0..8, and the saved picture when it has no path or does not decode,
        // falls back to frame 0.
        return GameGlobals.cardSprites.getBackCard(back >= 0 && back < 9 ? back : 0, 0);
    }

    /**
     * Turns every card face down, drops its points and stops its motion and highlights.
     */
    public static void resetAll() {
        for (Card card : GameGlobals.cards) {
            // The motion is stopped first so a slide in flight does not keep moving a card that is
            // being reset.
            card.clearMotion();
            card.points = 0;
            card.faceUp = false;
            card.view.clearState();
            card.updateView();
        }
    }

    /**
     * Takes every card out of its pile.
     */
    public static void clearAll() {
        for (Card card : GameGlobals.cards) {
            card.detach();
        }
    }

    /**
     * Saves which cards lie face up, one '1' or '0' per card in id order.
     */
    public static void saveAll() {
        StringBuilder builder = new StringBuilder();
        for (Card card : GameGlobals.cards) {
            builder.append(card.faceUp ? '1' : '0');
        }
        GameGlobals.storage.putString("KEY_CARD_FACES", builder.toString());
    }

    /**
     * Turns the cards as saveAll left them. A save made for another number of cards is ignored.
     */
    public static void restoreAll() {
        String saved = GameGlobals.storage.getString("KEY_CARD_FACES", "");
        // Example: a string saved for 52 cards is ignored while 104 are in play, leaving every
        // card as it was.
        if (saved.length() != GameGlobals.cards.length) {
            return;
        }
        for (int i = 0; i < GameGlobals.cards.length; i++) {
            // faceUp is set rather than flipped, since the saved value is absolute.
            GameGlobals.cards[i].faceUp = saved.charAt(i) == '1';
            GameGlobals.cards[i].updateView();
        }
    }

    public void createView(Context context, View.OnTouchListener listener, CardView.Type type, int id) {
        this.view = new CardView(context, listener, type, id);
        updateView();
    }

    public int getIndex() {
        return this.index;
    }

    public int getRank() {
        return this.rank;
    }

    public int getSuit() {
        // Example: with suitMap {3, 3, 3, 3} a heart (suit 2) reports 3.
        return suitMap == null ? this.suit : suitMap[this.suit - 1];
    }

    public boolean isFaceUp() {
        return this.faceUp;
    }

    /**
     * Turns the card over.
     */
    public void flip() {
        this.faceUp = !this.faceUp;
        updateView();
    }

    public void setFaceUp() {
        this.faceUp = true;
        updateView();
    }

    public Pile getPile() {
        return this.pile;
    }

    /**
     * The index of the pile the card lies in, or -1 outside any pile.
     */
    public int getPileIndex() {
        return this.pile == null ? -1 : this.pile.getIndex();
    }

    /**
     * The card's position in its pile, 0 at the bottom, or -1 outside any pile.
     */
    public int getCardIndex() {
        return this.pile == null ? -1 : this.pile.indexOf(this);
    }

    /**
     * Whether the current game lets this card be dropped on the pile.
     */
    public boolean canMoveTo(Pile pile) {
        return GameGlobals.game.canDropOn(pile, this);
    }

    /**
     * Takes the card out of its pile; it then lies in none.
     */
    public void detach() {
        if (this.pile != null) {
            // Removes by identity from the pile's public list; a card missing from that list
            // leaves the list unchanged but still loses its pile.
            this.pile.cards.remove(this);
            this.pile = null;
        }
    }

    /**
     * Takes the card out of its pile and marks it as the given pile's; Pile.addCard then puts it
     * in that pile's order.
     */
    public void attachTo(Pile pile) {
        detach();
        // Until Pile.addCard runs, the card names a pile whose list does not hold it, so
        // getCardIndex gives -1.
        this.pile = pile;
    }

    // Called by Pile, which keeps the order of its cards.
    void setPile(Pile pile) {
        this.pile = pile;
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
     * Puts the card on the point at once, stopping any move under way.
     */
    public void setPosition(float x, float y) {
        // Cancelling first stops a running animator from writing X and Y over the new position.
        clearMotion();
        this.view.setX(x);
        this.view.setY(y);
    }

    /**
     * Slides the card to the point, 100 ms per card width travelled; a new call takes over from a
     * move under way. With the Animation setting off the card is put there at once.
     */
    public void animateTo(float x, float y) {
        if (!GameGlobals.storage.isAnimationEnabled()) {
            setPosition(x, y);
            return;
        }
        // A slide in flight is cancelled, and the new one starts from wherever that slide left the
        // view.
        clearMotion();
        final CardView cardView = this.view;
        float dx = x - cardView.getX();
        float dy = y - cardView.getY();
        // Example: with CARD_WIDTH 100, a move of dx 300 and dy 400 covers 500 px and takes 500
        // ms; with no card size yet it takes 200 ms; no distance gives 0 ms.
        long duration = CARD_WIDTH > 0 ? (long) (Math.sqrt(dx * dx + dy * dy) * 100 / CARD_WIDTH) : 200;
        this.targetX = x;
        this.targetY = y;
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(cardView, View.X, cardView.getX(), x),
                ObjectAnimator.ofFloat(cardView, View.Y, cardView.getY(), y));
        set.setDuration(duration);
        set.addListener(new AnimatorListenerAdapter() {
            // Kept per slide, so onMoveEnd learns whether this slide was cut short.
            public boolean cancelled = false;

            @Override
            public void onAnimationStart(Animator animation) {
                cardView.onMoveStart();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Only the current slide clears motion, so an older, cancelled slide never wipes a
                // newer slide's reference.
                if (motion == animation) {
                    motion = null;
                }
                cardView.onMoveEnd(cancelled);
            }
        });
        this.motion = set;
        set.start();
    }

    // Places the card on a slot of its pile: a card still sliding is sent on to the slot, any
    // other is put there at once.
    void placeAt(PointF slot) {
        if (this.motion != null && this.motion.isRunning()) {
            // A slide already bound for this slot is left to finish; otherwise a new slide starts
            // from the current point.
            if (this.targetX != slot.x || this.targetY != slot.y) {
                animateTo(slot.x, slot.y);
            }
        } else {
            setPosition(slot.x, slot.y);
        }
    }

    /**
     * Slides the card back to its slot in its pile, e.g. when a drag ends on the pile it started
     * from.
     */
    public void resetPosition() {
        if (this.pile != null) {
            PointF slot = this.pile.getSlotPosition(this.pile.indexOf(this));
            animateTo(slot.x, slot.y);
        }
    }

    /**
     * Stops a move under way, leaving the card where it is.
     */
    public void clearMotion() {
        if (this.motion != null) {
            Animator running = this.motion;
            // motion is cleared before cancel so the cancelled slide's end callback finds it no
            // longer current.
            this.motion = null;
            running.cancel();
        }
    }

    /**
     * Gets the card ready for an effect's move: motion stopped and the view shown.
     */
    public void prepareMove() {
        clearMotion();
        // clearAnimation stops view animations, which the animators cancelled by clearMotion do
        // not cover.
        this.view.clearAnimation();
        this.view.setVisibility(View.VISIBLE);
    }

    /**
     * Called as the card fades back in, so it shows its current side.
     */
    public void prepareForFade() {
        updateView();
    }

    /**
     * Raises the card above all others.
     */
    public void lift() {
        this.view.bringToFront();
    }

    /**
     * Puts the card back under the cards that lie on it in its pile.
     */
    public void lower() {
        if (this.pile != null) {
            // Example: for the card at position 2 of 5, cards 3 then 4 are raised, so they end
            // above it in pile order.
            for (int i = this.pile.indexOf(this) + 1; i < this.pile.size(); i++) {
                this.pile.getCard(i).view.bringToFront();
            }
        }
    }

    /**
     * Redraws the card's side: its face from the current style's sheet, or the theme's back.
     */
    public void updateView() {
        if (this.view == null) {
            return;
        }
        if (this.faceUp) {
            int suit = getSuit();
            // The cache id uses the displayed suit, so cards mapped to one suit share a face.
            // Example: a queen (rank 12) shown as suit 4 uses id 3 * 13 + 11 = 50.
            int id = (suit - 1) * 13 + this.rank - 1;
            if (faces[id] == null) {
                faces[id] = GameGlobals.cardSprites.getCurrentFaceCard(this.rank - 1, suit - 1);
            }
            this.view.setImageBitmap(faces[id]);
        } else {
            if (backBitmap == null) {
                // The back is loaded on first need if no reload has set it yet.
                backBitmap = loadBack();
            }
            this.view.setImageBitmap(backBitmap);
        }
    }

    /**
     * Re-measures the view at the current card size and redraws it.
     */
    public void refreshLayout() {
        this.view.requestLayout();
        updateView();
    }

    public int getPoints() {
        return this.points;
    }

    /**
     * The points a move earned, shown over the card when its effect ends.
     */
    public void setPoints(int points) {
        this.points = points;
    }

    public void resetPoints() {
        this.points = 0;
    }
}
