package app.game;

import android.content.Context;

import ui.UiTheme;

public class AppContextHolder {
    /**
     * Null until GameApplication.initialize assigns it.
     */
    public static Context appContext = null;
    /**
     * The dialogs' colours and backgrounds; null until UiTheme.init runs.
     */
    public static UiTheme uiConfig = null;
}
