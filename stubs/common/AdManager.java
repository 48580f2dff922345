package common;

import android.app.Activity;
import android.view.ViewGroup;

import adapi.AdListener;
import adapi.AdStateListener;

/**
 * Stand-in for the outside ad mediation SDK (rewarded video, interstitial, banner, native and
 * splash ads). No ad is real here: nothing is ever loaded or shown, every is-loaded and show call
 * answers false and no listener is ever called, so the callers take their own no-ad paths.
 * Providers: 0 rewarded video, 1 interstitial, 2 and 3 banner/native, 4 splash.
 */
public class AdManager {
    public static final int NEW_GAME = 1;
    public static final int DIAMOND_REWARD = 2;
    public static final int WIN_REWARD = 3;
    public static final int CONTINUE_REWARD = 4;
    public static final int HEART_REWARD = 5;
    public static final int UNDO = 6;
    public static final int HINT = 7;
    public static final int WIN = 8;
    public static final int SPLASH = 9;
    public static final int BANNER = 10;
    public static final int SETTINGS = 11;
    /** The native ad frame of the settings and new-game dialogs. */
    public static final int DIALOG_NATIVE = 12;

    public static final AdManager instance = new AdManager();

    public static void init(String gameKey) {
    }

    public static AdManager getInstance() {
        return instance;
    }

    public void attach(Activity activity) {
    }

    public void addListener(AdListener listener) {
    }

    public void removeListener(AdListener listener) {
    }

    public void addStateListener(AdStateListener listener) {
    }

    public void removeStateListener(AdStateListener listener) {
    }

    public boolean isLoaded(int provider, int slot) {
        return false;
    }

    public boolean isAnyLoaded(int[] providers, int slot) {
        return false;
    }

    public boolean isShowing(int provider, int slot) {
        return false;
    }

    public boolean show(int provider, int slot) {
        return false;
    }

    public boolean showAny(int[] providers, int slot) {
        return false;
    }

    public boolean showIn(ViewGroup container, int provider, int slot) {
        return false;
    }

    public boolean showAd(ViewGroup container, int[] providers, int slot) {
        return false;
    }

    public void preload(int provider, int slot) {
    }

    public void prepare(int[] providers, int slot) {
    }

    public void load(int provider, int slot) {
    }

    public int pickProvider(int[] providers, int slot) {
        return providers[0];
    }

    public void skipNextInterstitial() {
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
