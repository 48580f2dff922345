/*
 * Draws 35 stars at random spots and sizes on every redraw, brightest near the center.
 * startTwinkle runs an endless animator whose updates request redraws, so the stars jump to new
 * places and appear to twinkle. stopTwinkle cancels it and drops the reference so it can be
 * started again, and the null check keeps at most one animator running.
 */
package com.galnono.android.game.library.ui.view;

import com.galnono.android.game.solitaire.R;
import app.game.AppContextHolder;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

public class StarAnimView extends View {
    /**
     * Decoded when the view is constructed, so AppContextHolder.appContext must already be set.
     */
    public Bitmap starBitmap = BitmapFactory.decodeResource(
            AppContextHolder.appContext.getResources(),
            R.drawable.lib_animation_star);
    public ValueAnimator twinkleAnimator;
    public Random random = new Random();
    /**
     * Source rect covering the whole bitmap; it relies on starBitmap being declared above it,
     * since field initializers run in order.
     */
    public Rect starBounds = new Rect(0, 0, starBitmap.getWidth(), starBitmap.getHeight());
    public Paint paint = new Paint();

    public StarAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startTwinkle() {
        if (twinkleAnimator == null) {
            twinkleAnimator = ValueAnimator.ofInt(10000);
            twinkleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Only odd animated values trigger a redraw; updates landing on even values
                    // leave the current stars in place.
                    if ((int) animation.getAnimatedValue() % 2 == 1) {
                        invalidate();
                    }
                }
            });
            // Counts over 2 s, then back in reverse, forever until stopTwinkle.
            twinkleAnimator.setDuration(2000);
            twinkleAnimator.setRepeatCount(ValueAnimator.INFINITE);
            twinkleAnimator.setRepeatMode(ValueAnimator.REVERSE);
            twinkleAnimator.start();
        }
    }

    public void stopTwinkle() {
        if (twinkleAnimator != null) {
            twinkleAnimator.cancel();
            twinkleAnimator = null;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int maxCount = 35;
        for (int i = 0; i < maxCount; i++) {
            // Canvas width and height must be positive, since nextInt needs a positive bound.
            int x = random.nextInt(canvas.getWidth());
            int y = random.nextInt(canvas.getHeight());
            // Scale lies in [0, 2.3), so a star can be drawn from nearly nothing up to about 2.3
            // times the bitmap size.
            float scale = random.nextFloat() * 2.3f;
            Rect rect = new Rect(x, y, (int) (starBitmap.getWidth() * scale) + x,
                    (int) (starBitmap.getHeight() * scale) + y);
            int cx = canvas.getWidth() / 2;
            int cy = canvas.getHeight() / 2;
            // Distance is measured from the star's top-left corner, not its middle, to the canvas
            // center.
            int distance = (int) Math.sqrt(Math.pow(cx - x, 2) + Math.pow(cy - y, 2));
            // Full alpha within half of the half-width; e.g. width 400 gives cx 200 and threshold
            // 100, distance 200 gives 255 - 0.5*255 = 127, and distance 300 or more gives 0.
            if (distance < cx / 2) {
                paint.setAlpha(255);
            } else {
                // Stars fade out the farther they are from the center
                paint.setAlpha(Math.max(0, (int) (255 - ((distance - cx / 2.0f) / (float) cx) * 255)));
            }
            canvas.drawBitmap(starBitmap, starBounds, rect, paint);
        }
    }
}
