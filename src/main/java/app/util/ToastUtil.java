/*
 * Wraps the toast in a Runnable that runs at once on the main thread and is otherwise posted
 * through ThreadUtil's main-looper handler.
 */
package app.util;

import android.os.Looper;
import android.widget.Toast;

import app.game.AppContextHolder;

/**
 * Shows a toast on the main thread, from whichever thread it is called.
 */
public class ToastUtil {
    public static void show(final String text, final int duration) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(AppContextHolder.appContext, text, duration).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            ThreadUtil.post(r);
        }
    }

    /**
     * The string is resolved on the calling thread, before any hand-off to the main thread.
     */
    public static void show(int resId, int duration) {
        show(ResourceHelper.getString(resId), duration);
    }
}
