package app.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class SpriteSheetDrawable extends Drawable {
  public Bitmap bitmap;
  public Rect sourceRect;
  
  /**
   * Uses integer division. With a 1300 px wide bitmap and 13 columns, a cell is 100 by 133, and
   * position 15 lands at column 2, row 1, origin (200, 133). A columns of 0 throws
   * ArithmeticException.
   */
  public SpriteSheetDrawable(Bitmap bitmap, int position, int columns) {
    this.bitmap = bitmap;
    // each cell is 3 wide by 4 high
    int w = bitmap.getWidth() / columns;
    int h = w * 4 / 3;
    int x = (position % columns) * w;
    int y = (position / columns) * h;
    this.sourceRect = new Rect(x, y, x + w, y + h);
  }

  @Override
  public void draw(Canvas canvas) {
    // fit the cell into the canvas, centred, keeping its aspect ratio
    double ideal = (float) sourceRect.width() / sourceRect.height();
    double actual = (float) canvas.getWidth() / canvas.getHeight();
    
    // Example: a 100x133 cell (ratio about 0.75) on a 400x300 canvas gives targetW 225 and insetX
    // 87, leaving equal bars at the sides.
    if (ideal < actual){
      int targetW = (int) (canvas.getHeight() * ideal);
      int insetX = (canvas.getWidth() - targetW) / 2;
      canvas.drawBitmap(bitmap, sourceRect,
          new Rect(insetX, 0, insetX + targetW, canvas.getHeight()), null);
    } else {
      int targetH = (int) (canvas.getWidth() / ideal);
      int insetY = (canvas.getHeight() - targetH) / 2;
      canvas.drawBitmap(bitmap, sourceRect,
          new Rect(0, insetY, canvas.getWidth(), insetY + targetH), null);
    }
  }

  @Override
  public void setAlpha(int alpha) {
    // no op
  }

  @Override
  public void setColorFilter(ColorFilter colorFilter) {
    // no op
  }

  @Override
  public int getOpacity() {
    return PixelFormat.UNKNOWN;
  }

}
