/*
 * Manages one LoadingDialog per activity. Each show call first tears down any earlier spinner and
 * its pending runnables, then builds a new dialog. It shows the dialog at once or posts the show
 * after a delay on the decor view, and optionally posts a hide as a timeout. hideLoading cancels
 * both pending runnables and dismisses the dialog, so explicit hides and timeouts take the same
 * path.
 */
package base;

import android.app.Activity;

import app.ui.LoadingDialog;

/**
 * Base of the game screens: a plain Activity with a loading overlay (app.ui.LoadingDialog) that
 * hides while work or an ad is pending.
 */
public class BaseActivity extends Activity {
    private LoadingDialog loadingDialog;
    /**
     * Posted as the timeout; it runs the same full hide as an explicit call.
     */
    private final Runnable hideLoadingRunnable = new Runnable() {
        @Override
        public void run() {
            hideLoading();
        }
    };

    private final Runnable showLoadingRunnable = new Runnable() {
        @Override
        public void run() {
            // Checked again at run time because a delayed post can run after the activity has
            // started finishing.
            if (loadingDialog != null && !isFinishing()) {
                loadingDialog.show();
            }
        }
    };

    /**
     * Shows the spinner at once, dimming the screen as the theme says.
     */
    public void showLoading() {
        showLoading(-1f, 0, false, 0L);
    }

    /**
     * Shows the spinner for an ad about to open: after delayMs, dimmed to dimAmount when dim is
     * set, and hidden again after timeoutMs (when > 0) in case the ad never reports back.
     */
    public void showAdLoading(float dimAmount, int delayMs, boolean dim, long timeoutMs) {
        showLoading(dimAmount, delayMs, dim, timeoutMs);
    }

    /**
     * Shows the spinner, cancelable with back, and returns it so that the caller learns when it
     * goes away.
     */
    public android.app.Dialog createDialog() {
        showLoading();
        if (loadingDialog != null) {
            // Cancelable only on this path; the private showLoading always creates the dialog
            // non-cancelable.
            loadingDialog.setCancelable(true);
        }
        // Can be null when the activity is finishing, because showLoading then returns before
        // creating a dialog.
        return loadingDialog;
    }

    public void hideLoading() {
        // Both pending posts are cancelled first, so a delayed show cannot reopen a hidden spinner
        // and a stale timeout cannot hide a later one.
        getWindow().getDecorView().removeCallbacks(showLoadingRunnable);
        getWindow().getDecorView().removeCallbacks(hideLoadingRunnable);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            // Cleared so the next show builds a fresh dialog and later hides do nothing.
            loadingDialog = null;
        }
    }

    private void showLoading(float dimAmount, int delayMs, boolean dim, long timeoutMs) {
        if (isFinishing()) {
            return;
        }
        // Hiding first keeps at most one spinner and cancels any timer left by an earlier call.
        hideLoading();
        loadingDialog = new LoadingDialog(this, getResources().getDrawable(com.galnono.android.game.solitaire.R.drawable.ui_loading, null));
        loadingDialog.setCancelable(false);
        if (dim) {
            loadingDialog.setDimMode(1);
        }
        loadingDialog.setDimAmount(dimAmount);
        // A delay of 0 or less shows at once through the same runnable, so its finishing check
        // still applies.
        if (delayMs > 0) {
            getWindow().getDecorView().postDelayed(showLoadingRunnable, delayMs);
        } else {
            showLoadingRunnable.run();
        }
        if (timeoutMs > 0) {
            // The timeout counts from this call, not from when the spinner appears. A delay of 500
            // with a timeout of 3000 leaves it visible for about 2500 ms.
            getWindow().getDecorView().postDelayed(hideLoadingRunnable, timeoutMs);
        }
    }
}
