/*
 * Holds two configuration integers as a drawable's shared constant state. newDrawable hands this
 * state to a new zai, and the copy constructor leaves both fields at zero when given null.
 */
package drawable;

import android.graphics.drawable.Drawable;

import com.google.android.gms.internal.base.zai;

public final class ConfigDrawableState extends Drawable.ConstantState {
    public int changingConfigurations;
    public int extraFlags;

    public ConfigDrawableState(ConfigDrawableState other) {
        if (other != null) {
            this.changingConfigurations = other.changingConfigurations;
            this.extraFlags = other.extraFlags;
        }

    }

    public final Drawable newDrawable() {
        return new zai(this);
    }

    public final int getChangingConfigurations() {
        return this.changingConfigurations;
    }
}
