/*
 * Shows an image that shrinks while touched and can pulse in size. dispatchTouchEvent sets pressed
 * on down and clears it on up or cancel, but only while enabled. draw reads pressed and pulsing to
 * scale the canvas around its center before normal drawing. startPulse drives pulseScale from a
 * repeating animator whose updates redraw the view, and stopPulse cancels it.
 */
package com.galnono.android.game.library.ui.fooclasses;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class TouchScaleImageView extends ImageView {
    public boolean pressed = false;
    public boolean pulsing = false;
    public float pulseScale = 1f;
    public ValueAnimator pulseAnimator;

    public TouchScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Every event still goes to super, so the press state never consumes touches; while disabled
     * the flag is left as it was.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isEnabled()) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                pressed = true;
                invalidate();
            } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                pressed = false;
                invalidate();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void draw(Canvas canvas) {
        // A press wins over pulsing: 0.9 replaces pulseScale rather than multiplying it. The pivot
        // is the canvas center, e.g. 100x60 pivots at 50,30.
        if (pressed) {
            canvas.save();
            canvas.scale(0.9f, 0.9f, canvas.getWidth() / 2, canvas.getHeight() / 2);
        } else if (pulsing) {
            canvas.save();
            canvas.scale(pulseScale, pulseScale, canvas.getWidth() / 2, canvas.getHeight() / 2);
        }
        super.draw(canvas);
        // These tests mirror the save tests above so each save gets exactly one restore.
        if (pressed) {
            canvas.restore();
        } else if (pulsing) {
            canvas.restore();
        }
    }

    public void startPulse() {
        if (!pulsing) {
            // pulseScale runs from 1 to 0.8 in 600 ms and back, endlessly, so one full pulse takes
            // 1.2 s.
            pulseAnimator = ValueAnimator.ofFloat(1f, 0.8f);
            pulseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    pulseScale = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            pulseAnimator.setDuration(600);
            pulseAnimator.setRepeatMode(ValueAnimator.REVERSE);
            pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
            pulseAnimator.start();
            // The guard above keeps a second call while pulsing from creating another animator.
            pulsing = true;
        }
    }

    public void stopPulse() {
        if (pulsing) {
            // pulsing is cleared before the redraw so draw falls back to unscaled or pressed
            // drawing; pulseScale keeps its last value but goes unused.
            pulsing = false;
            pulseAnimator.cancel();
            invalidate();
        }
    }
}
