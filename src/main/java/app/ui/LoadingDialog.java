/*
 * A progress dialog that shows a spinning drawable from its own layout in place of the platform
 * progress view. show picks dimming from dimMode and uiConfig, runs the WindowHelper steps around
 * super.show, and only then sets the content view; dismiss stops the animation.
 */
package app.ui;

import app.game.AppContextHolder;
import core.R;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import android.view.LayoutInflater;

import app.util.WindowHelper;

public class LoadingDialog extends ProgressDialog {
    /**
     * -1 means unset; show applies the amount only when above 0, otherwise the window keeps its
     * own dim level.
     */
    private float dimAmount = -1;
    /**
     * Starts at 0, so dimming follows uiConfig.dimBehind until setDimMode changes it.
     */
    private int dimMode = 0; //0: follow theme, 1: always dim, other: no dim
    private Context context;
    public LoadingDialog(Context context, Drawable drawable) {
        super(context, R.style.foo_progress_dialog);
        this.context = context;
        contentView = LayoutInflater.from(AppContextHolder.appContext).inflate(R.layout.lib_dialog_progress, null);
        Animation loadingAnim = AnimationUtils.loadAnimation(context, R.anim.loading);//加载动画
        ImageView loadingView = (ImageView) contentView.findViewById(R.id.iv_loading);
        loadingView.setImageDrawable(drawable);
        loadingView.startAnimation(loadingAnim);
    }

    public void setDimAmount(float amount) {
        dimAmount = amount;
    }

    /**
     * 0 follows the theme, 1 always dims, any other value never dims.
     */
    public void setDimMode(int mode) {
        dimMode = mode;
    }




    public View contentView;

    @Override
    public void dismiss() {
        try {
            // If the Activity is already destroyed, dismissing is skipped entirely and the
            // animation is left running.
            if (context instanceof Activity && ((Activity) context).isDestroyed()) {
                return;
            }
            super.dismiss();
            contentView.findViewById(R.id.iv_loading).clearAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    @Override
    public void show() {

        try {

            Window window = getWindow();
            // Example: dimMode 0 with dimBehind false gives no dim, dimMode 1 dims whatever the
            // theme says, and dimMode 2 never dims.
            boolean dim = ((dimMode == 0 && AppContextHolder.uiConfig.dimBehind) || dimMode == 1);
            if (dim) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                if (dimAmount > 0) {
                    window.setDimAmount(dimAmount);
                }
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            WindowHelper.beforeShow(window);
            WindowHelper.setupWindow(window);
            super.show();
            WindowHelper.afterShow(window);
            // Set after super.show(), so it replaces the layout ProgressDialog builds when first
            // shown.
            setContentView(contentView);

        } catch (Exception e) {
            e.printStackTrace();
        }
     
    }
}
