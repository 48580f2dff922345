/*
 * Draws one tile of the card collection. setTile picks the sheet and computes one card's source
 * rectangle, setBackBmp overrides it with a back image, and onDraw scales the chosen bitmap into
 * the padded content box. The height follows the width at 4:3 unless the parent fixes it. A locked
 * face is drawn through a greyscale, mostly transparent paint.
 */
package com.galnono.android.game.solitaire.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * One card of the collection, cut from a 13-column card sheet (cells 3 wide by 4 high, as
 * SpriteSheetDrawable cuts them). A locked card is drawn grey and faint. While a back bitmap is
 * set, the back is drawn instead of the face.
 */
public class BoxTileView extends View {
    private Bitmap sheet;
    private final Rect sourceRect = new Rect();
    private boolean unlocked = true;
    private Bitmap backBmp;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint lockedPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public BoxTileView(Context context) {
        this(context, null);
    }

    public BoxTileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ColorMatrix grey = new ColorMatrix();
        // Zero saturation turns every colour to grey.
        grey.setSaturation(0f);
        lockedPaint.setColorFilter(new ColorMatrixColorFilter(grey));
        // Alpha runs from 0 to 255, so 90 leaves a locked card about a third opaque.
        lockedPaint.setAlpha(90);
    }

    public void setTile(Bitmap sheet, int cardIndex, boolean unlocked) {
        this.sheet = sheet;
        this.unlocked = unlocked;
        // With a null sheet the previous source rectangle is kept, and onDraw draws nothing unless
        // a back is set.
        if (sheet != null) {
            // A 1300 px wide sheet gives cells of 100 by 133 px. cardIndex 15 sits in column 2,
            // row 1, so its source runs from (200, 133) to (300, 266).
            int w = sheet.getWidth() / 13;
            int h = w * 4 / 3;
            int x = (cardIndex % 13) * w;
            int y = (cardIndex / 13) * h;
            sourceRect.set(x, y, x + w, y + h);
        }
        invalidate();
    }

    public void setBackBmp(Bitmap back) {
        if (backBmp != back) {
            backBmp = back;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Without a fixed height the tile keeps the card's 3:4 shape.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int width = getMeasuredWidth();
            int inner = width - getPaddingLeft() - getPaddingRight();
            // Width 90 with 5 px side padding leaves 80 inside, which gives a height of 106 plus
            // the top and bottom padding.
            int height = inner * 4 / 3 + getPaddingTop() + getPaddingBottom();
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
            setMeasuredDimension(width, height);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Bitmap bitmap;
        Rect src;
        if (backBmp != null) {
            bitmap = backBmp;
            src = new Rect(0, 0, backBmp.getWidth(), backBmp.getHeight());
        } else if (sheet != null) {
            bitmap = sheet;
            src = sourceRect;
        } else {
            return;
        }
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int width = getWidth() - left - getPaddingRight();
        int height = getHeight() - top - getPaddingBottom();
        // Nothing is drawn before layout gives a positive content size, or when the source is
        // empty.
        if (width <= 0 || height <= 0 || src.width() <= 0 || src.height() <= 0) {
            return;
        }
        // Fit the card into the content box, centred, keeping its shape.
        float scale = Math.min((float) width / src.width(), (float) height / src.height());
        int w = (int) (src.width() * scale);
        int h = (int) (src.height() * scale);
        int x = left + (width - w) / 2;
        int y = top + (height - h) / 2;
        // A back is always drawn with the normal paint, so only a locked face looks grey.
        canvas.drawBitmap(bitmap, src, new Rect(x, y, x + w, y + h), unlocked || backBmp != null ? paint : lockedPaint);
    }
}
