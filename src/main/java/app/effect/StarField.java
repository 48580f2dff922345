/*
 * Plays a one-shot burst of sixty fading stars that drift outward from a centre point. start sets
 * the centre and spread and creates or resets all sixty stars. Each Star positions itself from
 * those fields as it is built, so they must be set first. draw renders and advances each star
 * until its alpha runs out, and no star is renewed until start runs again. The star bitmap is
 * static and loaded once by init.
 */
package app.effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;
import com.galnono.android.game.solitaire.R;

public class StarField extends Effect {
    public class Star {
        public double posX;
        public double posY;
        public double velX;
        public double velY;
        public int angle;
        public float scale;
        public int life;
        public int alpha = 255;
        public int alphaStep = 0;

        public Star() {
            reset();
        }

        public void draw(Canvas canvas) {
            // Faded stars are skipped entirely, so they stop moving too.
            if (alpha <= 0) {
                return;
            }

            matrix.reset();

            // Rotation is applied only for a positive angle, and reset sets it to 0.
            if (angle > 0) {
                matrix.preRotate(angle, (int) posX, (int) posY);
            }
            matrix.preScale(scale, scale, (int) posX, (int) posY);
            matrix.preTranslate(((int) posX) - StarField.starBitmap.getWidth() / 2,
                    ((int) posY) - StarField.starBitmap.getHeight() / 2);

            paint.setAlpha(alpha);

            canvas.drawBitmap(StarField.starBitmap, matrix, paint);

            posY += velY;
            posX += velX;
            alpha -= alphaStep;
        }

        public void reset() {
            // Offsets are up to two thirds of the span either side, e.g. spanX 300 gives
            // -199..199; a spanX or spanY below 2 makes the bound 0 and nextInt throws.
            posX = centerX + (random.nextBoolean() ? random.nextInt(spanX * 2 / 3) : (0 - random.nextInt(spanX * 2 / 3)));
            posY = centerY + (random.nextBoolean() ? random.nextInt(spanY * 2 / 3) : (0 - random.nextInt(spanY * 2 / 3)));
            angle = 0;
            scale = 0.4f + random.nextFloat() * 4 / 10;
            life = 200 + random.nextInt(200);
            // nextInt(1) is always 0, so speed is always 1.
            int speed = 1 + random.nextInt(1);

            // move away from the center along the line through it
            if (posX != centerX) {
                // For an offset of (+30, -40), k is atan(40/30) ≈ 53°, giving velX 0.6 and velY
                // 0.8, which the sign checks below turn into (0.6, -0.8): up and to the right,
                // away from the centre, at unit speed.
                double k = Math.atan(Math.abs(posY - centerY) / Math.abs(posX - centerX));
                k = Math.abs(k);
                velX = speed * Math.cos(k);
                velY = speed * Math.sin(k);
            } else {
                // A star straight above or below the centre moves vertically; one exactly at the
                // centre keeps velY 1 and drifts down.
                velY = speed;
                velX = 0;
            }
            if ((posX < centerX && velX > 0) || (posX > centerX && velX < 0)) {
                velX = -velX;
            }
            if ((posY < centerY && velY > 0) || (posY > centerY && velY < 0)) {
                velY = -velY;
            }

            // life/20 is 10–19, so alphaStep is 13–25 and a star fades out within 11–20 frames.
            alphaStep = 255 / (life / 20);
            alpha = 255;
        }
    }

    public Matrix matrix = new Matrix();
    public Paint paint = new Paint();
    public static Bitmap starBitmap;
    public int spanX;
    public int spanY;

    public int centerX;

    public int centerY;

    public StarField() {

    }

    @Override
    public void update() {
        super.update();
    }

    @Override
    public void init(Context context, int width, int height) {
        super.init(context, width, height);
        if (starBitmap == null) {
            starBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.lib2_animation_star);
        }
    }

    @Override
    public void draw(Canvas canvas) {

        // Indexes exactly the sixty stars that start creates; nothing is drawn before start.
        for (int i = 0; stars != null && i < 60; i++) {

            stars.get(i).draw(canvas);

        }

    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
    }

    public List<Star> stars = null;

    public void start(int x, int y, int w, int h) {
        centerX = x;
        centerY = y;
        spanX = w;
        spanY = h;
        // Reusing the existing stars on later calls keeps the same sixty objects and just re-seeds
        // them from the new centre and spread.
        if (stars == null) {
            stars = new ArrayList<>();
            for (int i = 0; i < 60; i++) {
                stars.add(new Star());
            }
        } else {
            for (int i = 0; i < 60; i++) {
                stars.get(i).reset();
            }
        }
    }

    public int getCenterX() {
        return centerX;
    }
}
