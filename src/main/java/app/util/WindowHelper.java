/*
 * Three steps called around showing a dialog window. beforeShow makes the window unfocusable,
 * setupWindow applies the immersive flags to its decor view, and afterShow makes it focusable
 * again. Each step does nothing for a null window.
 */
package app.util;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Keeps the full-screen (immersive) look while a dialog window is shown: the window is shown
 * unfocusable with the immersive flags set, and made focusable again afterwards.
 */
public class WindowHelper {
    /**
     * STICKY lets bars revealed by a swipe hide again by themselves. The LAYOUT flags lay content
     * out as if the bars were hidden, so it does not jump when they appear.
     */
    private static final int IMMERSIVE_FLAGS = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    public static void beforeShow(Window window) {
        if (window != null) {
            // Passing the flag as both value and mask sets only this flag and leaves the window's
            // other flags unchanged.
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }

    public static void setupWindow(Window window) {
        if (window != null) {
            window.getDecorView().setSystemUiVisibility(IMMERSIVE_FLAGS);
        }
    }

    public static void afterShow(Window window) {
        if (window != null) {
            // Clearing the flag lets the shown dialog receive key input again.
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }
}
