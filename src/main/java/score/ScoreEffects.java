/*
 * Builds and animates transient score popups and fire bursts drawn over a FrameLayout.
 * createPointView inflates a digit layout and fills its image slots from pointImages.
 * showPointsAnimated adds one or more of those views above a target rectangle, lets each rise and
 * fade, and removes it when its animation ends. spawnFire likewise adds eight randomly sized and
 * placed fire sprites that grow, fade and remove themselves. All views are added to and removed
 * from the caller's root, so these methods must run on the thread that owns that view hierarchy.
 */
package score;

import app.game.AppContextHolder;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import android.view.LayoutInflater;

import game.solitaire.data.DimensionUtil;

import app.game.ViewIds;

import java.util.HashMap;
import java.util.Random;
import com.galnono.android.game.solitaire.R;

public class ScoreEffects {

    /**
     * Maps each decimal digit 0 to 9 to its image resource; every digit shown by createPointView
     * is looked up here.
     */
    public static HashMap<Integer, Integer> pointImages = new HashMap<>();
    /**
     * Six fire images keyed 0 to 5, so nextInt(fireImages.size()) in spawnFire always lands on a
     * key.
     */
    public static HashMap<Integer,Integer> fireImages = new HashMap<>();

    static {
        pointImages.put(0, R.drawable.solitaire_point_0);
        pointImages.put(1, R.drawable.solitaire_point_1);
        pointImages.put(2, R.drawable.solitaire_point_2);
        pointImages.put(3, R.drawable.solitaire_point_3);
        pointImages.put(4, R.drawable.solitaire_point_4);
        pointImages.put(5, R.drawable.solitaire_point_5);
        pointImages.put(6, R.drawable.solitaire_point_6);
        pointImages.put(7, R.drawable.solitaire_point_7);
        pointImages.put(8, R.drawable.solitaire_point_8);
        pointImages.put(9, R.drawable.solitaire_point_9);

        fireImages.put(0, R.drawable.solitaire_fire_01);
        fireImages.put(1, R.drawable.solitaire_fire_02);
        fireImages.put(2, R.drawable.solitaire_fire_03);
        fireImages.put(3, R.drawable.solitaire_fire_04);
        fireImages.put(4, R.drawable.solitaire_fire_05);
        fireImages.put(5, R.drawable.solitaire_fire_06);
    }

