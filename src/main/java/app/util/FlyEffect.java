/*
 * For each icon, fly adds an ImageView to the container at the start point, animates X and Y to
 * the end point, and removes the view when the animation ends. Screen rectangles are turned into
 * container coordinates by subtracting the container's on-screen origin. That origin is read once
 * per call.
 */
package app.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Flies reward icons (diamonds, hearts) from one screen rectangle to another, e.g. from a dialog
 * to the toolbar counter. Both rectangles are in screen coordinates (getGlobalVisibleRect).
 */
public class FlyEffect {
    private static final int MAX_ICONS = 10;
    private static final long DURATION = 800L;
    private static final long STAGGER = 100L;

    /**
     * One icon per unit of count, at most ten, each leaving 100 ms after the previous one.
     */
    public static void fly(final FrameLayout container, Rect from, Rect to, long count, int iconRes) {
        if (container == null || from == null || to == null) {
            return;
        }
        int[] origin = new int[2];
        container.getLocationOnScreen(origin);
        // The icon takes the target's shorter side, so it matches the counter it lands on. A
        // target of 1 px or less falls back to the source's shorter side, and the size never goes
        // below 1.
        int size = Math.max(1, Math.min(to.width(), to.height()));
        if (size <= 1) {
            size = Math.max(1, Math.min(from.width(), from.height()));
        }
        // Subtracting half the size puts the icon's centre, not its corner, on each rectangle's
        // centre.
        float startX = from.centerX() - origin[0] - size / 2f;
        float startY = from.centerY() - origin[1] - size / 2f;
        float endX = to.centerX() - origin[0] - size / 2f;
        float endY = to.centerY() - origin[1] - size / 2f;
        // A count of 0 or less still flies one icon, and a count of 25 flies ten.
        int icons = (int) Math.max(1, Math.min(MAX_ICONS, count));
        for (int i = 0; i < icons; i++) {
            final ImageView icon = new ImageView(container.getContext());
            icon.setImageResource(iconRes);
            icon.setX(startX);
            icon.setY(startY);
            // Kept invisible until its start delay ends, so the waiting icons do not sit stacked
            // at the start point.
            icon.setVisibility(View.INVISIBLE);
            container.addView(icon, new FrameLayout.LayoutParams(size, size));
            AnimatorSet set = new AnimatorSet();
            set.playTogether(ObjectAnimator.ofFloat(icon, View.X, startX, endX),
                    ObjectAnimator.ofFloat(icon, View.Y, startY, endY));
            set.setDuration(DURATION);
            // The i-th icon waits i*100 ms, so ten icons take 900 + 800 = 1700 ms in all.
            set.setStartDelay(i * STAGGER);
            set.setInterpolator(new AccelerateDecelerateInterpolator());
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    icon.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Each icon removes itself when its animation ends, so repeated calls do not
                    // pile up views in the container.
                    container.removeView(icon);
                }
            });
            set.start();
        }
    }
}
