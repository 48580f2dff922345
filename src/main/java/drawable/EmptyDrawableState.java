/*
 * A constant state whose newDrawable always returns the shared EmptyDrawable instance and which
 * reports no changing configurations; the constructor argument is not read.
 */
package drawable;

import android.graphics.drawable.Drawable;

public final class EmptyDrawableState extends Drawable.ConstantState {
    public EmptyDrawableState(Object ignored) {
    }

    public final Drawable newDrawable() {
        return EmptyDrawable.getInstance();
    }

    public final int getChangingConfigurations() {
        return 0;
    }
}
