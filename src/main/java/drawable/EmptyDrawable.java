/*
 * A drawable that draws nothing, ignores alpha and colour filter, and reports transparent opacity.
 * It works with EmptyDrawableState so that one shared INSTANCE is handed out, because that state's
 * newDrawable returns the same object.
 */
package drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public final class EmptyDrawable extends Drawable {
    public static final EmptyDrawable INSTANCE = new EmptyDrawable();
    /**
     * Static and shared, so getConstantState on any EmptyDrawable returns this one object.
     */
    public static final EmptyDrawableState CONSTANT_STATE = new EmptyDrawableState(null);

    public static EmptyDrawable getInstance() {
        return INSTANCE;
    }

    public EmptyDrawable() {
    }

    public final void draw(Canvas canvas) {
    }

    public final ConstantState getConstantState() {
        return CONSTANT_STATE;
    }

    public final void setAlpha(int alpha) {
    }

    public final void setColorFilter(ColorFilter colorFilter) {
    }

    public final int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }
}
