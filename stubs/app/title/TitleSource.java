package app.title;

import android.os.Bundle;

/**
 * Stand-in for the outside analytics service (app.game.ActivityTitleSource is its one name in the
 * app). No analytics is real here: logEvent records and sends nothing, and accepts a null bundle.
 */
public abstract class TitleSource {
    public abstract String getTitle();

    public void logEvent(String event, Bundle params) {
    }
}
