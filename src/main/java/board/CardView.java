/*
 * Draws and sizes one card or empty-pile slot on the board, and keeps the per-view flags that
 * other classes read. Move animations call onMoveStart and onMoveEnd around a run. The animating
 * flag they set is what canMove, AutoCompleter.isBusy and HintManager.isFlipping(card) check.
 * onDraw paints the hint tint, the white frame and the centre text over the image. Changes to the
 * select or hint highlight also redraw the shared overlay in GameGlobals.highlightView.
 */
package board;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;

import app.game.GameGlobals;
import model.Card;

/**
 * The view of one card or one pile's empty slot. It carries the index it was made with, so the
 * touch listener can find its card (GameGlobals.cards) or pile (GameGlobals.stacks). Both kinds
 * are measured at the current card size. The select highlight is drawn by the activity's overlay,
 * the hint and white highlights and the centre text by the view itself.
 */
public class CardView extends ImageView {
    public enum Type {CARD, STACK}

    private final Type type;
    private final int index;
    private boolean selectHighlighted;
    private boolean hintHighlighted;
    private boolean whiteHighlighted;
    private boolean animating;
    private String centerText;
    private Paint paint;

    /**
     * With a null listener the view gets no touch handling and is only displayed.
     */
    public CardView(Context context, View.OnTouchListener listener, Type type, int index) {
        super(context);
        this.type = type;
        this.index = index;
        setScaleType(ScaleType.FIT_XY);
        if (listener != null) {
            setOnTouchListener(listener);
        }
    }

    /**
     * The index given at creation: the card's global id, or the pile's index.
     */
    @Override
    public int getId() {
        // This replaces View's own id, so a value set with setId is never returned here; callers
        // always get the creation index.
        return this.index;
    }

    public boolean isCard() {
        return this.type == Type.CARD;
    }

    public boolean isStack() {
        return this.type == Type.STACK;
    }

    public boolean isAnimating() {
        return this.animating;
    }

    /**
     * A card view can be moved while no move animation runs on it; a pile view never moves.
     */
    public boolean canMove() {
        return isCard() && !this.animating;
    }

    /**
     * Puts the view at once on the point a move animation is heading for, so its position reads
     * as the destination; the animator started with it then plays the way there.
     */
    public void moveTo(float x, float y) {
        setX(x);
        setY(y);
    }

    public void onMoveStart() {
        // Until onMoveEnd clears this flag, canMove refuses the card, AutoCompleter.isBusy reports
        // the board busy and HintManager.isFlipping(card) leaves it out of the hint search.
        this.animating = true;
    }

    /**
     * cancelled is true when the animation was stopped before its end.
     */
    public void onMoveEnd(boolean cancelled) {
        this.animating = false;
    }

    /**
     * Drops highlights and the animation flag, e.g. after the board was taken over by an effect.
     */
    public void clearState() {
        // The white frame and the centre text are kept; only these three flags are dropped.
        this.animating = false;
        this.selectHighlighted = false;
        this.hintHighlighted = false;
        invalidate();
        invalidateOverlay();
    }

    public boolean isSelectHighlighted() {
        return this.selectHighlighted;
    }

    public void setSelectHighlighted(boolean highlighted) {
        this.selectHighlighted = highlighted;
        // Only the overlay is redrawn, because this view's onDraw never reads the select flag.
        invalidateOverlay();
    }

    public boolean isHintHighlighted() {
        return this.hintHighlighted;
    }

    /**
     * The hint highlight: a tint over the view, and for a pile also the overlay's frame.
     */
    public void setHighLight(boolean highlighted) {
        this.hintHighlighted = highlighted;
        invalidate();
        invalidateOverlay();
    }

    /**
     * A white frame kept around the view, e.g. TriPeaks marks its waste pile with it.
     */
    public void setWhiteHighLight(boolean highlighted) {
        this.whiteHighlighted = highlighted;
        invalidate();
    }

    /**
     * Text drawn in the middle of the view, e.g. the recycles left on a stock; null or "" shows
     * none.
     */
    public void setCenterText(String text) {
        this.centerText = text;
        invalidate();
    }

    private void invalidateOverlay() {
        if (GameGlobals.highlightView != null) {
            GameGlobals.highlightView.invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Cards and empty slots always take the card size the game layout computed.
        if (Card.CARD_WIDTH > 0 && Card.CARD_HEIGHT > 0) {
            setMeasuredDimension(Card.CARD_WIDTH, Card.CARD_HEIGHT);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // One Paint is made on the first draw and then reused, so each block below sets its own
        // style and colour; otherwise it would inherit the previous block's settings.
        if (this.paint == null) {
            this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        }
        int w = getWidth();
        int h = getHeight();
        if (this.hintHighlighted) {
            this.paint.setStyle(Paint.Style.FILL);
            this.paint.setColor(0x66FFD000);
            canvas.drawRect(0, 0, w, h, this.paint);
        }
        if (this.whiteHighlighted) {
            // The width is divided as whole numbers: w 100 gives a 4 px stroke, and w 40 gives 1,
            // raised to 2. A stroke is centred on its path, so insetting by half a stroke keeps
            // the whole frame inside the view.
            float stroke = Math.max(2, w / 25);
            this.paint.setStyle(Paint.Style.STROKE);
            this.paint.setStrokeWidth(stroke);
            this.paint.setColor(Color.WHITE);
            canvas.drawRect(stroke / 2, stroke / 2, w - stroke / 2, h - stroke / 2, this.paint);
        }
        if (this.centerText != null && this.centerText.length() > 0) {
            this.paint.setStyle(Paint.Style.FILL);
            this.paint.setColor(Color.WHITE);
            this.paint.setTextAlign(Paint.Align.CENTER);
            // The text is a third of the width, e.g. 40 px text on a view 120 px wide.
            this.paint.setTextSize(w / 3f);
            this.paint.setShadowLayer(2, 1, 1, Color.BLACK);
            // Centres the text vertically on the view: the baseline sits half the glyph height
            // below the middle.
            float y = h / 2f - (this.paint.descent() + this.paint.ascent()) / 2;
            // With ascent -30 and descent 8, y is h/2 + 11, so the glyphs span from h/2 - 19 to
            // h/2 + 19.
            canvas.drawText(this.centerText, w / 2f, y, this.paint);
            // The shadow is removed because the shared paint would otherwise shadow the rectangles
            // of the next draw.
            this.paint.clearShadowLayer();
        }
    }
}
