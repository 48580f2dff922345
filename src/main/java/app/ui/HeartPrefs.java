package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

import app.game.AppContextHolder;

/**
 * Stores hearts in the private "heart" preferences file. The holder creates the instance on the
 * first getInstance(), so AppContextHolder.appContext must already be set by then.
 */
public class HeartPrefs {
    public HeartPrefs(Context context) {
        prefs = context.getSharedPreferences("heart", Context.MODE_PRIVATE);
    }

    private static final class HeartPrefsHolder {
        private static HeartPrefs INSTANCE = new HeartPrefs(AppContextHolder.appContext);

        private static HeartPrefs getInstance() {
            return INSTANCE;
        }
    }
    public static HeartPrefs getInstance() {
        return HeartPrefsHolder.getInstance();
    }

    private SharedPreferences prefs;

    public long readLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }


    public void writeLong(String key, long value) {
        // apply() writes to disk in the background. Later reads through this instance already see
        // the new value.
        prefs.edit().putLong(key, value).apply();
    }
}
