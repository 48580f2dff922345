package app.game;

import android.content.Context;

public class AppContextHolder {
    /**
     * Null until GameApplication.initialize assigns it.
     */
    public static Context appContext = null;
}
