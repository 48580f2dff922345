/*
 * Spins a view one full turn about its vertical centre line, using a 3D camera so the turn has
 * depth.
 */
package app.game;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class FlipAnimation extends Animation {
  public Camera camera = new Camera(); 
  public int pivotX;
  public int pivotY;
  
  @Override
  public void applyTransformation(float interpolatedTime,
      Transformation transformation) {
    final Matrix matrix = transformation.getMatrix();
    // Save and restore keep each frame's rotation from piling onto the previous one.
    camera.save();
    camera.setLocation(0, 0, 180);
    // The angle grows linearly with time: 0.5 gives 180 degrees, 1.0 a full turn back to face.
    camera.rotateY(interpolatedTime * 360);
    camera.getMatrix(matrix);
    // Shifting by the pivot before and back after makes the turn centre on the point set in
    // initialize, not the left edge.
    matrix.preTranslate(-pivotX, -pivotY);
    matrix.postTranslate(pivotX, pivotY);
    camera.restore();
  }
  
  @Override
  public void initialize(int width, int height, int parentWidth,
      int parentHeight) {
    super.initialize(width, height, parentWidth, parentHeight);
    pivotX = width / 2;
    pivotY = height / 2;
  }
}
