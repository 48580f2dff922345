package drawable;

import android.graphics.drawable.Drawable;

import com.google.android.gms.internal.base.zae;

/**
 * Constant state whose newDrawable always returns the shared EmptyDrawable instance.
 */
public final class EmptyDrawableState extends Drawable.ConstantState {
    public EmptyDrawableState(zae ignored) {
    }

    public final Drawable newDrawable() {
        return EmptyDrawable.getInstance();
    }

    public final int getChangingConfigurations() {
        return 0;
    }
}
