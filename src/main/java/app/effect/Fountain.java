/*
 * Bursts twenty star drops from a point and lets them fly along parabolas. start records the
 * origin and creates or resets the twenty drops; draw then renders each one and advances it a
 * frame. start must therefore come before draw, which does nothing while drops is null. isFinished
 * reports whether every drop has left through the sides or bottom. The drop bitmap is static and
 * loaded once by init.
 */
package app.effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;

import java.util.ArrayList;
import java.util.List;
import com.galnono.android.game.solitaire.R;

public class Fountain extends Effect {
    public class Drop {
        public double posX;
        public double startY;
        public double posY;
        public double velX;
        public double velY;
        public float scale;
        public int frame = 0;

        public void draw(Canvas canvas) {

            // A drop that has left the screen is neither drawn nor moved again, so it stays
            // offscreen until the next reset; leaving through the top does not count, since
            // gravity brings it back.
            if (isOffscreen()) {
                return;
            }

            matrix.reset();

            // The translate is applied first, centring the bitmap on the drop's position, then the
            // scale is taken about that same point, so the image grows around its centre.
            matrix.preScale(scale, scale, (int) posX, (int) posY);
            matrix.preTranslate(((int) posX) - Fountain.dropBitmap.getWidth() / 2,
                    ((int) posY) - Fountain.dropBitmap.getHeight() / 2);

            canvas.drawBitmap(dropBitmap, matrix, null);

            // projectile motion: vertical position from elapsed time, start speed and gravity
            frame++;
            posX += velX;
            // Each frame is 4 time units: with velY -20 at frame 1, h is 4, the gravity term
            // 2.512, and posY moves to startY - 69.95; the drop climbs until h reaches
            // -velY/gravity, about 15.9 here, then falls.
            double h = frame * 20 / 5f;
            double accelerate = h * gravity * 0.5;
            posY = startY + (h * (velY + accelerate));
        }

        public boolean isOffscreen() {
            return posX < 0 || posX > width || posY > height;
        }

        public void reset() {
            posX = originX;
            startY = posY = originY;
            scale = 1.4f + random.nextFloat() / 10;
            int angle = 45 + random.nextInt(40);

            // Horizontal speed is 18–37 times the cosine of 45–84 degrees, e.g. speed 20 at 60
            // degrees gives 10 px per frame, mirrored at random; velY is -15.8 to -30.8, so every
            // drop starts upward.
            velX = (18 + random.nextInt(20)) * Math.cos(Math.toRadians(angle));
            velY = -(15.8 + random.nextFloat() * 15);

            if (random.nextBoolean()) {
                velX = -velX;
            }
            frame = 0;
        }

    }

    public int originX;
    public int originY;
    public double gravity = 1.256;

    public Fountain() {

    }

    @Override
    public void update() {
        super.update();
    }

    @Override
    public void init(Context context, int width, int height) {
        super.init(context, width, height);
        if (dropBitmap == null) {
            dropBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.lib2_star);
        }
    }

    @Override
    public void draw(Canvas canvas) {

        // Indexes exactly the twenty drops that start creates.
        for (int i = 0; drops != null && i < 20; i++) {

            drops.get(i).draw(canvas);

        }

    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
    }

    public static Bitmap dropBitmap;
    public Matrix matrix = new Matrix();

    public List<Drop> drops = null;

    public void start(int x, int y) {
        originX = x;
        originY = y;
        if (drops == null) {
            drops = new ArrayList<>();
            for (int i = 0; i < 20; i++) {
                Drop drop = new Drop();
                drop.reset();
                drops.add(drop);
            }
        } else {
            for (int i = 0; i < 20; i++) {
                drops.get(i).reset();
            }
        }
    }

    public boolean isFinished() {
        // A null list also counts as finished.
        for (int i = 0; drops != null && i < drops.size(); i++) {
            if (!drops.get(i).isOffscreen()) {
                return false;
            }
        }


        return true;
    }
}
