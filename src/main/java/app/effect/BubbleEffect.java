/*
 * Animates ten bubbles that rise, fade and recycle themselves. The outer draw builds the pool on
 * its first call. After that, each frame asks every Bubble to draw and advance, and resets any
 * Bubble that reports it has finished. The three bitmaps and the Paint are static and shared by
 * all instances, and init loads them only while bubbleBlue is null, so init must run before the
 * first draw.
 */
package app.effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import com.galnono.android.game.solitaire.R;

public class BubbleEffect extends Effect {

    public static Bitmap bubbleWhite;
    public static Bitmap bubbleRed;
    public static Bitmap bubbleBlue;
    public double gravity = 0.1541;

    public boolean largeBubbles = true;

    public class Bubble {
        public Bitmap bitmap;
        public float radius;
        public float growth;
        public int alpha;
        public int centerX;
        public int centerY;
        public int alphaStep;
        public float maxRadius;
        public RectF bounds = new RectF();

        public Bubble() {
            reset();
        }

        /**
         * Returns true without drawing once the bubble has faded out or risen wholly above the top
         * edge; otherwise it draws, advances one frame and returns false.
         */
        public boolean draw(Canvas canvas) {
            if (alpha <= 0 || centerY < 0 - radius) {
                return true;
            }

            bounds.set(centerX - radius, centerY - radius,
                    centerX + radius, centerY + radius);

            paint.setAlpha(alpha);

            canvas.drawBitmap(bitmap, null, bounds, paint);

            // The rise is gravity*r²*0.02 and the int result truncates: at radius 40 and centerY
            // 500 it moves 4.93 to 495, and even at radius 8 (0.197) it still drops one pixel to
            // 499.
            centerY -= gravity * radius * radius * 20 / 1000;

            if (radius < maxRadius)
                radius += growth;

            alpha -= alphaStep;

            return false;
        }

        /**
         * Places the bubble at a random point within the effect's width and height, picks its
         * size, fade rate and one of three colours, and restores full alpha.
         */
        public void reset() {
            centerX = random.nextInt(width);
            centerY = random.nextInt(height);
            if (largeBubbles) {
                // Large bubbles get radius 40–59 with an equal maxRadius, so they never grow;
                // small ones start at 8–11 and grow 0.2 per frame toward 20–29.
                radius = maxRadius = random.nextInt(20) + 40;
            } else {
                radius = random.nextInt(4) + 8;
                maxRadius = random.nextInt(10) + 20;
                if(maxRadius < radius){
                    maxRadius = radius + 1;
                }
            }
            growth = 0.2f;
            // The divisor is 100–149, giving a step of 2 (for 100–127) or 1, so a bubble fades
            // over about 128 to 255 frames.
            alphaStep = 255 / ((random.nextInt(1000) + 2000) / 20);
            alpha = 255;

            int selector = random.nextInt(3);
            if (selector == 0) {
                bitmap = bubbleWhite;
            } else if (selector == 1) {
                bitmap = bubbleBlue;
            } else {
                bitmap = bubbleRed;
            }
        }
    }

    public ArrayList<Bubble> bubbles = null;
    public static Paint paint;

    @Override
    public void init(Context context, int width, int height) {
        super.init(context, width, height);
        if (bubbleBlue == null) {
            bubbleBlue = BitmapFactory.decodeResource(context.getResources(), R.drawable.lib2_theme_bubble_blue);
            bubbleRed = BitmapFactory.decodeResource(context.getResources(), R.drawable.lib2_theme_bubble_red);
            bubbleWhite = BitmapFactory.decodeResource(context.getResources(), R.drawable.lib2_theme_bubble_white);
            paint = new Paint();
        }
    }

    @Override
    public void draw(Canvas canvas) {

        if (bubbles == null) {
            bubbles = new ArrayList<Bubble>();
            for (int i = 0; i < 10; i++) {
                bubbles.add(new Bubble());
            }
        }

        // A finished bubble is reset in place, so the pool always holds ten live bubbles.
        for (int i = 0; i < bubbles.size(); i++) {
            if (bubbles.get(i).draw(canvas)) {
                bubbles.get(i).reset();
            }
        }


    }


}
