/*
 * Draws a TextView with an optional badge bitmap near its top-right corner. When showDot is set,
 * onDraw draws the badge first and the text over it, and setShowDot repaints only while the view
 * is shown.
 */
package com.galnono.android.game.library.ui.fooclasses;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

public class BadgeTextView extends TextView {
    public boolean showDot = false;
    public Bitmap dotBitmap;
    public int badgeSize;
    public int badgeTop;
    public int badgeMargin;

    public BadgeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (showDot) {
            Rect rectSrc = new Rect(0, 0, dotBitmap.getWidth(), dotBitmap.getHeight());
            // dotBitmap must be set whenever showDot is true. The badge is a badgeSize square
            // badgeMargin in from the right edge, e.g. width 200, size 20, margin 8 gives x from
            // 172 to 192.
            Rect rectDst = new Rect(canvas.getWidth() - badgeSize - badgeMargin, badgeTop,
                    canvas.getWidth() - badgeMargin, badgeTop + badgeSize);
            canvas.drawBitmap(dotBitmap, rectSrc, rectDst, null);
        }
        super.onDraw(canvas);
    }

    public void setShowDot(boolean show) {
        showDot = show;
        if (isShown()) {
            invalidate();
        }
    }
}