    /**
     * Slots run iv_1 thousands, iv_2 hundreds, iv_3 tens and iv_4 ones, and leading slots that are
     * not needed are set GONE so no padding zeros appear. For example, 345 hides iv_1 and shows 3,
     * 4 and 5.
     */
    public static View createPointView(int point, boolean hasTimeBonus) {
        final int LAYOUT_RES = R.layout.solitaire_point_layout;

        // Inflated without a parent, so the LayoutParams the caller passes to addView decide its
        // size.
        View view = LayoutInflater
                .from(AppContextHolder.appContext)
                .inflate(LAYOUT_RES, null, false);

        if (hasTimeBonus) {
            view.findViewById(ViewIds.iv_clock).setVisibility(View.VISIBLE);
        }

        // Negative points swap the mark image for the minus sign and then draw the magnitude, so
        // -25 shows minus, 2 and 5.
        if (point < 0) {
            ImageView iv_mark = view.findViewById(ViewIds.iv_mark);
            iv_mark.setImageResource(R.drawable.solitaire_point_minus);
            point = -point;
        }

        if (point < 10) {
            view.findViewById(ViewIds.iv_1).setVisibility(View.GONE);
            view.findViewById(ViewIds.iv_2).setVisibility(View.GONE);
            view.findViewById(ViewIds.iv_3).setVisibility(View.GONE);

        } else if (point < 100) {
            view.findViewById(ViewIds.iv_1).setVisibility(View.GONE);
            view.findViewById(ViewIds.iv_2).setVisibility(View.GONE);
            ImageView iv_3 = view.findViewById(ViewIds.iv_3);
            iv_3.setImageResource(pointImages.get(point / 10));

        } else if (point < 1000) {
            view.findViewById(ViewIds.iv_1).setVisibility(View.GONE);
            ImageView iv_2 = view.findViewById(ViewIds.iv_2);
            ImageView iv_3 = view.findViewById(ViewIds.iv_3);
            iv_2.setImageResource(pointImages.get(point / 100));
            // The expression (point % 100) / 10 picks the tens digit: 345 % 100 = 45, then 45 / 10
            // = 4.
            iv_3.setImageResource(pointImages.get((point % 100) / 10));

        } else if (point < 10000) {
            ImageView iv_1 = view.findViewById(ViewIds.iv_1);
            ImageView iv_2 = view.findViewById(ViewIds.iv_2);
            ImageView iv_3 = view.findViewById(ViewIds.iv_3);
            iv_1.setImageResource(pointImages.get(point / 1000));
            iv_2.setImageResource(pointImages.get((point % 1000) / 100));
            iv_3.setImageResource(pointImages.get((point % 100) / 10));
        }

        ImageView iv_4 = view.findViewById(ViewIds.iv_4);
        // The ones digit is set on every path, including single-digit points, where it is the only
        // digit shown.
        iv_4.setImageResource(pointImages.get(point % 10));

        return view;
    }
    /**
     * Adds eight fire sprites around the centre of targetRect, each starting 200 ms after the one
     * before. The root's shorter side must be at least 8 px, because smallerSide / 8 is a nextInt
     * bound and nextInt rejects zero.
     */
    public static void spawnFire(FrameLayout rootView, Rect targetRect){
        int smallerSide = Math.min(rootView.getWidth(), rootView.getHeight());
        for(int i=0; i<=7; i++) {
            final ImageView imageView = new ImageView(rootView.getContext());
            imageView.setImageResource(fireImages.get(new Random().nextInt(fireImages.size())));
            // Size ranges from one eighth up to just under one quarter of the shorter side; an 800
            // px side gives 100 to 199 px.
            int fireSize = smallerSide / 8 + new Random().nextInt(smallerSide / 8);
            // Adds a random offset of up to a quarter of the shorter side either way from the
            // centre, then subtracts half the size so the sprite's centre, not its corner, lands
            // on that point.
            int xOffset = targetRect.centerX() +
                    new Random().nextInt(smallerSide / 2) -
                    smallerSide / 4 - fireSize / 2;
            int yOffset = targetRect.centerY() +
                    new Random().nextInt(smallerSide / 2) -
                    smallerSide / 4 - fireSize / 2;

            // x is clamped to [0, width - fireSize] and y to [0, height - fireSize].
            xOffset = Math.min(Math.max(xOffset,0), rootView.getWidth()-fireSize);
            yOffset = Math.min(Math.max(yOffset,0), rootView.getHeight()-fireSize);

            rootView.addView(
                    imageView,
                    new FrameLayout.LayoutParams(fireSize, fireSize, Gravity.TOP | Gravity.LEFT)
            );
            imageView.setX(xOffset);
            imageView.setY(yOffset);
            // Scale starts at 0 so a sprite waiting out its start delay stays invisible instead of
            // showing at full size.
            imageView.setScaleX(0);
            imageView.setScaleY(0);

            final AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(imageView,
                    View.SCALE_X,
                    0f,1.8f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(imageView,
                    View.SCALE_Y,
                    0f,1.8f);
            scaleX.setInterpolator(new DecelerateInterpolator(1.5f));
            scaleY.setInterpolator(new DecelerateInterpolator(1.5f));
            scaleX.setDuration(1600);
            scaleY.setDuration(1600);

            // Each sprite removes itself from the root once its set ends, so repeated bursts do
            // not pile up views.
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    rootView.removeView(imageView);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

            ObjectAnimator fadeOut = ObjectAnimator.ofFloat(imageView,
                    View.ALPHA,
                    1.0f, 0f);
            // The fade starts 1080 ms in and runs 1200 ms, so each set lasts 2280 ms and a sprite
            // begins fading while it is still growing.
            fadeOut.setStartDelay(1080);
            fadeOut.setDuration(1200);
            // Stagger: sprite i waits i × 200 ms, so the last of the eight starts at 1400 ms.
            animatorSet.setStartDelay(i*200);
            animatorSet.playTogether(scaleX, scaleY, fadeOut);

            animatorSet.start();

        }
    }

    /**
     * Same as showPointsAnimated without the clock icon.
     */
    public static void showPoints(final FrameLayout rootView, final Rect targetRect, final int point, int count)
    {
        showPointsAnimated(rootView, targetRect, point, count, false);
    }

    /**
     * Adds count copies of the point popup, each delayed 300 ms more than the last, so count 3
     * shows them at 0, 300 and 600 ms.
     */
    public static void showPointsAnimated(final FrameLayout rootView, final Rect targetRect, final int point, int count, final boolean hasTimeBonus) {

        for (int i = 0; i < count; i++) {
            final View view = createPointView(point, hasTimeBonus);

            // Width grows with the digit count, taken from the target width: 1.1× below 10, 1.3×
            // for 10 to 99, and 1.6× from 100 up. Negative points never pass point >= 10, so they
            // always use 1.1×.
            int layoutWidth = (int) (targetRect.width() * 1.1f);
            int layoutHeight = DimensionUtil.dpToPx(120);
            if (point >= 10) {
                layoutWidth = (int) (targetRect.width() * 1.3f);
                if (point >= 100) {
                    layoutWidth = (int) (targetRect.width() * 1.6f);
                }
            }

            rootView.addView(
                    view,
                    new FrameLayout.LayoutParams(layoutWidth, layoutHeight, Gravity.TOP | Gravity.LEFT)
            );

            // Centres the popup over the target, then pulls it back inside the root's right or
            // left edge. With left 100, width 200 and point 50, the width is 260 and x = 100 - 30
            // = 70.
            int xOffset = targetRect.left - (layoutWidth - targetRect.width()) / 2;
            if (xOffset + layoutWidth > rootView.getWidth()) {
                xOffset = rootView.getWidth() - layoutWidth;
            } else if (xOffset < 0) {
                xOffset = 0;
            }

            view.setX(xOffset);
            // The popup starts 0.4 target heights above the target's top.
            view.setY(targetRect.top - targetRect.height() * 0.4f);
            // Hidden until its delay passes; the postDelayed below reveals it at the same moment
            // its animator set starts.
            view.setAlpha(0);

            int delay = 300 * i;
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.setAlpha(1);
                }
            }, delay);

            final AnimatorSet animatorSet = new AnimatorSet();

            ObjectAnimator fadeOut = ObjectAnimator.ofFloat(view,
                    View.ALPHA,
                    1.0f, 0f);
            // The fade runs from 500 to 1500 ms after the set starts, so the popup is gone before
            // the rise ends at 2000 ms.
            fadeOut.setStartDelay(500);
            fadeOut.setDuration(1000);

            // Given only an end value, the animator starts from the view's current Y, so the popup
            // rises from 0.4 to 1.2 target heights above the top over 2000 ms.
            ObjectAnimator yTranslation = ObjectAnimator.ofFloat(view,
                    View.Y,
                    targetRect.top - targetRect.height() * 1.2f);
            yTranslation.setInterpolator(new DecelerateInterpolator(1.5f));
            yTranslation.setDuration(2000);

            animatorSet.playTogether(yTranslation, fadeOut);

            // The popup is removed from the root when the set ends, 2000 ms after its delay.
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    rootView.removeView(view);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animatorSet.setStartDelay(delay);
            animatorSet.start();
        }

    }

}
