/*
 * Extends TouchScaleImageView with a small bitmap dot painted over the icon's top right corner.
 * setDot places the dot by its size and offsets, and setShowDot switches it on and off.
 */
package com.galnono.android.game.library.ui.fooclasses;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;

/**
 * An icon with an optional dot at its top right, drawn as BadgeTextView draws its dot.
 */
public class BadgeImageView extends TouchScaleImageView {
    public boolean showDot = false;
    public Bitmap dotBitmap;
    public int badgeSize;
    public int badgeTop;
    public int badgeMargin;

    public BadgeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * size: the dot's side in px; top: its distance from the top; margin: from the right edge.
     */
    public void setDot(Bitmap dot, int size, int top, int margin) {
        dotBitmap = dot;
        badgeSize = size;
        badgeTop = top;
        badgeMargin = margin;
        invalidate();
    }

    public void setShowDot(boolean show) {
        showDot = show;
        // A view that is not shown skips the redraw; it is drawn with the new flag once it
        // appears.
        if (isShown()) {
            invalidate();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The dot goes over the icon.
        if (showDot && dotBitmap != null) {
            Rect rectSrc = new Rect(0, 0, dotBitmap.getWidth(), dotBitmap.getHeight());
            // Width 100, size 20, margin 4 and top 2 give the box from (76, 2) to (96, 22), and
            // the whole dot bitmap is scaled into it.
            Rect rectDst = new Rect(getWidth() - badgeSize - badgeMargin, badgeTop,
                    getWidth() - badgeMargin, badgeTop + badgeSize);
            canvas.drawBitmap(dotBitmap, rectSrc, rectDst, null);
        }
    }
}
