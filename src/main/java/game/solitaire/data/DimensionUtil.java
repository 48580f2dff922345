/*
 * Converts density-independent pixels to whole pixels using the app context's display metrics,
 * truncating the result; 10 dp at density 1.5 gives 15.
 */
package game.solitaire.data;

import android.util.TypedValue;

import app.game.AppContextHolder;

public class DimensionUtil {
    public static int dpToPx(int dp) {
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, AppContextHolder.appContext.getResources().getDisplayMetrics());
    }
}
