package ui;

import android.app.Activity;

/**
 * Stand-in for the outside ad SDK's full-screen ad router, which tells an activity when an ad
 * opens and closes over it. No ad is real here: nothing is kept and the runnables never run.
 */
public class AdRouter {
    public static final AdRouter instance = new AdRouter();

    public static AdRouter getInstance() {
        return instance;
    }

    public void register(Activity activity, String tag, Runnable onShown, Runnable onClosed) {
    }
}
