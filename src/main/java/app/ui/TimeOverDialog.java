/*
 * Offers a player whose time ran out the choice to watch a video, spend diamonds, use a magic wand
 * or give up, while a ten-second countdown runs on the give-up button. The countdown starts in the
 * constructor, ticks once a second on a main-looper handler, and at zero sets timedOut and
 * dismisses; dismiss and cancelCountdown both remove the pending tick. Callers attach a listener
 * per option and later read isTimedOut and isRewarded to learn how the dialog ended.
 */
package app.ui;

import app.game.AppContextHolder;
import core.R;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.DeviceUtils;
import app.util.ResourceHelper;

/**
 * 可以：
 * 1. 倒计时，如果时间到了，则自动退出该界面
 * 2. 看视频、使用钻石或魔棒
 * 3. 放弃
 */
public class TimeOverDialog extends BaseDialog {
    protected ImageView failIcon;
    protected ImageView failIconAlt;
    protected TextView giveUpButton;
    private Handler handler;
    /**
     * Reduced by 1000 per tick from 10000, so the label reads 10, 9, and so on down to 0.
     */
    private long remainingMillis = 10000;
    private boolean rewarded;
    private boolean hidden = false;

    private Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            // Example: from 10000 the tenth tick reaches 0, which shows "(0)", marks the timeout
            // and closes the dialog without posting another tick.
            remainingMillis -= 1000;
            setRemainingMillis(remainingMillis);
            if (remainingMillis <= 0) {
                handler.removeCallbacks(tickRunnable);
                timedOut  = true;
                dismiss();
            } else {
                handler.postDelayed(tickRunnable, 1000);
            }
        }
    };

    /**
     * Set only by the countdown, not by dismiss or the option listeners, so it separates a timeout
     * from any other way of closing.
     */
    private boolean timedOut = false;

    public TimeOverDialog(Context context, int failIcon, int icon, String text) {
        this(context, failIcon, icon, text, false, -1);
    }

    public TimeOverDialog(Context context, int failIcon, int icon, String text, boolean fullScreen, int bombLightRes) {
        super(context);
        // Bound to the context's main looper so ticks update views on the UI thread whichever
        // thread builds the dialog.
        handler = new Handler(context.getMainLooper());
        setContentView(R.layout.lib_dialog_time_over);
        findViewById(R.id.v_dialog_container).setBackgroundResource(AppContextHolder.uiConfig.dialogBackgroundRes);
        ((TextView)findViewById(R.id.tv_title)).setTextColor(ResourceHelper.getColor(AppContextHolder.uiConfig.titleColorRes));
        this.failIcon = (ImageView) findViewById(R.id.iv_fail_icon);
        this.failIcon.setImageResource(failIcon);
        this.failIconAlt = (ImageView) findViewById(R.id.iv_fail_icon2);
        this.failIconAlt.setImageResource(failIcon);
        findViewById(R.id.v_video).setBackgroundResource(AppContextHolder.uiConfig.primaryBackgroundRes);
        findViewById(R.id.v_diamond).setBackgroundResource(AppContextHolder.uiConfig.primaryBackgroundRes);
        findViewById(R.id.v_magic_wand).setBackgroundResource(AppContextHolder.uiConfig.primaryBackgroundRes);
        ((TextView) findViewById(R.id.tv_video)).setText(text);
        ((TextView) findViewById(R.id.tv_video)).setTextColor(ResourceHelper.getColor(AppContextHolder.uiConfig.buttonTextColorRes));
        ((TextView) findViewById(R.id.tv_diamond)).setText(text);
        ((TextView) findViewById(R.id.tv_diamond)).setTextColor(ResourceHelper.getColor(AppContextHolder.uiConfig.buttonTextColorRes));
        ((TextView) findViewById(R.id.tv_magic_wand)).setTextColor(ResourceHelper.getColor(AppContextHolder.uiConfig.buttonTextColorRes));
        ((TextView) findViewById(R.id.tv_magic_wand_price)).setTextColor(ResourceHelper.getColor(AppContextHolder.uiConfig.buttonTextColorRes));
        ((ImageView)findViewById(R.id.iv_video)).setImageResource(icon);
        ((ImageView)findViewById(R.id.iv_diamond)).setImageResource(AppContextHolder.uiConfig.diamondIconRes);
        ((TextView) findViewById(R.id.tv_diamond_price)).setText("-2");
        ((TextView) findViewById(R.id.tv_diamond_price)).setTextColor(ResourceHelper.getColor(AppContextHolder.uiConfig.buttonTextColorRes));
        giveUpButton = (TextView) findViewById(R.id.tv_give_up);
        giveUpButton.setTextColor(ResourceHelper.getColor(AppContextHolder.uiConfig.titleColorRes));
        giveUpButton.setAlpha(0.5f);
        setRemainingMillis(remainingMillis);
        // The first tick is posted here, not in show, so the countdown runs from construction.
        handler.postDelayed(tickRunnable, 1000);
        setCanceledOnTouchOutside(false);
        // Back presses and outside taps cannot close it; it ends only through a listener, dismiss
        // or the timeout.
        setCancelable(false);

        if (fullScreen) {
            Point point = DeviceUtils.getScreenSize(context);
            int screenWidth = point.x;
            int screenHeight = point.y;

            // Sizes follow the shorter screen edge so they match in either orientation: on
            // 1080x1920 the margin is 135 and the glow image 360 wide.
            int shortEdge = Math.min(screenWidth, screenHeight);
            ImageView ivBombLight = (ImageView) findViewById(R.id.iv_bomb_light);
            ivBombLight.setImageResource(bombLightRes);
            ((FrameLayout.LayoutParams)ivBombLight.getLayoutParams()).bottomMargin = shortEdge / 8;
            ivBombLight.getLayoutParams().width = shortEdge * 2 / 6;
            findViewById(R.id.v_dialog_container).getLayoutParams().width = generateDialogWidth();
            setFullScreenDialog(true);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Removing the tick after dismissal stops a pending tick from changing the label or
        // dismissing again.
        handler.removeCallbacks(tickRunnable);
    }

    public void cancelCountdown() {
        handler.removeCallbacks(tickRunnable);
        // Restores the plain label without the seconds counter; the dialog stays open.
        giveUpButton.setText(ResourceHelper.getString(R.string.lib_give_up));
    }

    public boolean isRewarded() {
        return rewarded;
    }

    public boolean isTimedOut() {
        return timedOut;
    }

    /**
     * Never changed inside this class; callers set it and read it back later.
     */
    public void setRewarded(boolean rewarded) {
        this.rewarded = rewarded;
    }

    public void setDiamondClickListener(View.OnClickListener listener) {
        findViewById(R.id.v_diamond).setOnClickListener(listener);
    }

    public void showDiamond(boolean show) {
        findViewById(R.id.v_diamond).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    //放弃按钮的点击监听
    public void setGiveUpClickListener(View.OnClickListener listener) {
        giveUpButton.setOnClickListener(listener);
    }

    //设置魔棒的监听与外观
    public void setMagicWand(int wandIcon, View.OnClickListener clickListener) {
        ((ImageView) findViewById(R.id.iv_magic_wand)).setImageDrawable(ResourceHelper.getDrawable(wandIcon));
        findViewById(R.id.v_magic_wand).setOnClickListener(clickListener);
    }

    public void setMagicWandText(String text) {
        ((TextView) findViewById(R.id.tv_magic_wand)).setText(text);
    }

    public void showMagicWand(boolean show) {
        findViewById(R.id.v_magic_wand).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setRemainingMillis(long millis) {
        remainingMillis = millis;
        // Seconds are truncated: 9500 shows as "(9)".
        giveUpButton.setText(ResourceHelper.getString(R.string.lib_give_up) + " (" + (millis / 1000) + ")");
    }

    public void setSubTitle(String text) {
        TextView subTitle = (TextView)findViewById(R.id.tv_sub_title);
        subTitle.setVisibility(View.VISIBLE);
        subTitle.setText(text);
    }

    /**
     * 修改标题
     */
    public void setHeading(String text) {
        ((TextView)findViewById(R.id.tv_title)).setText(text);
    }

    /**
     * 设置看视频的监听
     * @param listener 监听
     */
    public void setVideoClickListener(View.OnClickListener listener) {
        findViewById(R.id.v_video).setOnClickListener(listener);
    }

    /**
     * 修改看视频的文案
     * @param text 文案内容
     */
    public void setVideoText(String text) {
        ((TextView)findViewById(R.id.tv_video)).setText(text);
    }

    /**
     * 是否显示视频
     */
    public void showVideo(boolean show) {
        findViewById(R.id.v_video).setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
