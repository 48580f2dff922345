package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import app.game.AppContextHolder;
import app.util.DeviceUtils;
import app.util.ResourceHelper;
import app.util.WindowHelper;
import core.R;
import game.solitaire.data.DimensionUtil;

/**
 * Base of the library dialogs: a frameless window that keeps the game's full-screen look, sized
 * from the screen when shown.
 */
public class BaseDialog extends Dialog {
    private View contentView;
    private boolean fullScreen = false;

    public BaseDialog(Context context) {
        super(context, R.style.ui_dialog);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Inflated into the window's content frame, so the layout keeps its own root parameters.
        contentView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
    }

    @Override
    public void setContentView(View view) {
        contentView = view;
        super.setContentView(view);
    }

    public View getContentView() {
        return contentView;
    }

    /**
     * The usual dialog width: 90% of the shorter screen side, e.g. 972 px on a 1080x2340 screen.
     */
    public int generateDialogWidth() {
        Point size = DeviceUtils.getScreenSize(getContext());
        return Math.min(size.x, size.y) * 9 / 10;
    }

    /**
     * A full-screen dialog fills the whole window; its layout places the content itself.
     */
    public void setFullScreenDialog(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    @Override
    public void show() {
        showSized(-1, -1);
    }

    /**
     * height in px; -1 (or any value up to 0) keeps the content's own height.
     */
    public void show(int height) {
        showSized(-1, height);
    }

    /**
     * width in px (-1: the usual width); fullScreen as in setFullScreenDialog, for this show only.
     */
    public void show(int width, boolean fullScreen) {
        boolean saved = this.fullScreen;
        this.fullScreen = saved || fullScreen;
        showSized(width, -1);
        this.fullScreen = saved;
    }

    private void showSized(int width, int height) {
        Window window = getWindow();
        WindowHelper.beforeShow(window);
        WindowHelper.setupWindow(window);
        super.show();
        WindowHelper.afterShow(window);
        if (fullScreen) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            window.setLayout(width > 0 ? width : generateDialogWidth(),
                    height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    // Small view builders for the dialogs that lay themselves out in code.

    protected static int dp(int dp) {
        return DimensionUtil.dpToPx(dp);
    }

    protected TextView newText(String text, float sizeSp, int color) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextSize(sizeSp);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    /**
     * A themed button: the theme's primary background (secondary when not primary) and button
     * text colour.
     */
    protected TextView newButton(String text, boolean primary) {
        TextView tv = newText(text, 18, ResourceHelper.getColor(AppContextHolder.uiConfig.buttonTextColorRes));
        tv.setBackgroundResource(primary ? AppContextHolder.uiConfig.primaryBackgroundRes
                : AppContextHolder.uiConfig.secondaryBackgroundRes);
        tv.setPadding(dp(12), dp(8), dp(12), dp(8));
        tv.setMinHeight(dp(48));
        return tv;
    }
}
