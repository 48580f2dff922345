/*
 * Shows the current heart count, a recovery countdown and confirm buttons, styled from uiConfig.
 * The constructor fixes the button labels, hides the third option and then calls updateHearts;
 * callers push new counts and times through that same method, which also decides which buttons are
 * enabled. Listeners are attached afterwards through the two setters, and getHeartIconBounds
 * reports where the second heart icon sits on screen.
 */
package app.ui;

import app.game.AppContextHolder;
import core.R;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import app.util.ResourceHelper;
import game.solitaire.data.DeviceUtil;

public class HeartDialog extends BaseDialog {

    protected TextView heartNumView;
    protected View confirmView1;
    protected View confirmView2;
    /**
     * Reused by every getHeartIconBounds call, so a Rect returned earlier changes when the method
     * runs again.
     */
    private Rect iconBounds = new Rect();

    protected View timeContainer;
    protected TextView timeView;
    private long heartLimit;
    private boolean heartEnabled = false;
    public HeartDialog(Context context, long hearts, long time, long heartLimit, boolean heartEnabled) {
        super(context);
        this.heartLimit = heartLimit;
        this.heartEnabled = heartEnabled;
        setContentView(R.layout.lib_dialog_heart);
        findViewById(R.id.v_root).setBackgroundResource(AppContextHolder.uiConfig.dialogBackgroundRes);
        ((TextView)findViewById(R.id.tv_title)).setTextColor(ResourceHelper.getColor(AppContextHolder.uiConfig.titleColorRes));
        heartNumView = (TextView) findViewById(R.id.tv_heart_num);
        heartNumView.setTextColor(ResourceHelper.getColor(AppContextHolder.uiConfig.titleColorRes));
        confirmView1 = findViewById(R.id.v_confirm_1);
        confirmView1.setBackgroundResource(AppContextHolder.uiConfig.accentBackgroundRes);
        ((TextView) findViewById(R.id.tv_heart_1_x)).setText("X1");
        // A buttonHeight of 0 or less keeps the height from the layout.
        if (AppContextHolder.uiConfig.buttonHeight > 0) {
            confirmView1.getLayoutParams().height = AppContextHolder.uiConfig.buttonHeight;
        }
        confirmView2 = findViewById(R.id.v_confirm_2);
        confirmView2.setBackgroundResource(AppContextHolder.uiConfig.primaryBackgroundRes);
        ((TextView) findViewById(R.id.tv_heart_2_x)).setText("X1");
        ((TextView) findViewById(R.id.tv_text_2)).setText("-2");
        if (AppContextHolder.uiConfig.buttonHeight > 0) {
            confirmView2.getLayoutParams().height = AppContextHolder.uiConfig.buttonHeight;
        }
        // Hidden but still styled and labelled, so showing it later needs only a visibility
        // change.
        findViewById(R.id.v_confirm_3).setVisibility(View.GONE);
        findViewById(R.id.v_confirm_3).setBackgroundResource(AppContextHolder.uiConfig.secondaryBackgroundRes);
        ((TextView) findViewById(R.id.tv_heart_3_x)).setText("X5");
        ((TextView) findViewById(R.id.tv_text_3)).setText("0.99");
        if (AppContextHolder.uiConfig.buttonHeight > 0) {
            findViewById(R.id.v_confirm_3).getLayoutParams().height = AppContextHolder.uiConfig.buttonHeight;
        }


        timeContainer = findViewById(R.id.v_heart_time_container);
        timeView = (TextView) timeContainer.findViewById(R.id.tv_heart_time);
        updateHearts(hearts, time);
    }

    public Rect getHeartIconBounds() {
        View heartIcon = findViewById(R.id.iv_heart_2);
        // The visible rect supplies the size, and the offset moves its left/top onto the on-screen
        // location: a rect at (100,300) with the view at screen (100,360) shifts down by 60,
        // keeping the visible part's width and height.
        heartIcon.getGlobalVisibleRect(iconBounds);
        int[] location = new int[2];
        heartIcon.getLocationOnScreen(location);
        iconBounds.offset(location[0] - iconBounds.left, location[1] - iconBounds.top);
        return iconBounds;
    }

    public void setSecondConfirmListener(View.OnClickListener listener) {
        if (listener != null) {
            confirmView2.setOnClickListener(listener);
        } else {
            // A null listener hides the second button rather than leaving it without a handler.
            confirmView2.setVisibility(View.GONE);
        }
    }

    public void setFirstConfirmListener(View.OnClickListener listener) {
        confirmView1.setOnClickListener(listener);
    }

    public void updateHearts(long num, long milliSeconds) {
        heartNumView.setText(num + "");
        // Whole seconds, truncated: 59999 ms is shown as 59 seconds.
        timeView.setText(DeviceUtil.formatTime(milliSeconds / 1000));
        // At or above the limit neither button works; below it the second is always enabled and
        // the first only when heartEnabled is true.
        if (num >= heartLimit) {
            confirmView1.setEnabled(false);
            confirmView1.setAlpha(0.5f);
            confirmView2.setEnabled(false);
            confirmView2.setAlpha(0.5f);
        } else {
            if (heartEnabled) {
                confirmView1.setEnabled(true);
                confirmView1.setAlpha(1f);
            } else {
                confirmView1.setEnabled(false);
                confirmView1.setAlpha(0.5f);
            }
            confirmView2.setEnabled(true);
            confirmView2.setAlpha(1f);
        }
    }
}
