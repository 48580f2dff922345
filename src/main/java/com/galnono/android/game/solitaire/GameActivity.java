/*
 * Runs a card table for one of five solitaire variants chosen by gameKey, and handles the hearts,
 * diamonds, magic wands, daily login rewards and ads around play. onCreate creates the shared
 * GameGlobals helpers, the game, and a view for every pile and card. It then waits for the first
 * layout to call layoutGame and to send MoveDoneHandler a message carrying the new-game and
 * winnable flags. Touch events on card views go through onTouch into onTouchDown, onTouchMove and
 * onTouchUp, which drive the drag manager and pick target piles. Ad callbacks in adListener
 * complete actions that were held back while an ad showed, using reward flags, pending controller
 * fields and intent extras; these extras are read again in onCreate if the activity is recreated.
 * Each dialog sets a showing flag when shown and clears it on dismiss, and isAnyDialogShowing
 * combines these flags.
 */
package com.galnono.android.game.solitaire;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.NinePatch;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import adapi.AdListener;
import adapi.AdStateListener;

import app.game.AppContextHolder;

import base.BaseActivity;

import board.CardView;

import com.galnono.android.game.library.background.BGVideoView;
import com.galnono.android.game.library.background.GameBackground;
import com.galnono.android.game.library.ui.fooclasses.BadgeImageView;
import com.galnono.android.game.library.ui.fooclasses.TouchScaleImageView;

import app.game.ActivityTitleSource;
import common.AdManager;
import app.game.AppConfig;
import app.game.GameApplication;
import app.game.CardCollection;
import app.game.CoinsHelper;
import app.game.GameGlobals;
import app.game.ViewIds;

import game.solitaire.data.DeviceUtil;
import game.solitaire.data.DimensionUtil;
import game.solitaire.data.GamePrefs;
import game.solitaire.data.GameTimer;
import app.util.BitmapUtil;

import app.settings.AchievementListDialog;
import app.settings.MissionDialog;
import app.settings.GameEndDialog;
import app.settings.NewGameDialog;
import app.settings.SettingsMenu;
import app.settings.ThemeDialog;

import score.CardAnimator;
import score.ScoreEffects;

import logic.AutoCompleter;
import app.data.SolitaireController;
import logic.HintManager;
import logic.MagicWandManager;
import app.data.ScoreTracker;
import logic.UndoManager;

import model.Card;
import model.Move;
import model.MoveList;
import model.Pile;

import app.effect.MediaPicker;

import promo.MoreGames;

import remote.RemoteConfig;

import app.spider.BaseSolitaireGame;
import app.spider.BaseVariantGame;
import rules.FreeCellGame;
import app.spider.TriPeaksVariant;
import app.spider.PyramidGame;
import app.spider.SpiderGame;
import app.spider.TriPeaksGame;

import sdk.SdkInitializer;

import settings.GameSettings;

import sound.SoundPlayer;

import app.solitaire.handlers.MoveDoneHandler;


import ui.AdRouter;
import app.ui.ConfirmDialog;
import app.ui.DiamondDialog;
import app.ui.HeartDialog;
import app.ui.HeartManager;
import app.ui.LoginRewardDialog;
import app.ui.RatingDialog;
import app.ui.ShortageDialog;
import app.ui.TimeOverDialog;

import app.util.DeviceUtils;
import app.util.FlyEffect;
import app.util.ShareUtil;
import app.util.NetworkUtil;
import app.util.ResourceHelper;
import app.util.ThreadUtil;
import app.util.TimeFormat;
import app.util.ToastUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class GameActivity extends BaseActivity implements View.OnTouchListener {
    /**
     * Delay in milliseconds before the hidden root view fades in and before the start message goes
     * to MoveDoneHandler. It stays 0 in GameActivity2 instances; otherwise it comes from the
     * remote "<game>_startup_time" value, or 1000 when a splash ad is shown. onResume also adds it
     * to the login reward delay.
     */
    public static long startupDelay;
    /**
     * Highest heart count the refill timer restores. onCreate replaces it with the remote
     * "heart_num_limit" value, and falls back to 10 when that value is zero or negative.
     */
    public static long heartLimit = 10L;
    /**
     * Key of the current variant: "freecell", "pyramid", "tripeaks", "solitaire" or "spider". It
     * chooses the game class, the preference namespace and the remote config key prefixes. It is
     * static, so it keeps its value from one activity instance to the next.
     */
    public static String gameKey;
    /**
     * onCreate resets all five mode flags to false, then sets only the one that matches gameKey.
     */
    public static boolean freecellMode;
    public static boolean pyramidMode;
    public static boolean tripeaksMode;
    public static boolean solitaireMode;
    public static boolean spiderMode;
    /**
     * Maps each game key to its title string resource. onCreate fills it before it sets the game
     * name text.
     */
    public static HashMap<String, Integer> appNames = new HashMap<>();
    public TextView diamondCountText;
    public View rootView;
    public View bottomBar;
    public TouchScaleImageView newGameButton;
    public ThemeDialog themeDialog;
    public View hintView;
    public View undoView;
    public Handler handler;
    public FrameLayout adContainer;
    public Configuration configuration;
    /**
     * Orientation last applied to the board. onConfigurationChanged compares against it, so a
     * configuration change that does not flip the orientation skips the relayout.
     */
    public boolean landscape;
    public GameEndDialog gameEndDialog;
    public Dialog newGameDialog;
    public Dialog diamondDialog;
    public Dialog magicWandDialog;
    public HeartDialog heartDialog;
    public TextView autoCompleteButton;
    public ImageView gameIcon;
    public TextView timeText;
    public TextView scoreText;
    public TextView stepText;
    public TextView recycleCountText;
    public TextView lastCardText;
    public boolean isAchievementDialogShowing;
    public RelativeLayout mainLayout;
    public boolean isGuideDialogShowing;
    public RelativeLayout.LayoutParams mainLayoutParams;
    public View cardHighlight;
    /**
     * Time of the last card pick, for the 400 ms double-tap window in onTouchDown.
     */
    public long lastTouchTime;
    public MediaPicker backgroundPicker;
    public TimeOverDialog loseDialog;
    public GameBackground background;
    public TextView boxProgressText;
    public FrameLayout fireworksContainer;
    public FrameLayout animationContainer;
    /**
     * True from onPause until the end of onResume. tickHeartTimer does nothing while it is set.
     */
    public boolean paused;
    public View magicWandView;
    public TextView magicWandCountText;
    public TextView heartCountText;
    public TextView heartTimeText;
    /**
     * When true, onPause pauses the game timer and saves the game.
     */
    public boolean stopTimerOnPause = false;
    /**
     * The card picked on touch down, together with its pile. It is null when nothing is selected;
     * clearSelection resets it.
     */
    public Move selectedMove = null;
    /**
     * Set and cleared by the AdRouter "play" callbacks registered in onCreate. While set, onResume
     * does not schedule the login reward, and isAnyDialogShowing reports true.
     */
    public boolean isPlayAdShowing = false;
    /**
     * Streak day computed in onCreate: the number of saved reward days plus one, or 1 when none
     * are saved.
     */
    public int loginDays = 1;
    /**
     * True once the saved streak holds more than seven days.
     */
    public boolean loginCycleComplete = true;
    /**
     * Becomes true after the first banner is placed. Later banner loads are then ignored, and the
     * bottom bar slides by 1.1 of its own height instead of 2.1.
     */
    public boolean bannerShown = false;
    /**
     * The five reward flags below are set in onRewarded and read and cleared in onClosed. They let
     * a reward be granted only after the ad has closed, and only if the ad reported a reward.
     */
    public boolean winRewardEarned = false;
    public boolean magicWandRewardEarned = false;
    public boolean useMagicWandAfterAd = false;
    public boolean continueRewardEarned = false;
    public boolean heartRewardEarned = false;
    /**
     * Registered with AdManager in onCreate and removed in onPause once the activity is finishing.
     * Each callback branches on the ad slot constants.
     */
    public AdListener adListener = new AdListener() {
        // When an ad opens on top of the new-game or diamond flow, the dialogs that led to it are
        // closed and the loading overlay is hidden. Other slots are left alone.
        private void dismissDialogsFor(int slot) {
            if (slot == AdManager.NEW_GAME) {
                dismissNewGameDialog();
                hideLoading();
            } else if (slot == AdManager.DIAMOND_REWARD) {
                dismissDiamondDialog();
                dismissMagicWandDialog();
                hideLoading();
            }
        }

        @Override
        public void onRewarded(int provider, int slot) {
            if (slot == AdManager.DIAMOND_REWARD) {
                magicWandRewardEarned = true;
            } else if (slot == AdManager.WIN_REWARD) {
                winRewardEarned = true;
            } else if (slot == AdManager.CONTINUE_REWARD) {
                continueRewardEarned = true;
            } else if (slot == AdManager.HEART_REWARD) {
                heartRewardEarned = true;
            }
        }

        @Override
        public void onOpened(int provider, int slot) {
            // Queued through ThreadUtil, so the dialogs close from a posted task rather than from
            // inside the ad callback.
            ThreadUtil.post(() -> dismissDialogsFor(slot));
        }

        @Override
        public void onClosed(int provider, int slot) {
            // The held-back new game is written into the intent extras, so a recreated activity
            // still starts it from onCreate. newGameRunnable removes the extras again once it
            // runs, 400 ms later.
            if (slot == AdManager.NEW_GAME) {
                getIntent().putExtra("KEY_NEW_GAME", true);
                // pendingDeal was set by onMenuNewGameClick just before the interstitial was
                // shown.
                getIntent().putExtra("KEY_WINNABLE_GAME", GameGlobals.controller.pendingDeal);
                ThreadUtil.postDelayed(newGameRunnable, 400L);
            } else if (slot == AdManager.UNDO) {
                ThreadUtil.post(new Runnable() {
                    @Override
                    public void run() {
                        undo();
                    }
                });
            } else if (slot == AdManager.HINT) {
                ThreadUtil.post(new Runnable() {
                    @Override
                    public void run() {
                        showHint();
                    }
                });
            } else if (slot == AdManager.WIN) {
                // Same pattern for the win dialog: onCreate checks KEY_SHOW_WON_DIALOG, and
                // showGameEndRunnable clears it.
                getIntent().putExtra("KEY_SHOW_WON_DIALOG", true);
                ThreadUtil.postDelayed(showGameEndRunnable, 400L);
            } else {
                // A closed diamond-reward ad counts only when onRewarded fired for it. If it came
                // from the magic wand shortage dialog, useMagicWandAfterAd is set and one wand
                // move is applied without using up a wand. Otherwise the ad came from the diamond
                // dialog: the time is stored and 2 diamonds are added.
                if (magicWandRewardEarned && slot == AdManager.DIAMOND_REWARD) {
                    magicWandRewardEarned = false;
                    ThreadUtil.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (useMagicWandAfterAd) {
                                useMagicWandAfterAd = false;
                                useMagicWand(false);
                            } else {
                                GamePrefs.requireInstance().putLong("KEY_LAST_DIAMOND_AD_TIME", System.currentTimeMillis());
                                CoinsHelper.addMoney(GameActivity.this, ResourceHelper.getString(R.string.lib_view_ad), 2L);
                            }
                        }
                    }, 500L);
                } else if (slot == AdManager.WIN_REWARD && (winRewardEarned || provider == 1)) {
                    winRewardEarned = false;
                    if (gameEndDialog != null && gameEndDialog.isShowing()) {
                        gameEndDialog.updateRewardView(true);
                    }
                } else if (continueRewardEarned && slot == AdManager.CONTINUE_REWARD) {
                    continueRewardEarned = false;
                    continueAfterLose(false);
                } else if ((heartRewardEarned || provider == 1) && slot == AdManager.HEART_REWARD) {
                    heartRewardEarned = false;
                    ThreadUtil.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            HeartManager.getInstance().grantHearts(GameActivity.this, ResourceHelper.getString(R.string.lib_view_ad), 1L);
                            if (heartDialog != null && heartDialog.isShowing()) {
                                heartDialog.dismiss();
                            }
                            View heartView = findViewById(ViewIds.iv_heart);
                            Rect toRect = new Rect();
                            heartView.getGlobalVisibleRect(toRect);
                            // The flight starts one heart wide and one heart tall, centred
                            // horizontally and ending at the vertical centre. Example: a 1080x1920
                            // container and a 60x60 heart give (510, 900, 570, 960).
                            FlyEffect.fly(animationContainer,
                                    new Rect(animationContainer.getWidth() / 2 - heartView.getWidth() / 2,
                                    animationContainer.getHeight() / 2 - heartView.getHeight(),
                                    animationContainer.getWidth() / 2 + heartView.getWidth() / 2,
                                    animationContainer.getHeight() / 2), toRect, 1L, R.drawable.lib_toolbar_heart);
                        }
                    }, 500L);
                }
            }
        }

        @Override
        public void onLoaded(int provider, int slot) {
            if (AdManager.getInstance() != null) {
                // A provider 4 ad that loads while the root is still hidden during the startup
                // delay is shown at once as the splash. Visibility is checked again inside the
                // posted task, because the fade-in may have made the root visible in the meantime.
                if (provider == 4 && rootView.getVisibility() != View.VISIBLE) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (rootView.getVisibility() != View.VISIBLE) {
                                AdManager.getInstance().show(4, AdManager.SPLASH);
                            }
                        }
                    });
                } else if (slot == AdManager.BANNER) {
                    if (bannerShown) {
                        return;
                    }
                    if (AdManager.getInstance().showIn(adContainer, provider, slot)) {
                        ((TextView) findViewById(ViewIds.tv_game_name)).setText("");
                        // In landscape the banner container is narrowed to the shorter screen
                        // side. Example: a 2340x1080 screen gives 1080.
                        if (!DeviceUtils.isPortrait(GameActivity.this)) {
                            Point point = DeviceUtils.getScreenSize(GameActivity.this);
                            ((FrameLayout.LayoutParams) adContainer.getLayoutParams()).width = Math.min(point.x, point.y);
                            adContainer.requestLayout();
                        }
                        bannerShown = true;
                        onUserAction();
                    }
                }
            }
        }

        @Override
        public void onImpression(int provider, int slot) {}
    };
    /**
     * Removes the extras before it starts the deal, so a later recreation does not start the game
     * a second time. onPause removes this runnable from the queue when the activity is finishing.
     */
    public Runnable newGameRunnable = new Runnable() {
        @Override
        public void run() {
            getIntent().removeExtra("KEY_NEW_GAME");
            getIntent().removeExtra("KEY_WINNABLE_GAME");
            SolitaireController controller = GameGlobals.controller;
            controller.startNewGame(controller.pendingDeal, controller.pendingSeed, false);
        }
    };
    /**
     * Posted from onClosed after the win interstitial, or from the first layout in onCreate when
     * KEY_SHOW_WON_DIALOG survived a recreation.
     */
    public Runnable showGameEndRunnable = new Runnable() {
        @Override
        public void run() {
            getIntent().removeExtra("KEY_SHOW_WON_DIALOG");
            showGameEndDialog(true);
        }
    };
    /**
     * onResume schedules the login reward only while this is true.
     */
    public boolean loginRewardEnabled = true;
    public Runnable hideBottomBarRunnable = new Runnable() {
        @Override
        public void run() {
            hideBottomBar();
        }
    };
    /**
     * True while the first-run guide is open. Both the login reward runnable and onResume check
     * it, so the reward dialog does not open over the guide.
     */
    public boolean guideShowing = false;
    /**
     * Set when a tap on the diamond view opened the first login reward instead of the diamond
     * dialog. The reward dialog's dismiss listener then opens the diamond dialog.
     */
    public boolean pendingShowDiamondDialog = false;
    /**
     * Shows the daily login reward at most once per day, and only when online and the guide is
     * closed. The saved string lists day numbers joined by "-". The streak day is the number of
     * entries plus one. It goes back to 1 after a missed day or after day 7.
     */
    public Runnable loginRewardRunnable = new Runnable() {
        @Override
        public void run() {
            if (guideShowing) {
                return;
            }
            if (!NetworkUtil.isConnected(GameActivity.this)) {
                return;
            }
            // Day number of the current time. It is both stored in the string and compared with
            // the last stored entry.
            long todayNum = TimeFormat.toDayNumber(System.currentTimeMillis());
            GameSettings settings = GameGlobals.storage;
            String rewardDays = settings.getString("KEY_SAVED_REWARD_DAYS", "");
            String[] countArray = rewardDays.split("-");
            int continueNum;
            // An empty saved string means no streak yet, so today is day 1.
            if (TextUtils.isEmpty(rewardDays)) {
                continueNum = 1;
            } else {
                continueNum = countArray.length + 1;
            }
            // If more than one day has passed since the last saved entry, a day was missed and the
            // streak restarts. Example: the last entry is 19000 and today is 19002, so the count
            // resets to 1. A ParseException keeps the count as it was.
            if (continueNum >= 2) {
                try {
                    if (TimeFormat.daysBetween("" + todayNum, countArray[countArray.length - 1]) > 1L) {
                        continueNum = 1;
                    }
                } catch (ParseException e) {}
            }
            try {
                // If today's number is already in the string, today's reward was given and nothing
                // is shown.
                if (!rewardDays.contains("" + todayNum)) {
                    // Past day 7 the count wraps to 1. The seven-entry reward list therefore
                    // always covers the index continueNum - 1.
                    if (continueNum >= 8) {
                        continueNum = 1;
                    }
                    if (continueNum <= 7) {
                        List<Integer> rewardList = new ArrayList<>();
                        List<String> dayStrings = new ArrayList<>();
                        // Reward amounts for streak days 1 to 7, in order. Example: day 3 reads
                        // index 2, which gives 5.
                        rewardList.add(1);
                        rewardList.add(2);
                        rewardList.add(5);
                        rewardList.add(3);
                        rewardList.add(4);
                        rewardList.add(5);
                        rewardList.add(5);
                        for (int i = 0; i < 7; i++) {
                            dayStrings.add(ResourceHelper.formatString(R.string.lib_day_ordinal, i + 1));
                        }
                        LoginRewardDialog dialog = new LoginRewardDialog(GameActivity.this, ResourceHelper.getString(R.string.lib_text_login_everyday), continueNum, rewardList, dayStrings);
                        dialog.setPositiveButton(ResourceHelper.getString(R.string.lib_button_confirm), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.setButtonTextColor(ResourceHelper.getColor(R.color.white));
                        // Effectively final copy, so the dismiss listener can capture it.
                        int finalContinueNum = continueNum;
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                isLoginDialogShowing = false;
                                // The reward is granted when the dialog is dismissed, not when it
                                // is shown. The dialog decides whether the amount is paid in
                                // hearts or in diamonds.
                                int addCount = rewardList.get(finalContinueNum - 1);
                                if (dialog.isHeartReward()) {
                                    HeartManager.getInstance().grantHearts(GameActivity.this, ResourceHelper.getString(R.string.lib_text_login_everyday), addCount);
                                    updateHeartUi();
                                } else {
                                    CoinsHelper.addMoney(GameActivity.this, ResourceHelper.getString(R.string.lib_text_login_everyday), addCount);
                                }
                                // Opens the diamond dialog that was held back by the tap which
                                // started this reward.
                                if (pendingShowDiamondDialog) {
                                    pendingShowDiamondDialog = false;
                                    showDiamondDialog();
                                }
                                int targetId;
                                if (dialog.isHeartReward()) {
                                    targetId = ViewIds.iv_heart;
                                } else {
                                    targetId = ViewIds.iv_diamond;
                                }
                                View targetView = findViewById(targetId);
                                Rect toRect = new Rect();
                                targetView.getGlobalVisibleRect(toRect);
                                // Flies addCount icons from the reward area in the dialog to the
                                // matching toolbar counter.
                                FlyEffect.fly(animationContainer, dialog.getRewardRect(), toRect, addCount,
                                        dialog.isHeartReward() ? R.drawable.lib_toolbar_heart : R.drawable.lib_toolbar_diamond);
                            }
                        });
                        dialog.show();
                        isLoginDialogShowing = true;
                        // The day is recorded when the dialog is shown, before the reward is
                        // granted on dismiss. A restarted streak overwrites the list with today
                        // alone. Otherwise today is appended: "19000-19001" with today 19002
                        // becomes "19000-19001-19002".
                        if (continueNum == 1) {
                            GameGlobals.storage.putString("KEY_SAVED_REWARD_DAYS", "" + todayNum);
                        } else {
                            GameGlobals.storage.putString("KEY_SAVED_REWARD_DAYS",
                                    rewardDays + (!TextUtils.isEmpty(rewardDays) ? "-" : "") + todayNum);
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure while building or saving the reward is only printed. Play goes on
                // without the reward dialog.
                e.printStackTrace();
            }
        }
    };
    /**
     * Each showing flag is set right after its dialog is shown and cleared in that dialog's
     * dismiss listener. isAnyDialogShowing combines them.
     */
    public boolean isDiamondDialogShowing = false;
    public boolean isSettingsDialogShowing = false;
    public boolean isThemeDialogShowing = false;
    public boolean isBoxDialogShowing = false;
    public boolean isOtherDialogShowing = false;
    public boolean isHeartDialogShowing = false;
    public boolean isLoginDialogShowing = false;
    public boolean isEndGameDialogShowing = false;

    static {
        // Registers each background id with a pair of drawables: the full image and its thumbnail.
        // The ids are the values stored through GamePrefs background settings and read by
        // updateBackground.
        GameBackground.registerBackground(1, new int[]{R.drawable.lib2_bg_01, R.drawable.lib2_bg_01_thumbnail});
        GameBackground.registerBackground(12, new int[]{R.drawable.lib2_bg_12, R.drawable.lib2_bg_12_thumbnail});
        GameBackground.registerBackground(15, new int[]{R.drawable.lib2_bg_15, R.drawable.lib2_bg_15_thumbnail});
        GameBackground.registerBackground(14, new int[]{R.drawable.lib2_bg_14, R.drawable.lib2_bg_14_thumbnail});
        GameBackground.registerBackground(53, new int[]{R.drawable.lib2_bg_53, R.drawable.lib2_bg_53_thumbnail});
        GameBackground.registerBackground(54, new int[]{R.drawable.lib2_bg_54, R.drawable.lib2_bg_54_thumbnail});
        GameBackground.registerBackground(2, new int[]{R.drawable.lib2_bg_02, R.drawable.lib2_bg_02_thumbnail});
        GameBackground.registerBackground(3, new int[]{R.drawable.lib2_bg_03, R.drawable.lib2_bg_03_thumbnail});
        GameBackground.registerBackground(4, new int[]{R.drawable.lib2_bg_04, R.drawable.lib2_bg_04_thumbnail});
        GameBackground.registerBackground(7, new int[]{R.drawable.lib2_bg_07, R.drawable.lib2_bg_07_thumbnail});
    }

    /**
     * Returns the web address for the current gameKey. A null or unknown key gets the same address
     * as "solitaire".
     */
    public static String getGameUrl() {
        if ("freecell".equals(gameKey)) {
            return "http://freecell.cardgames.example";
        }
        if ("pyramid".equals(gameKey)) {
            return "http://pyramid.cardgames.example";
        }
        if ("tripeaks".equals(gameKey)) {
            return "http://tripeaks.cardgames.example";
        }
        if ("solitaire".equals(gameKey)) {
            return "http://solitaire.cardgames.example";
        }
        if ("spider".equals(gameKey)) {
            return "http://spider.cardgames.example";
        }
        return "http://solitaire.cardgames.example";
    }

    /**
     * Lists the ways to earn diamonds and the current balance. The ad button is enabled when the
     * provider 0 diamond reward ad is loaded. Otherwise it reads as waiting, and a state listener
     * enables it later; that listener is removed when the dialog is dismissed.
     */
    public void showDiamondDialog() {
        long lastAdTime = GamePrefs.requireInstance().getLong("KEY_LAST_DIAMOND_AD_TIME", 0L);
        boolean adLoaded = AdManager.getInstance().isLoaded(0, AdManager.DIAMOND_REWARD);
        boolean reward;
        if (Math.abs(System.currentTimeMillis() - lastAdTime) >= 0L && adLoaded) {
            reward = true;
        } else {
            reward = false;
        }
        List<DiamondDialog.Item> itemList = new ArrayList<>();
        itemList.add(new DiamondDialog.Item(ResourceHelper.getString(R.string.lib_first_game), "+10"));
        itemList.add(new DiamondDialog.Item(ResourceHelper.getString(R.string.lib_text_login_everyday), "+1~+7"));
        itemList.add(new DiamondDialog.Item(ResourceHelper.getString(R.string.lib_wins), "+1"));
        DiamondDialog dialog = new DiamondDialog(this, ResourceHelper.getString(R.string.lib_diamond), ResourceHelper.getString(R.string.lib_current), GameGlobals.storage.getDiamonds(),
                ResourceHelper.getString(R.string.lib_diamond_desc), itemList, reward);
        AdStateListener tmpStateListener = null;
        // Kept so that dismissDiamondDialog can close this dialog when the reward ad opens.
        diamondDialog = dialog;
        if (reward) {
            dialog.setAdButtonColor(ResourceHelper.getColor(R.color.solitaire_button_text));
            setupDiamondAdButton(dialog);
        } else {
            dialog.setAdButtonText(ResourceHelper.getString(R.string.lib_waiting));
            if (!adLoaded) {
                // Enable the ad button once the reward ad finishes loading
                tmpStateListener = (provider, slot) -> {
                    // Only a state change for provider 0 in the diamond reward slot enables the
                    // button; other slots and providers are ignored.
                    if (provider == 0 && slot == AdManager.DIAMOND_REWARD) {
                        setupDiamondAdButton(dialog);
                    }
                };
                AdManager.getInstance().addStateListener(tmpStateListener);
            }
        }
        // Effectively final copy of the listener, which stays null when no listener was added, for
        // the dismiss callback.
        AdStateListener stateListener = tmpStateListener;
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                isDiamondDialogShowing = false;
                if (stateListener != null) {
                    AdManager.getInstance().removeStateListener(stateListener);
                }
            }
        });
        dialog.show();
        isDiamondDialogShowing = true;
    }

    public void showHeartDialog() {
        // Any earlier heart dialog is closed first, so only one is open and the heartDialog field
        // points at the dialog on screen.
        if (heartDialog != null) {
            heartDialog.dismiss();
        }
        // The ad choice is enabled when either provider 0 or provider 1 has a heart reward ad
        // loaded.
        boolean loadComplete = AdManager.getInstance().isAnyLoaded(new int[]{0, 1}, AdManager.HEART_REWARD);
        (heartDialog = new HeartDialog(this, HeartManager.getInstance().getHeartCount(), HeartManager.getInstance().getRecoverTimeLeft(false), heartLimit, loadComplete))
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Clearing the field makes tickHeartTimer stop pushing countdown updates to a
                // closed dialog.
                heartDialog = null;
                isHeartDialogShowing = false;
            }
        });
        heartDialog.setFirstConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes when the ad is shown. The heart itself is granted later in
                // onClosed.
                boolean shown = AdManager.getInstance().showAny(new int[]{0, 1}, AdManager.HEART_REWARD);
                Bundle bundle = new Bundle();
                bundle.putString("ad_shown", shown ? "1" : "0");
                ActivityTitleSource.getInstance().logEvent("click_heart_page_video", bundle);
                if (shown) {
                    heartDialog.dismiss();
                } else {
                    ToastUtil.show(R.string.lib_try_later, Toast.LENGTH_LONG);
                }
            }
        });
        heartDialog.setSecondConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Two diamonds buy one heart. This path makes no check against heartLimit, so
                // buying can raise the count above the refill cap; tickHeartTimer then holds the
                // timer at full. With fewer than 2 diamonds, the diamond dialog opens instead.
                if (GameGlobals.storage.getDiamonds() >= 2L) {
                    CoinsHelper.spendMoney(GameActivity.this, 2L);
                    HeartManager.getInstance().setHeartCount(HeartManager.getInstance().getHeartCount() + 1L);
                    updateHeartUi();
                    heartDialog.updateHearts(HeartManager.getInstance().getHeartCount(), HeartManager.getInstance().getRecoverTimeLeft(false));
                    View heartView = findViewById(ViewIds.iv_heart);
                    Rect toRect = new Rect();
                    heartView.getGlobalVisibleRect(toRect);
                    FlyEffect.fly(animationContainer, heartDialog.getHeartIconBounds(), toRect, 1L, R.drawable.lib_toolbar_heart);
                } else {
                    showDiamondDialog();
                }
            }
        });
        heartDialog.show();
        isHeartDialogShowing = true;
    }

    public void showRatingDialog() {
        // The dialog opens on the last stored star rating. Both rating and cancelling log a
        // "review" event with the country, and cancelling logs 0 stars.
        RatingDialog.show(this, GamePrefs.requireInstance().getInt("KEY_STAR", 0), new RatingDialog.Callback() {
            @Override
            public void onRated(int star) {
                GamePrefs.requireInstance().putInt("KEY_STAR", star);
                Bundle bundle = new Bundle();
                bundle.putString("country", ThreadUtil.getCountry(AppContextHolder.appContext));
                bundle.putInt("star", star);
                ActivityTitleSource.getInstance().logEvent("review", bundle);
            }

            @Override
            public void onCancel() {
                Bundle bundle = new Bundle();
                bundle.putString("country", ThreadUtil.getCountry(AppContextHolder.appContext));
                bundle.putInt("star", 0);
                ActivityTitleSource.getInstance().logEvent("review", bundle);
            }
        }, new Runnable() {
            @Override
            public void run() {
                // Counts the clicks on the dialog's action. Only the first three (stored counts 0,
                // 1 and 2) skip the next interstitial.
                int clickTimes = GamePrefs.requireInstance().getInt("KEY_RATE_CLICK_TIMES", 0);
                GamePrefs.requireInstance().putInt("KEY_RATE_CLICK_TIMES", clickTimes + 1);
                if (clickTimes < 3) {
                    AdManager.getInstance().skipNextInterstitial();
                }
            }
        });
    }

    /**
     * Opens the mode dialog. onStart needs at least one heart but does not spend it. A running
     * game of 5 or more steps is counted as a loss. Then the method replays, switches to a
     * different variant in a new activity, or deals again in this one, with an optional
     * interstitial before the deal.
     */
    public void onMenuNewGameClick(boolean bounceOnDismiss) {
        // Prepares the new-game interstitial for providers 1 and 0 while the player is still
        // choosing.
        AdManager.getInstance().prepare(new int[]{1, 0}, AdManager.NEW_GAME);
        newGameDialog = SettingsMenu.showModeDialog(this, true, !"tripeaks".equals(gameKey), new NewGameDialog.OnNewGameListener() {
            @Override
            public void onStart(String game, boolean winnable, boolean replay) {
                // useHeart(true) only checks the count. With no hearts it opens the heart dialog
                // and the start is dropped.
                if (!useHeart(true)) {
                    return;
                }
                dismissGameEndDialog();
                // Abandoning a running game after 5 or more steps counts as a loss for the
                // current mode.
                if (!GameGlobals.controller.changed && GameGlobals.stepCounter.getMoves() >= 5L) {
                    int giveUpCount = GamePrefs.requireInstance().getLoseTimes(0, getGameMode());
                    GamePrefs.requireInstance().setLoseTimes(0, getGameMode(), giveUpCount + 1);
                }
                Bundle bundle = new Bundle();
                bundle.putString("event", replay ? "replay" : winnable ? "new_winnable_game" : "new_game");
                ActivityTitleSource.getInstance().logEvent("replay", bundle);
                if (replay) {
                    GameGlobals.controller.replay();
                    dismissNewGameDialog();
                    return;
                }
                // Switching variant starts a fresh activity: the landscape class when the
                // orientation setting is 2, the portrait class otherwise. The new game and
                // winnable flags travel as extras. FLAG_ACTIVITY_NEW_TASK is needed because the
                // start goes through the application context. The zero transitions before and
                // after finish suppress the switch animations.
                if (game != null && !GameActivity.gameKey.equals(game)) {
                    Intent intent = new Intent(GameActivity.this,
                            GameGlobals.storage.getOrientation() == 2 ? GameActivity2Land.class : GameActivity2.class);
                    intent.putExtra("KEY_GAME", game);
                    intent.putExtra("KEY_NEW_GAME", true);
                    intent.putExtra("KEY_WINNABLE_GAME", winnable);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    GameApplication.application.startActivity(intent);
                    overridePendingTransition(0, 0);
                    finish();
                    overridePendingTransition(0, 0);
                    dismissNewGameDialog();
                } else {
                    dismissNewGameDialog();
                    // When an interstitial is shown, the deal is held back: pendingDeal and a seed
                    // of -1 are stored and a loading overlay appears. onClosed later starts the
                    // deal through newGameRunnable.
                    if (AdManager.getInstance().isAnyLoaded(new int[]{1, 0}, AdManager.NEW_GAME) && AdManager.getInstance().showAny(new int[]{1, 0}, AdManager.NEW_GAME)) {
                        SolitaireController controller = GameGlobals.controller;
                        controller.pendingDeal = winnable;
                        controller.pendingSeed = -1;
                        showAdLoading(0.25F, 300, true, 3000L);
                        return;
                    }
                    // Without an ad, a winnable deal goes through startNewGame, and any other deal
                    // through newGame.
                    if (winnable) {
                        GameGlobals.controller.startNewGame(true, -1, false);
                    } else {
                        GameGlobals.controller.newGame(false);
                    }
                }
            }
        }, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // When the dialog closes over a game that has already changed state, the new game
                // button pulses after 50 ms. The delayed task checks the state again, because a
                // game may have started in those 50 ms.
                if (bounceOnDismiss && GameGlobals.controller.changed) {
                    ThreadUtil.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (GameGlobals.controller.changed) {
                                newGameButton.startPulse();
                            }
                        }
                    }, 50L);
                }
            }
        });
    }

    /**
     * onGiveUp runs only when the dialog closes without being marked rewarded. Every way of
     * continuing (magic wand, video, diamonds, continueAfterLose) sets or bypasses that mark
     * first.
     */
    public void showLoseDialog(Runnable onGiveUp) {
        (loseDialog = new TimeOverDialog(this, R.drawable.solitaire_icon_fail, R.drawable.solitaire_toolbar_play, ResourceHelper.getString(R.string.lib_once_more)))
                .setHeading(ResourceHelper.getString(R.string.lib_lose));
        BaseSolitaireGame game = GameGlobals.game;
        // TriPeaks and Pyramid get a "no more turns" message and no magic wand. The other variants
        // offer the wand, which continues the game through continueGame(true).
        if (!(game instanceof TriPeaksGame) && !(game instanceof PyramidGame)) {
            loseDialog.setSubTitle(ResourceHelper.getString(R.string.lib_hint_no_movable_cards));
            loseDialog.showMagicWand(true);
            loseDialog.showDiamond(false);
            loseDialog.setMagicWandText(ResourceHelper.getString(R.string.lib_magic_wand));
            loseDialog.setMagicWand(R.drawable.solitaire_icon_magic, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loseDialog.cancelCountdown();
                    GameGlobals.controller.continueGame(true);
                }
            });
        } else {
            loseDialog.setSubTitle(ResourceHelper.getString(R.string.solitaire_no_more_turns));
            loseDialog.showMagicWand(false);
        }
        // A countdown is shown only when the remote "<game>_over_dialog_countdown_time" value is
        // positive.
        long countdown = RemoteConfig.getInstance().getLong(gameKey + "_over_dialog_countdown_time");
        if (countdown > 0L) {
            loseDialog.setRemainingMillis(countdown);
        }
        // The video option is hidden unless the provider 0 continue ad is already loaded. The
        // continue itself happens in onClosed.
        if (!AdManager.getInstance().isLoaded(0, AdManager.CONTINUE_REWARD)) {
            loseDialog.showVideo(false);
        } else {
            loseDialog.setVideoClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loseDialog.cancelCountdown();
                    if (!AdManager.getInstance().show(0, AdManager.CONTINUE_REWARD)) {
                        ToastUtil.show(R.string.lib_try_later, Toast.LENGTH_LONG);
                    }
                }
            });
        }
        loseDialog.setDiamondClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loseDialog.cancelCountdown();
                // Continuing costs 2 diamonds. With fewer, a shortage dialog offers the diamond
                // dialog instead. With enough, the lose dialog is marked rewarded before it is
                // dismissed, so no give-up is recorded.
                if (GameGlobals.storage.getDiamonds() < 2L) {
                    ShortageDialog dialog = new ShortageDialog(GameActivity.this, ResourceHelper.getString(R.string.lib_unlock), ResourceHelper.getString(R.string.lib_current), GameGlobals.storage.getDiamonds(),
                            ResourceHelper.getString(R.string.lib_not_enough_diamonds));
                    dialog.setButtonTextColor(ResourceHelper.getColor(R.color.solitaire_button_text));
                    dialog.setPositiveButton(ResourceHelper.getString(R.string.lib_get_diamond), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showDiamondDialog();
                            dialog.dismiss();
                        }
                    });
                    dialog.setNegativeButton(ResourceHelper.getString(R.string.lib_button_cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else {
                    CoinsHelper.spendMoney(GameActivity.this, 2L);
                    loseDialog.setRewarded(true);
                    loseDialog.dismiss();
                    continueAfterLose(false);
                }
            }
        });
        loseDialog.setGiveUpClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loseDialog.cancelCountdown();
                loseDialog.dismiss();
            }
        });
        loseDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                try {
                    String status;
                    // The event is logged as "continue_game" when rewarded, "time_over" when the
                    // countdown ran out, and "give_up" otherwise. The field is then cleared, so
                    // continueAfterLose finds no dialog afterwards.
                    if (!loseDialog.isRewarded()) {
                        if (onGiveUp != null) {
                            onGiveUp.run();
                        }
                        status = loseDialog.isTimedOut() ? "time_over" : "give_up";
                    } else {
                        status = "continue_game";
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("event", status);
                    ActivityTitleSource.getInstance().logEvent(AppConfig.loseEvent, bundle);
                    loseDialog = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        loseDialog.show();
    }

    /**
     * Slides the bar up from below its resting place in 200 ms. It returns early when the bar is
     * already shown, so a repeated call does not restart the animation.
     */
    public final void showBottomBar() {
        if (isBottomBarShown()) {
            return;
        }
        bottomBar.setVisibility(View.VISIBLE);
        // The start offset is 1.1 bar heights with a banner and 2.1 without.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, bannerShown ? 1.1F : 2.1F, Animation.RELATIVE_TO_SELF, 0.0F);
        animation.setDuration(200L);
        animation.setInterpolator(new DecelerateInterpolator());
        bottomBar.startAnimation(animation);
        onUserAction();
    }

    /**
     * Ends the round: the hint is disabled, the timer paused and the game saved before any dialog.
     * On a win the interstitial is tried first, and the won dialog then comes from onClosed
     * through showGameEndRunnable. A loss, a due rating prompt or no ad shows the dialog at once.
     */
    public void finishGame(boolean won) {
        try {
            // With no elapsed time recorded yet, the timer is updated once before it is paused.
            if (GameGlobals.scheduler.getElapsedTime() <= 0L) {
                GameGlobals.scheduler.update();
            }
            setHintEnabled(false);
            GameGlobals.scheduler.pause();
            GameGlobals.controller.flagRestore();
            GameGlobals.controller.saveGame();
            if (won) {
                RatingDialog.addPlay();
            }
            // The checks are short-circuited: losses and due rating prompts show the dialog
            // directly, and showAny is tried only on a win with no prompt due. When no win ad can
            // be shown, the dialog comes up at once.
            if (!won || shouldShowRating() || !AdManager.getInstance().showAny(new int[]{0, 1}, AdManager.WIN)) {
                showGameEndDialog(won);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On a win while online, and if the reward has not been collected, one collectible card is
     * added: a random card id from the game with a random piece style. Then the end dialog is
     * shown. A loss spends a heart after the dialog appears, and a win may open the rating dialog.
     */
    public final void showGameEndDialog(boolean won) {
        try {
            boolean network = NetworkUtil.isConnected(this);
            String cardKey;
            if (network && won && !GameGlobals.controller.rewardCollected) {
                List<Integer> cardList = GameGlobals.game.getCollectionCardIds();
                // Both picks draw from a Random seeded with the current time. An empty card or
                // style list would make nextInt throw; the outer catch logs that and no dialog is
                // shown.
                int cardId = cardList.get(new Random(System.currentTimeMillis()).nextInt(cardList.size()));
                List<Integer> styleList = GamePrefs.requireInstance().getPieceStyles();
                int styleId = styleList.get(new Random(System.currentTimeMillis()).nextInt(styleList.size()));
                cardKey = CardCollection.cardKey(styleId, cardId);
                CardCollection.addCard(styleId, cardId);
                updateCardCollectProgress();
            } else {
                cardKey = null;
            }
            GameEndDialog dialog = new GameEndDialog(this, getGameMode(), GameGlobals.scheduler.getElapsedTime(), 1, 1, GameGlobals.stepCounter.getScore(), true, won, false, false, cardKey, GameGlobals.controller.rewardCollected, network);
            gameEndDialog = dialog;
            dialog.setReplayListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!useHeart(true)) {
                        return;
                    }
                    GameGlobals.controller.replay();
                    // Replaying a won game marks the reward as collected, so winning the same deal
                    // again adds no further card.
                    if (won) {
                        GameGlobals.controller.rewardCollected = true;
                    }
                }
            });
            gameEndDialog.setPositiveListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!useHeart(true)) {
                        return;
                    }
                    GameGlobals.controller.newGame(true);
                }
            });
            gameEndDialog.setChangeGameListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMenuNewGameClick(false);
                }
            });
            gameEndDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    gameEndDialog = null;
                }
            });
            // The dialog cannot be cancelled, so one of its buttons must be used to leave it.
            gameEndDialog.setCancelable(false);
            gameEndDialog.show();
            // Losing costs one heart, and only when at least one is left. Wins cost nothing here,
            // and new games only check the count.
            if (!won && HeartManager.getInstance().getHeartCount() >= 1L) {
                useHeart(false);
            }
            // The rating dialog is offered only until a 5-star rating is stored. Limits come from
            // the remote config. If reading them fails, the catch keeps the limits already set.
            if (won && GamePrefs.requireInstance().getInt("KEY_STAR", 0) < 5) {
                try {
                    RatingDialog.setLimits(RemoteConfig.getInstance().getLong(gameKey + "_review_min_play_times"), RemoteConfig.getInstance().getLong(gameKey + "_review_max_re_ask_times"));
                } catch (Exception e) {}
                if (RatingDialog.shouldShow()) {
                    RatingDialog.markAsked();
                    RatingDialog.resetCount();
                    showRatingDialog();
                }
            }
        } catch (Exception e) {
            Log.e("showGameEndDialog: ", e.toString(), e);
        }
    }

    /**
     * At a ratio of 1.0 the box shows as open and the progress text is hidden. Any lower ratio
     * shows the closed box.
     */
    public void updateCardCollectProgress() {
        float percent = CardCollection.progressRatio();
        boxProgressText.setText("" + CardCollection.formatProgress(percent, true));
        if (percent == 1.0F) {
            ((ImageView) findViewById(ViewIds.iv_box)).setImageResource(R.drawable.solitaire_box_open);
            boxProgressText.setVisibility(View.GONE);
        } else {
            ((ImageView) findViewById(ViewIds.iv_box)).setImageResource(R.drawable.solitaire_box_close);
        }
    }

    /**
     * Subtracts 1000 ms per call, so it is meant to run once per second. At or above heartLimit,
     * the refill time is held at 600000 ms (10:00). Otherwise the remaining time counts down, and
     * when it reaches zero one heart is added and a new 600000 ms period starts. Example: 3 hearts
     * and 1000 ms left becomes 0, so 4 hearts and 10:00.
     */
    public void tickHeartTimer() {
        // While paused the refill is not ticked: onResume adds the time away from the saved pause.
        if (paused) {
            return;
        }
        long hearts = HeartManager.getInstance().getHeartCount();
        long limit = heartLimit;
        long nextTime = 600000L;
        if (hearts >= limit) {
            HeartManager.getInstance().setRecoverTime(600000L, false);
            heartTimeText.setText(DeviceUtil.formatTime(600L));
            if (heartDialog != null) {
                heartDialog.updateHearts(HeartManager.getInstance().getHeartCount(), 600000L);
            }
            return;
        }
        long remaining = HeartManager.getInstance().getRecoverTimeLeft(false);
        if (remaining > 0L) {
            remaining -= 1000L;
            // Shown in whole seconds. Example: 5000 ms becomes 4000 ms, displayed through
            // formatTime(4).
            heartTimeText.setText(DeviceUtil.formatTime(remaining / 1000L));
        }
        if (remaining <= 0L) {
            long currentHearts = HeartManager.getInstance().getHeartCount();
            if (currentHearts < heartLimit) {
                HeartManager.getInstance().setHeartCount(currentHearts + 1L);
                heartTimeText.setText(DeviceUtil.formatTime(600L));
            } else {
                nextTime = remaining;
            }
            HeartManager.getInstance().setRecoverTime(nextTime, false);
            updateHeartUi();
            remaining = nextTime;
        } else {
            HeartManager.getInstance().setRecoverTime(remaining, false);
        }
        // An open heart dialog gets the same count and remaining time as the toolbar.
        if (heartDialog != null) {
            heartDialog.updateHearts(HeartManager.getInstance().getHeartCount(), remaining);
        }
    }

    public void updateDiamondCount() {
        diamondCountText.setText("" + GameGlobals.storage.getDiamonds());
    }

    /**
     * When the more-games entry is enabled, its icon is shown, with a dot while there is something
     * new. A click clears the flag, opens the list and redraws the badge. When disabled, the icon
     * is hidden, and the dot moves to the settings icon if the entry lives in settings.
     */
    public final void updateMoreGamesBadge() {
        View moreGamesView = findViewById(ViewIds.v_game_icon2);
        if (MoreGames.isEnabled()) {
            moreGamesView.setVisibility(View.VISIBLE);
            BadgeImageView icon = (BadgeImageView) findViewById(ViewIds.iv_game_icon2);
            if (MoreGames.hasNew()) {
                icon.setShowDot(true);
                icon.setDot(ResourceHelper.getBitmap(R.drawable.lib_dot), DimensionUtil.dpToPx(8), DimensionUtil.dpToPx(6), DimensionUtil.dpToPx(2));
            } else {
                icon.setShowDot(false);
            }
            findViewById(ViewIds.v_game_icon2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MoreGames.setNew(false);
                    ShareUtil.showMoreGames(GameActivity.this);
                    MoreGames.markSeen();
                    updateMoreGamesBadge();
                }
            });
        } else {
            moreGamesView.setVisibility(View.GONE);
            BadgeImageView icon = (BadgeImageView) findViewById(ViewIds.iv_setting);
            if (MoreGames.isInSettings() && MoreGames.hasNew()) {
                icon.setShowDot(true);
                icon.setDot(ResourceHelper.getBitmap(R.drawable.lib_dot), DimensionUtil.dpToPx(8), DimensionUtil.dpToPx(6), DimensionUtil.dpToPx(6));
            } else {
                icon.setShowDot(false);
            }
        }
    }

    public void updateHeartUi() {
        if (heartCountText != null) {
            heartCountText.setText("" + HeartManager.getInstance().getHeartCount());
        }
    }

    /**
     * The recycle counter is shown only for games with a stock and a limited number of recycles,
     * set on the bottom edge of the deck pile and raised by 12dp. Pyramid hides it, because
     * updateRecycleNum writes the number on the deck pile instead.
     */
    public void updateRecycleViews() {
        if (GameGlobals.game.hasStock() && !GameGlobals.game.isRecycleUnlimited()) {
            if ("pyramid".equals(gameKey)) {
                recycleCountText.setVisibility(View.GONE);
            } else {
                recycleCountText.setVisibility(View.VISIBLE);
                recycleCountText.setX(GameGlobals.game.getDeckPile().getX());
                recycleCountText.setY(GameGlobals.game.getDeckPile().getY() + Card.CARD_HEIGHT - ResourceHelper.getDimension(R.dimen.dp12));
            }
        } else {
            recycleCountText.setVisibility(View.GONE);
        }
        BaseSolitaireGame game = GameGlobals.game;
        if (game instanceof BaseVariantGame) {
            if (game.hasStock()) {
                lastCardText.setVisibility(View.VISIBLE);
                // Centres the remaining-card counter on the deck pile. Example: a deck at x 20, a
                // card width of 100 and 12dp of 36 px give x = 20 + 50 - 36 = 34.
                float x = GameGlobals.game.getDeckPile().getX() + Card.CARD_WIDTH / 2;
                lastCardText.setX(x - ResourceHelper.getDimension(R.dimen.dp12));
                lastCardText.setY(GameGlobals.game.getDeckPile().getY() + Card.CARD_HEIGHT / 2 - ResourceHelper.getDimension(R.dimen.dp12));
            } else {
                lastCardText.setVisibility(View.GONE);
            }
        }
    }

    public void updateMagicWandCount() {
        // With no wands left, the diamond reward ad is preloaded, because the shortage dialog
        // offers that ad. The displayed count is capped at 99.
        int wandCount = MagicWandManager.getIntCount();
        if (wandCount == 0) {
            AdManager.getInstance().preload(0, AdManager.DIAMOND_REWARD);
        }
        magicWandCountText.setText("" + Math.min(99, wandCount));
    }

    /**
     * Same check as in showGameEndDialog, but without marking the prompt as asked.
     */
    public final boolean shouldShowRating() {
        try {
            RatingDialog.setLimits(RemoteConfig.getInstance().getLong(gameKey + "_review_min_play_times"), RemoteConfig.getInstance().getLong(gameKey + "_review_max_re_ask_times"));
        } catch (Exception e) {}
        return GamePrefs.requireInstance().getInt("KEY_STAR", 0) < 5 && RatingDialog.shouldShow();
    }

    public void updateLastCardNum() {
        if (GameGlobals.game instanceof BaseVariantGame) {
            lastCardText.setText(String.format(Locale.getDefault(), "%d", GameGlobals.game.getDeckPile().size()));
        }
    }

    /**
     * Acts only while no reward day has ever been saved, and only when online. It runs the login
     * reward at once and returns true, so callers hold back their own dialog. In every other case
     * it returns false.
     */
    public final boolean checkLoginReward() {
        if (!GameGlobals.storage.contains("KEY_SAVED_REWARD_DAYS")) {
            if (!NetworkUtil.isConnected(this)) {
                return false;
            }
            loginRewardRunnable.run();
            return true;
        }
        return false;
    }

    public void updateRecycleNum() {
        if ("pyramid".equals(gameKey)) {
            // Pyramid shows the recycles left in the centre of the deck pile. The other games use
            // the recycle counter text.
            GameGlobals.game.getDeckPile().view.setCenterText("" + GameGlobals.game.getRecyclesLeft());
        } else {
            recycleCountText.setText(String.format(Locale.getDefault(), "%d", GameGlobals.game.getRecyclesLeft()));
        }
        updateLastCardNum();
    }

    /**
     * With checkOnly true, it only tests that at least one heart is left. With false, it also
     * spends one. Example: 1 heart and false leaves 0 and returns true. With zero hearts the heart
     * dialog opens and it returns false.
     */
    public boolean useHeart(boolean checkOnly) {
        long hearts = HeartManager.getInstance().getHeartCount();
        if (hearts <= 0L) {
            showHeartDialog();
            return false;
        }
        if (!checkOnly) {
            HeartManager.getInstance().setHeartCount(hearts - 1L);
            updateHeartUi();
        }
        return true;
    }

    /**
     * Marking the dialog as rewarded before dismissing it makes its dismiss listener log
     * "continue_game" and skip onGiveUp.
     */
    public void continueAfterLose(boolean useMagicWand) {
        if (loseDialog != null) {
            loseDialog.setRewarded(true);
            if (loseDialog.isShowing()) {
                loseDialog.dismiss();
            }
        }
        GameGlobals.controller.continueGame(useMagicWand);
    }

    /**
     * True when any deal pile still holds a card. onTouchDown recycles an empty stock only then.
     */
    public final boolean hasNonEmptyDealPile() {
        for (Pile pile : GameGlobals.game.getDealPiles()) {
            if (!pile.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    public final void dismissMagicWandDialog() {
        if (magicWandDialog != null && magicWandDialog.isShowing()) {
            magicWandDialog.dismiss();
        }
    }

    public final void dismissDiamondDialog() {
        if (diamondDialog != null && diamondDialog.isShowing()) {
            diamondDialog.dismiss();
        }
    }

    public void dismissGameEndDialog() {
        if (gameEndDialog != null && gameEndDialog.isShowing()) {
            gameEndDialog.dismiss();
        }
    }

    /**
     * Unlike the other dismiss helpers, this one also clears the field, but only when the dialog
     * was showing.
     */
    public final void dismissNewGameDialog() {
        if (newGameDialog != null && newGameDialog.isShowing()) {
            newGameDialog.dismiss();
            newGameDialog = null;
        }
    }

    /**
     * Finds the moves for the selected card. With exactly one move, it drags and drops the card
     * there. With several, it takes the move whose pile matches the current hint target, if a hint
     * exists for the card. Otherwise it marks every non-empty target pile as a hint and returns
     * true without moving. With no move, it plays the error sound, bounces the card and returns
     * false.
     */
    public final boolean autoMoveSelected(float x, float y) {
        if (selectedMove == null) {
            return false;
        }
        List<Move> moves = null;
        // Foundation-first applies only to piles up to getLastTableauIndex. When supported, the top
        // card is tried first. Its moves are kept only if the first one targets a pile past the
        // foundation index; otherwise the selected card's moves are used.
        if (GameGlobals.storage.isFoundationFirst() && selectedMove.getPileIndex() <= GameGlobals.game.getLastTableauIndex()) {
            if (GameGlobals.storage.isTopCardFirst() && GameGlobals.game.supportsTopCardMove()) {
                moves = GameGlobals.game.findMoves(selectedMove.getPile().getTopCard());
            }
            if (moves == null || moves.size() == 0 || moves.get(0).getPileIndex() <= GameGlobals.game.getFoundation().getIndex()) {
                moves = GameGlobals.game.findMoves(selectedMove.getCard());
            }
        } else if (GameGlobals.game.canMove(selectedMove.getCard())) {
            moves = GameGlobals.game.findMoves(selectedMove.getCard());
        }
        if (moves != null && moves.size() > 0) {
            if (moves.size() == 1) {
                // Resets the drag, then starts it at the tap point and drops on the single target,
                // in that order, as in a manual drag. When checkAutoComplete accepts the moved
                // card's index, the auto-completer is checked.
                GameGlobals.dragManager.reset();
                int cardIndex = moves.get(0).getCard().getIndex();
                GameGlobals.dragManager.startDrag(moves.get(0).getCard(), x, y);
                GameGlobals.dragManager.dropTo(moves.get(0).getPile());
                if (GameGlobals.game.checkAutoComplete(cardIndex)) {
                    GameGlobals.autoCompleter.check(true);
                }
                return clearSelection();
            }
            if (GameGlobals.hintManager.hasHintFor(selectedMove.getCard())) {
                for (Move move : moves) {
                    if (move.getPile() != null && move.getPileIndex() == GameGlobals.hintManager.hintTarget.getPileIndex()) {
                        GameGlobals.dragManager.reset();
                        int cardIndex = move.getCard().getIndex();
                        GameGlobals.dragManager.startDrag(move.getCard(), x, y);
                        GameGlobals.dragManager.dropTo(move.getPile());
                        if (GameGlobals.game.checkAutoComplete(cardIndex)) {
                            GameGlobals.autoCompleter.check(true);
                        }
                        return clearSelection();
                    }
                }
            }
            GameGlobals.hintManager.clear();
            // Hints link the selected card to a target's top card, so moves onto empty piles get
            // no hint.
            for (Move move : moves) {
                if (move.getPile() != null && move.getPile().size() > 0) {
                    GameGlobals.hintManager.addHint(selectedMove.getCard(), move.getPile().getTopCard());
                }
            }
            return true;
        }
        GameGlobals.sound.play(SoundPlayer.Sound.ERROR);
        GameGlobals.cardAnimator.bounceCard(selectedMove.getCard(), false);
        return false;
    }

    public final void showHint() {
        // Ignored while the controller is busy or auto-completing. The selection is cleared after
        // the hint is shown.
        if (GameGlobals.controller.isBusy()) {
            return;
        }
        if (!GameGlobals.controller.isAutoCompleting()) {
            GameGlobals.hintManager.showHint();
            clearSelection();
        }
    }

    /**
     * Always goes through the animated path (immediate false).
     */
    public void useMagicWand(boolean consume) {
        applyMagicWand(consume, false);
    }

    /**
     * With consume true and fewer than one whole wand, a shortage dialog opens. Its ad button sets
     * useMagicWandAfterAd, and its buy button costs 2 diamonds for one wand. Otherwise the game's
     * wand moves are applied: one move is dragged on its own, and several are dropped together on
     * the first move's pile. Each path saves an undo step and may apply a time penalty. immediate
     * skips the magic effect animation.
     */
    public void applyMagicWand(boolean consume, boolean immediate) {
        float wandCount = MagicWandManager.getCount();
        // The wand count is a float, so 0.5 wands counts as not enough; the dialog then shows
        // (long) 0. With consume false, as after a reward ad, the count is not checked.
        if (!(wandCount >= 1.0F) && consume) {
            ShortageDialog dialog = new ShortageDialog(this, ResourceHelper.getString(R.string.lib_magic_wand), ResourceHelper.getString(R.string.lib_current), (long) MagicWandManager.getCount(),
                    ResourceHelper.getString(R.string.lib_not_enough_magicwand));
            dialog.setIcon(ResourceHelper.getDrawable(R.drawable.solitaire_icon_magic));
            dialog.setButtonTextColor(ResourceHelper.getColor(R.color.solitaire_button_text));
            dialog.setAdButton(ResourceHelper.getDrawable(R.drawable.solitaire_toolbar_play), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AdManager.getInstance().show(0, AdManager.DIAMOND_REWARD)) {
                        useMagicWandAfterAd = true;
                        showAdLoading(0.25F, 300, true, 3000L);
                    } else {
                        ToastUtil.show(R.string.lib_try_later, Toast.LENGTH_LONG);
                    }
                }
            });
            dialog.setCostButton("-2", ResourceHelper.getDrawable(R.drawable.solitaire_toolbar_diamond), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MagicWandManager.add(1.0F, null, true, GameActivity.this);
                    CoinsHelper.spendMoney(GameActivity.this, 2L);
                    dialog.setCount((long) MagicWandManager.getCount());
                    dialog.setCostEnabled(GameGlobals.storage.getDiamonds() >= 2L);
                    updateMagicWandCount();
                    dialog.dismiss();
                }
            });
            // The buy button is enabled only at 2 or more diamonds. After a purchase the dialog
            // refreshes the count and the button state, then closes.
            dialog.setCostEnabled(GameGlobals.storage.getDiamonds() >= 2L);
            dialog.show();
            magicWandDialog = dialog;
        } else {
            MoveList moves = GameGlobals.game.findMagicWandMoves();
            if (moves != null && moves.size() > 0) {
                // Using a wand on an ended game reopens it: the ended flags are cleared, the timer
                // resumes from the end, hints come back and the end dialog closes.
                if (gameEndDialog != null && gameEndDialog.isShowing()) {
                    GameGlobals.controller.changed = false;
                    GameGlobals.scheduler.resumeFromEnd();
                    GameGlobals.controller.finished = false;
                    setHintEnabled(true);
                    gameEndDialog.dismiss();
                }
                if (loseDialog != null && loseDialog.isShowing()) {
                    // Marked as rewarded so that closing the lose dialog does not run its give-up
                    // action.
                    loseDialog.setRewarded(true);
                    loseDialog.dismiss();
                }
                // Magic wand use costs play time in timed variants
                Runnable timePenalty = new Runnable() {
                    @Override
                    public void run() {
                        BaseSolitaireGame game = GameGlobals.game;
                        int seconds;
                        // Penalty: 20 s for Klondike and FreeCell; 0 for other non-Spider games.
                        // Spider costs 200 s for "2" suits, 400 s for "4", and 100 s for any other
                        // setting.
                        if (!(game instanceof BaseVariantGame) && !(game instanceof FreeCellGame)) {
                            if (game instanceof SpiderGame) {
                                if ("2".equals(GameGlobals.storage.getSpiderSuits())) {
                                    seconds = 200;
                                } else if ("4".equals(GameGlobals.storage.getSpiderSuits())) {
                                    seconds = 400;
                                } else {
                                    seconds = 100;
                                }
                            } else {
                                seconds = 0;
                            }
                        } else {
                            seconds = 20;
                        }
                        if (seconds > 0) {
                            GameTimer timer = GameGlobals.scheduler;
                            // Moving the start time back makes the elapsed time grow by the
                            // penalty. Example: 200 s moves startedAt back by 200000 ms.
                            timer.setStartedAt(timer.getStartedAt() - seconds * 1000);
                            if (GameGlobals.storage.isTimeShown()) {
                                Rect rect = new Rect();
                                // When the time is shown, a floating "-seconds" label appears over
                                // the time text. The rectangle is trimmed to the text width from
                                // the right edge and raised by 56dp in portrait or 32dp in
                                // landscape.
                                timeText.getGlobalVisibleRect(rect);
                                float textWidth = timeText.getPaint()
                                        .measureText(timeText.getText().toString());
                                rect.left = (int) (rect.right - textWidth);
                                if (DeviceUtils.isPortrait(GameActivity.this)) {
                                    rect.offset(0, -ResourceHelper.getDimension(R.dimen.dp56));
                                } else {
                                    rect.offset(0, -ResourceHelper.getDimension(R.dimen.dp32));
                                }
                                ScoreEffects.showPointsAnimated(GameGlobals.animationContainer, rect, -seconds, 1, true);
                            }
                        }
                    }
                };
                if (moves.size() == 1) {
                    Move move = moves.get(0);
                    Card card = move.getCard();
                    // The effect plays over the top card of the moving card's pile, or over the
                    // card itself when the pile has no top card.
                    Card topCard = card.getPile().getTopCard();
                    float x = topCard != null ? topCard.getX() : card.getX();
                    float y = topCard != null ? topCard.getY() : card.getY();
                    Runnable moveRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // Order matters: the card's running motion is cleared, the drag is
                            // rebuilt from the card's current position and dropped, and only then
                            // is a wand used up and the undo step saved. The undo step then holds
                            // the state after the move. The auto-complete check and the penalty
                            // come last.
                            move.getCard().clearMotion();
                            int cardIndex = move.getCard().getIndex();
                            GameGlobals.dragManager.reset();
                            GameGlobals.dragManager.addCard(move.getCard(), move.getCard().getX(), move.getCard().getY());
                            GameGlobals.dragManager.dropTo(move.getPile());
                            clearSelection();
                            if (consume) {
                                MagicWandManager.consume();
                                updateMagicWandCount();
                            }
                            GameGlobals.undoManager.save();
                            if (GameGlobals.game.checkAutoComplete(cardIndex)) {
                                GameGlobals.autoCompleter.check(true);
                            }
                            timePenalty.run();
                        }
                    };
                    if (immediate) {
                        moveRunnable.run();
                    } else {
                        GameGlobals.cardAnimator.playMagicEffect(x, y, moveRunnable);
                    }
                } else {
                    Card card = moves.get(0).getCard();
                    Card topCard = card.getPile().getTopCard();
                    float x = topCard != null ? topCard.getX() : card.getX();
                    float y = topCard != null ? topCard.getY() : card.getY();
                    Runnable moveRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // Every card is added to one drag and dropped onto the first move's
                            // pile, animated over 200 ms.
                            GameGlobals.dragManager.reset();
                            for (Move move : moves) {
                                GameGlobals.dragManager.addCard(move.getCard(), move.getCard().getX(), move.getCard().getY());
                            }
                            GameGlobals.dragManager.dropToAnimated(moves.get(0).getPile(), true, 200L);
                            clearSelection();
                            if (consume) {
                                MagicWandManager.consume();
                                updateMagicWandCount();
                            }
                            GameGlobals.undoManager.save();
                            int cardIndex = moves.get(0).getCard().getIndex();
                            if (GameGlobals.game.checkAutoComplete(cardIndex)) {
                                GameGlobals.autoCompleter.check(true);
                            }
                            timePenalty.run();
                        }
                    };
                    if (immediate) {
                        moveRunnable.run();
                    } else {
                        GameGlobals.cardAnimator.playMagicEffect(x, y, moveRunnable);
                    }
                }
            }
        }
    }

    public final void undo() {
        // Ignored while the controller is busy or auto-completing. Otherwise the selection and
        // hints are cleared before undoing, so no highlight points at a card the undo moves.
        if (GameGlobals.controller.isBusy()) {
            return;
        }
        if (!GameGlobals.controller.isAutoCompleting()) {
            clearSelection();
            GameGlobals.hintManager.clear();
            GameGlobals.undoManager.undo(this);
        }
    }

    /**
     * Spider returns its suit setting as a number, and parseInt throws if that setting is not
     * numeric. Klondike returns its draw count, 1 or 3. Every other game returns 101. The value
     * keys the loss counts and the end dialog.
     */
    public final int getGameMode() {
        if ("spider".equals(gameKey)) {
            return Integer.parseInt(GameGlobals.storage.getSpiderSuits());
        }
        if ("solitaire".equals(gameKey)) {
            return "1".equals(GameGlobals.storage.getDrawMode()) ? 1 : 3;
        }
        return 101;
    }

    /**
     * Among the piles other than the card's own that the card rectangle intersects, picks the
     * legal target with the largest overlap area. Example: a card at (100,100)-(200,250) and a
     * pile at (150,120)-(250,270) overlap by 50 x 130 = 6500. The result is null when nothing
     * overlaps or no overlapped pile accepts the card.
     */
    public final Pile findDropPile(Card card) {
        RectF cardRect = new RectF(card.getX(), card.getY(), card.getX() + card.view.getWidth(), card.getY() + card.view.getHeight());
        Pile result = null;
        float maxArea = 0.0F;
        for (Pile pile : GameGlobals.stacks) {
            if (card.getPile() != pile) {
                RectF pileRect = pile.getRect();
                if (RectF.intersects(cardRect, pileRect)) {
                    float area = GameGlobals.max(0.0F, GameGlobals.min(cardRect.right, pileRect.right) - GameGlobals.max(cardRect.left, pileRect.left))
                            * GameGlobals.max(0.0F, GameGlobals.min(cardRect.bottom, pileRect.bottom) - GameGlobals.max(cardRect.top, pileRect.top));
                    // A pile that is not a legal target never wins, however large its overlap.
                    if (area > maxArea && card.canMoveTo(pile)) {
                        result = pile;
                        maxArea = area;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Only TriPeaks and Pyramid are handled: the stock's top card, if it is neither blocked nor
     * removed, is returned in a one-element list. Otherwise the result is null, not an empty list.
     */
    public final List<Card> getRemovableStockCards() {
        BaseSolitaireGame game = GameGlobals.game;
        if (game instanceof TriPeaksGame || game instanceof PyramidGame) {
            Move move = game.getStockTopMove();
            if (move != null && move.getCard() != null && !GameGlobals.game.isBlocked(move.getCard().getIndex()) && !GameGlobals.game.isRemoved(move.getCard().getIndex())) {
                List<Card> cardList = new ArrayList<>();
                cardList.add(move.getCard());
                return cardList;
            }
        }
        return null;
    }

    @Override
    public void finish() {
        super.finish();
    }

    public boolean isAnyDialogShowing() {
        // Also true while the provider 4 splash ad is showing.
        return isDiamondDialogShowing || isSettingsDialogShowing || isThemeDialogShowing || isOtherDialogShowing || isBoxDialogShowing || isAchievementDialogShowing || isGuideDialogShowing || isHeartDialogShowing || isLoginDialogShowing || isEndGameDialogShowing || isPlayAdShowing || AdManager.getInstance().isShowing(4, AdManager.SPLASH);
    }

    public void hideBottomBar() {
        if (!isBottomBarShown()) {
            return;
        }
        // The bar is set to GONE before the slide-out starts, so isBottomBarShown is already false
        // during the animation.
        bottomBar.setVisibility(View.GONE);
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, bannerShown ? 1.1F : 2.1F);
        animation.setDuration(200L);
        animation.setInterpolator(new DecelerateInterpolator());
        bottomBar.startAnimation(animation);
    }

    public final void layoutGame() {
        // Falls back to the current resources configuration when no configuration change has been
        // stored yet.
        if (configuration == null) {
            configuration = getResources().getConfiguration();
        }
        boolean land;
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            land = true;
        } else {
            land = false;
        }
        landscape = land;
        // The top inset is 36dp in landscape and 72dp in portrait, matching the one-row and
        // two-row toolbars in refitToolbar. Portrait adds an extra 8dp.
        GameGlobals.game.layout(mainLayout, land, getApplicationContext(), ResourceHelper.getDimension(landscape ? R.dimen.dp36 : R.dimen.dp72), landscape ? 0 : ResourceHelper.getDimension(R.dimen.dp8));
        if (GameGlobals.storage.isRelayoutNeeded()) {
            GameGlobals.controller.refreshViews();
        }
        ((RelativeLayout.LayoutParams) autoCompleteButton.getLayoutParams()).bottomMargin = mainLayout.getHeight() / (landscape ? 4 : 5);
        autoCompleteButton.requestLayout();
        // The fan offset is half the card width just set by the game layout, so this must run
        // after GameGlobals.game.layout.
        Pile.cardOffset = Card.CARD_WIDTH / 2;
        for (Pile pile : GameGlobals.stacks) {
            pile.updateLayout();
        }
        // Cards in no pile yet (before the deal) are measured again too, so every card view takes
        // the size just computed, also after a rotation or a change of game.
        for (Card card : GameGlobals.cards) {
            card.view.requestLayout();
        }
        // Piles up to getLastTableauIndex fan downward. All later piles stack with no offset.
        for (Pile pile : GameGlobals.stacks) {
            if (pile.getIndex() <= GameGlobals.game.getLastTableauIndex()) {
                pile.setDirection(Pile.Direction.DOWN);
            } else {
                pile.setDirection(Pile.Direction.NONE);
            }
        }
        // Mirroring runs after every pile is laid out and before the views are attached.
        if (GameGlobals.storage.isLeftHanded()) {
            mirrorBoard();
        }
        GameGlobals.game.attachViews(mainLayout);
        GameGlobals.stepCounter.updateDisplay();
    }

    public boolean isActivityPaused() {
        return paused;
    }

    /**
     * Left-handed mode: the board the game laid out, mirrored left to right.
     */
    public final void mirrorBoard() {
        int width = mainLayout.getWidth();
        for (Pile pile : GameGlobals.stacks) {
            pile.mirror(width);
        }
        View turnBackground = findViewById(ViewIds.v_turn_bg);
        if (turnBackground.getVisibility() == View.VISIBLE) {
            // Mirrors the turn background around the board width: x becomes width - x - w.
            // Example: width 1080, x 40 and w 200 give 840.
            turnBackground.setX(width - turnBackground.getX() - turnBackground.getLayoutParams().width);
        }
    }

    public final boolean isBottomBarShown() {
        // isShown is also false when an ancestor of the bar is hidden.
        return bottomBar.isShown();
    }

    /**
     * A tap in the stock area first refills an empty stock from the deal piles, if recycles
     * remain; at zero recycles it only consumes the tap. It then deals and clears hints. A tap on
     * a face-up card that is not animating may complete a double tap, or else picks the card and
     * starts a drag. Any other card view consumes the touch, while a pile view returns false.
     */
    public final boolean onTouchDown(CardView cardView, MotionEvent event, float x, float y) {
        if (GameGlobals.game.hasStockArea() && GameGlobals.game.isStockHit(x, y)) {
            if (GameGlobals.game.hasStock() && GameGlobals.game.getDeckPile().isEmpty() && hasNonEmptyDealPile()) {
                if (GameGlobals.game.getRecyclesLeft() == 0) {
                    return true;
                }
                GameGlobals.game.recycleStock(this);
            }
            List<Card> removableCards = getRemovableStockCards();
            // Cards that could have been removed from the stock bounce after a successful deal.
            if (GameGlobals.game.dealFromStock()) {
                if (removableCards != null) {
                    for (Card card : removableCards) {
                        GameGlobals.cardAnimator.bounceCard(card, true);
                    }
                }
                GameGlobals.hintManager.clear();
                updateLastCardNum();
            }
            if (!GameGlobals.controller.isAutoCompleting()) {
                GameGlobals.controller.onStockTapped();
            }
            // Queues message 0 on the delayed handler 100 ms after a stock tap.
            GameGlobals.delayedHandler.scheduleMessage(0, 100L);
            return clearSelection();
        }
        if (cardView.isCard() && GameGlobals.cards[cardView.getId()].isFaceUp() && !GameGlobals.cards[cardView.getId()].view.isAnimating()) {
            // A second tap on the same pile shortly after the first one auto-moves the card
            if (selectedMove != null && GameGlobals.storage.isDoubleTapEnabled() && selectedMove.getPile() == GameGlobals.cards[cardView.getId()].getPile() && System.currentTimeMillis() - lastTouchTime < 400L
                    && autoMoveSelected(event.getX(), event.getY())) {
                return true;
            }
            if (GameGlobals.game.canMove(GameGlobals.cards[cardView.getId()])) {
                // lastTouchTime is stamped at each pick, so the double-tap test measures from the
                // previous pick on the same pile.
                selectedMove = new Move(GameGlobals.cards[cardView.getId()], GameGlobals.cards[cardView.getId()].getPile());
                lastTouchTime = System.currentTimeMillis();
                if (GameGlobals.game.canMove(selectedMove.getCard())) {
                    GameGlobals.dragManager.reset();
                    GameGlobals.dragManager.startDrag(selectedMove.getCard(), event.getX(), event.getY());
                    GameGlobals.touchFeedback.onPick(this, selectedMove.getCard());
                }
            }
            return true;
        }
        return !cardView.isStack();
    }

    public final boolean onTouchMove(float x, float y) {
        // Cards follow the finger only once isMoved accepts the distance from the start, so a
        // small jitter does not start a drag.
        if (GameGlobals.dragManager.isMoved(x, y)) {
            GameGlobals.dragManager.moveTo(x, y);
            if (selectedMove != null) {
                GameGlobals.touchFeedback.onDrag(this, selectedMove.getCard());
            }
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A returning picker cancels the pending login reward, so it does not show over the result
        // handling.
        ThreadUtil.remove(loginRewardRunnable);
        // The result of request code 801 goes to the background picker. The two callbacks store
        // two different custom background ids before redrawing. The third callback hides the
        // loading overlay.
        if (requestCode == 801 && resultCode == RESULT_OK && data != null) {
            showLoading();
            if (themeDialog != null && themeDialog.isShowing()) {
                themeDialog.dismiss();
            }
            backgroundPicker.handleResult(data, new Runnable() {
                @Override
                public void run() {
                    GamePrefs.requireInstance().setBackground(99999);
                    updateBackground();
                }
            }, new Runnable() {
                @Override
                public void run() {
                    GamePrefs.requireInstance().setBackground(99998);
                    updateBackground();
                }
            }, new Runnable() {
                @Override
                public void run() {
                    hideLoading();
                }
            }, GamePrefs.requireInstance().getBackground());
        } else if (requestCode == 802 && resultCode == RESULT_OK && data != null) {
            showLoading();
            // The card back image is decoded at 100dp on a worker thread and saved to
            // cardBackPath. Images reload on the UI thread. The finally block queues hideLoading
            // even when decoding fails.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Uri uri = data.getData();
                        ThemeDialog dialog = themeDialog;
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        Bitmap bitmap = BitmapUtil.decodeUri(uri, DimensionUtil.dpToPx(100));
                        if (bitmap != null) {
                            BitmapUtil.save(bitmap, AppConfig.cardBackPath);
                            GameGlobals.storage.setCardBack(99991);
                            new Bundle().putInt("value", GameGlobals.storage.getCardBack());
                            ThreadUtil.post(new Runnable() {
                                @Override
                                public void run() {
                                    Card.reloadImages();
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        ThreadUtil.post(new Runnable() {
                            @Override
                            public void run() {
                                hideLoading();
                            }
                        });
                    }
                }
            }).start();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while a drag animation runs.
        if (GameGlobals.dragManager.animating) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        configuration = newConfig;
        boolean land;
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            land = true;
        } else {
            land = false;
        }
        // Works only on an actual orientation flip. The toolbar is swapped at once, but the board
        // waits for the next global layout so mainLayout has its new size. The listener removes
        // itself, so it runs once.
        if (landscape != land) {
            landscape = land;
            refitToolbar();
            mainLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    mainLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    layoutGame();
                    for (Pile pile : GameGlobals.stacks) {
                        pile.refresh();
                    }
                    updateRecycleViews();
                }
            });
        }
    }

    /**
     * Shows the toolbar that fits the new orientation's top inset (layout-land: one 36dp row;
     * layout: two rows under 72dp). The activity handles its rotations itself, so nothing is
     * inflated again by the system: the toolbar is inflated anew here, and the views already bound
     * (texts, listeners, fields) take the places of their namesakes in it.
     */
    public void refitToolbar() {
        View old = findViewById(R.id.v_toolbar);
        ViewGroup root = (ViewGroup) old.getParent();
        ViewGroup toolbar = (ViewGroup) getLayoutInflater().inflate(R.layout.solitaire_game_toolbar, root, false);
        toolbar.setId(R.id.v_toolbar);
        moveBoundViews(toolbar, old);
        int index = root.indexOfChild(old);
        root.removeView(old);
        root.addView(toolbar, index);
    }

    /**
     * Walks the new toolbar depth first. Each child whose id exists in the old tree is replaced at
     * the same index by the old view, which keeps the new layout params. Children without a match
     * are searched recursively. The old view is removed from its parent first, because a view can
     * have only one parent.
     */
    private static void moveBoundViews(ViewGroup into, View from) {
        for (int i = 0; i < into.getChildCount(); i++) {
            View place = into.getChildAt(i);
            View bound = place.getId() == View.NO_ID ? null : from.findViewById(place.getId());
            if (bound != null) {
                ((ViewGroup) bound.getParent()).removeView(bound);
                into.removeViewAt(i);
                into.addView(bound, i, place.getLayoutParams());
            } else if (place instanceof ViewGroup) {
                moveBoundViews((ViewGroup) place, from);
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // A KEY_GAME extra, as sent on a variant switch, picks the game. Otherwise the package
        // name decides, and multi-game builds then override that with the last game played.
        if (getIntent().getStringExtra("KEY_GAME") != null) {
            gameKey = getIntent().getStringExtra("KEY_GAME");
            setTheme(R.style.solitaire_solitaire_AppThemeMain);
        } else {
            if (getPackageName().equals("com.galnono.android.game.freecell.free")) {
                gameKey = "freecell";
            } else if (getPackageName().equals("com.galnono.android.game.pyramid")) {
                gameKey = "pyramid";
            } else if (getPackageName().equals("com.galnono.android.game.tripeaks")) {
                gameKey = "tripeaks";
            } else if (getPackageName().equals("com.galnono.android.game.solitaire")) {
                gameKey = "solitaire";
            } else if (getPackageName().equals("com.galnono.android.game.spider")) {
                gameKey = "spider";
            }
            if (AppConfig.multiGameBuild) {
                String lastGame = GameGlobals.storage.getLastGame();
                if (!TextUtils.isEmpty(lastGame)) {
                    gameKey = lastGame;
                }
            }
        }
        appNames.put("solitaire", R.string.solitaire_app_name_solitaire);
        appNames.put("spider", R.string.solitaire_app_name_spider);
        appNames.put("freecell", R.string.solitaire_app_name_freecell);
        appNames.put("pyramid", R.string.solitaire_app_name_pyramid);
        appNames.put("tripeaks", R.string.solitaire_app_name_tripeaks);
        String dirPrefix;
        // Custom files live under a per-game folder in single-game builds and under a shared
        // "solitaire_" folder in multi-game builds. Example: "spider" gives filesDir +
        // "/spider_/bg.png".
        if (!AppConfig.multiGameBuild) {
            dirPrefix = gameKey + "_";
        } else {
            dirPrefix = "solitaire_";
        }
        AppConfig.bgPath = GameApplication.application.getFilesDir().getPath() + "/" + dirPrefix + "/bg.png";
        AppConfig.videoPath = GameApplication.application.getFilesDir().getPath() + "/" + dirPrefix + "/video";
        AppConfig.cardBackPath = GameApplication.application.getFilesDir().getPath() + "/" + dirPrefix + "/card_back.png";
        // The SDK and AdManager are set up and the listener registered before anything calls
        // AdManager.getInstance().
        SdkInitializer.init(GameApplication.application);
        AdManager.init(gameKey);
        AdManager.getInstance().attach(this);
        AdManager.getInstance().addListener(adListener);
        GamePrefs.getInstance(gameKey);
        // Klondike keeps separate storage for draw 1 and draw 3: "solitaire_1" or "solitaire_3".
        if ("solitaire".equals(gameKey)) {
            GameGlobals.storage.init(this, gameKey + ("1".equals(GameGlobals.storage.getDrawMode()) ? "_1" : "_3"));
        } else {
            GameGlobals.storage.init(this, gameKey);
        }
        // The install time is written only once, while it is still zero or negative.
        if (GameGlobals.storage.getInstallTime() <= 0L) {
            GameGlobals.storage.setInstallTime(System.currentTimeMillis());
        }
        int orientation = GameGlobals.storage.getOrientation();
        // Orientation is set before super.onCreate.
        if (orientation == 1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (orientation == 2) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        super.onCreate(bundle);
        handler = new Handler();
        setContentView(R.layout.solitaire_activity_game_manager);
        rootView = findViewById(ViewIds.v_root);
        cardHighlight = findViewById(ViewIds.card_highlight);
        mainLayout = (RelativeLayout) findViewById(ViewIds.mainRelativeLayoutGame);
        mainLayoutParams = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
        gameIcon = (ImageView) findViewById(ViewIds.iv_game_icon);
        timeText = (TextView) findViewById(ViewIds.mainTextViewTime);
        scoreText = (TextView) findViewById(ViewIds.mainTextViewScore);
        stepText = (TextView) findViewById(ViewIds.mainTextViewStep);
        recycleCountText = (TextView) findViewById(ViewIds.textViewRecycles);
        lastCardText = (TextView) findViewById(ViewIds.textViewLastCard);
        animationContainer = (FrameLayout) findViewById(ViewIds.animation_container);
        fireworksContainer = (FrameLayout) findViewById(ViewIds.animation_fireworks_container);
        GameGlobals.animationContainer = animationContainer;
        GameGlobals.overlayContainer = fireworksContainer;
        autoCompleteButton = (TextView) findViewById(ViewIds.buttonMainAutoComplete);
        GameBackground.setCustomPaths(AppConfig.bgPath, AppConfig.videoPath, 1);
        (background = (GameBackground) findViewById(ViewIds.mainLayoutBackground))
                .setVideoView((BGVideoView) findViewById(ViewIds.video_view));
        backgroundPicker = new MediaPicker(background, AppConfig.bgPath, AppConfig.videoPath);
        ((TextView) findViewById(ViewIds.tv_game_name)).setText(appNames.get(gameKey).intValue());
        GameGlobals.background = background;
        animationContainer = (FrameLayout) findViewById(ViewIds.animation_container);
        magicWandCountText = (TextView) (magicWandView = findViewById(ViewIds.v_magic_wand)).findViewById(ViewIds.tv_magic_wand_count);
        updateMagicWandCount();
        undoView = findViewById(ViewIds.v_undo);
        // The helpers are created before the game object and before the piles and cards, whose
        // setup may use them.
        GameGlobals.hintManager = new HintManager(this);
        GameGlobals.stepCounter = new ScoreTracker(this);
        GameGlobals.controller = new SolitaireController(this);
        GameGlobals.cardAnimator = new CardAnimator(this);
        GameGlobals.autoCompleter = new AutoCompleter(this);
        GameGlobals.scheduler = new GameTimer(this);
        GameGlobals.sound = new SoundPlayer(this);
        spiderMode = false;
        solitaireMode = false;
        tripeaksMode = false;
        pyramidMode = false;
        freecellMode = false;
        if ("freecell".equals(gameKey)) {
            GameGlobals.game = new FreeCellGame();
            freecellMode = true;
        } else if ("pyramid".equals(gameKey)) {
            GameGlobals.game = new PyramidGame();
            if (!GamePrefs.requireInstance().hasKey("KEY_AUTO_HINT")) {
                GamePrefs.requireInstance().putBoolean("KEY_AUTO_HINT", true);
            }
            pyramidMode = true;
        } else if ("tripeaks".equals(gameKey)) {
            GameGlobals.game = new TriPeaksGame();
            if (!GamePrefs.requireInstance().hasKey("KEY_AUTO_HINT")) {
                GamePrefs.requireInstance().putBoolean("KEY_AUTO_HINT", true);
            }
            tripeaksMode = true;
        } else if ("solitaire".equals(gameKey)) {
            GameGlobals.game = new TriPeaksVariant(GameGlobals.storage.getKlondikeRule());
            solitaireMode = true;
        } else {
            if (!"spider".equals(gameKey)) {
                finish();
                return;
            }
            GameGlobals.game = new SpiderGame();
            spiderMode = true;
        }
        gameIcon.setImageResource(GameGlobals.game.getIconRes());
        if (GameGlobals.game.hasMagicWand()) {
            magicWandView.setVisibility(View.VISIBLE);
            // Some layouts have no left magic wand view, hence the null checks.
            if (findViewById(ViewIds.v_magic_wand_left) != null) {
                findViewById(ViewIds.v_magic_wand_left).setVisibility(View.VISIBLE);
            }
        } else {
            magicWandView.setVisibility(View.GONE);
            if (findViewById(ViewIds.v_magic_wand_left) != null) {
                findViewById(ViewIds.v_magic_wand_left).setVisibility(View.GONE);
            }
        }
        // The empty-pile bitmap is loaded before the pile views use it.
        Pile.loadEmptyBitmap();
        GameGlobals.undoManager = new UndoManager(this);
        // Piles are added to mainLayout before the cards, so every card view is drawn above the
        // piles.
        for (int i = 0; i < GameGlobals.stacks.length; i++) {
            GameGlobals.stacks[i] = new Pile(i);
            GameGlobals.stacks[i].view = new CardView(this, this, CardView.Type.STACK, i);
            GameGlobals.stacks[i].view.setImageBitmap(Pile.emptyBitmap);
            mainLayout.addView(GameGlobals.stacks[i].view);
        }
        for (int i = 0; i < GameGlobals.cards.length; i++) {
            GameGlobals.cards[i] = new Card(i);
            GameGlobals.cards[i].createView(this, this, CardView.Type.CARD, i);
            mainLayout.addView(GameGlobals.cards[i].view);
        }
        // Overlay drawing selection and hint highlights around cards and piles
        View highlightView = GameGlobals.highlightView = new View(this) {
            public NinePatch selectPatch;
            public NinePatch hintPatch;

            public final void drawSelectHighlight(Canvas canvas, View view) {
                // The nine-patch is decoded once on first use and reused afterwards.
                if (this.selectPatch == null) {
                    Bitmap bitmap = BitmapFactory.decodeResource(AppContextHolder.appContext.getResources(), R.drawable.solitaire_card_highlight2);
                    this.selectPatch = new NinePatch(bitmap, bitmap.getNinePatchChunk(), null);
                }
                // The highlight extends 0.175 card widths beyond the card on every side. Example:
                // a width of 100, a height of 140 and a view at (50,60) give (32,42)-(167,217).
                // The overlay sits in rootView, so the rectangle is shifted by mainLayout's left
                // margin.
                Rect rect = new Rect((int) (view.getX() - Card.CARD_WIDTH * 0.175F), (int) (view.getY() - Card.CARD_WIDTH * 0.175F),
                        (int) (view.getX() + Card.CARD_WIDTH * 1.175F), (int) (view.getY() + Card.CARD_HEIGHT + Card.CARD_WIDTH * 0.175F));
                rect.offset(mainLayoutParams.leftMargin, 0);
                this.selectPatch.draw(canvas, rect);
            }

            public final void drawHintHighlight(Canvas canvas, View view) {
                if (this.hintPatch == null) {
                    Bitmap bitmap = BitmapFactory.decodeResource(AppContextHolder.appContext.getResources(), R.drawable.solitaire_card_highlight);
                    this.hintPatch = new NinePatch(bitmap, bitmap.getNinePatchChunk(), null);
                }
                Rect rect = new Rect((int) (view.getX() - Card.CARD_WIDTH * 0.175F), (int) (view.getY() - Card.CARD_WIDTH * 0.175F),
                        (int) (view.getX() + Card.CARD_WIDTH * 1.175F), (int) (view.getY() + Card.CARD_HEIGHT + Card.CARD_WIDTH * 0.175F));
                rect.offset(mainLayoutParams.leftMargin, 0);
                this.hintPatch.draw(canvas, rect);
            }

            @Override
            public void onDraw(Canvas canvas) {
                for (Card card : GameGlobals.cards) {
                    if (card.view.isSelectHighlighted()) {
                        drawSelectHighlight(canvas, card.view);
                    }
                }
                for (Pile pile : GameGlobals.stacks) {
                    if (pile.view.isSelectHighlighted()) {
                        drawSelectHighlight(canvas, pile.view);
                    }
                    // Hint frames are drawn only on non-empty piles and only while the game has
                    // not ended.
                    if (pile.view.isHintHighlighted() && !pile.isEmpty() && !GameGlobals.controller.changed) {
                        drawHintHighlight(canvas, pile.view);
                    }
                }
            }
        };
        ((ViewGroup) rootView).addView(highlightView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        findViewById(ViewIds.v_diamond).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GameGlobals.controller.isBusy()) {
                    return;
                }
                // The first-ever login reward comes before the diamond dialog. The dialog is held
                // back until the reward closes.
                if (checkLoginReward()) {
                    pendingShowDiamondDialog = true;
                    return;
                }
                showDiamondDialog();
                updateDiamondCount();
            }
        });
        findViewById(ViewIds.v_heart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHeartDialog();
            }
        });
        heartCountText = (TextView) findViewById(ViewIds.tv_heart_num);
        (heartTimeText = (TextView) findViewById(ViewIds.tv_heart_time)).setText(DeviceUtil.formatTime(HeartManager.getInstance().getRecoverTimeLeft(true) / 1000L));
        updateHeartUi();
        diamondCountText = (TextView) findViewById(ViewIds.tv_diamond_num);
        updateDiamondCount();
        GameGlobals.stepCounter.updateDisplay();
        // Same streak count as in loginRewardRunnable, but with no check for a missed day.
        String rewardDays = GameGlobals.storage.getSavedRewardDays();
        String[] rewardDayArray = rewardDays.split("-");
        int days;
        if (TextUtils.isEmpty(rewardDays)) {
            days = 1;
        } else {
            days = rewardDayArray.length + 1;
        }
        loginDays = days;
        loginCycleComplete = days > 7;
        initSolver();
        RemoteConfig.getInstance().fetch();
        try {
            // A zero or negative remote value falls back to 10. If the lookup throws, heartLimit
            // keeps its current value.
            if ((heartLimit = RemoteConfig.getInstance().getLong("heart_num_limit")) <= 0L) {
                heartLimit = 10L;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        hintView = findViewById(ViewIds.v_hint);
        autoCompleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GameGlobals.controller.isBusy()) {
                    return;
                }
                GameGlobals.autoCompleter.start();
            }
        });
        View settingButton = findViewById(ViewIds.iv_setting);
        settingButton.setContentDescription(ResourceHelper.getString(R.string.lib_menu_settings));
        updateMoreGamesBadge();
        settingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GameGlobals.controller.isBusy()) {
                    return;
                }
                SettingsMenu settingsDialog = new SettingsMenu(GameActivity.this);
                settingsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        try {
                            isSettingsDialogShowing = false;
                            // After a settings change, a loaded provider 1 settings ad may be
                            // shown. If auto hint was turned off, the current hints are cleared.
                            // Every dismiss logs the sound and undo settings.
                            if (settingsDialog.isSettingChanged()) {
                                if (AdManager.getInstance().isLoaded(1, AdManager.SETTINGS)) {
                                    AdManager.getInstance().showAny(new int[]{1, 0}, AdManager.SETTINGS);
                                }
                                if (!GamePrefs.requireInstance().getBoolean("KEY_AUTO_HINT", false)) {
                                    GameGlobals.hintManager.clear();
                                }
                            }
                            Bundle eventBundle = new Bundle();
                            eventBundle.putInt("sound_value", GameGlobals.storage.isSoundEnabled() ? 1 : 0);
                            eventBundle.putInt("undo_value", GamePrefs.requireInstance().getBoolean("KEY_ENABLE_UNDO", true) ? 1 : 0);
                            ActivityTitleSource.getInstance().logEvent("setting", eventBundle);
                            updateMoreGamesBadge();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                settingsDialog.show();
                isSettingsDialogShowing = true;
            }
        });
        findViewById(ViewIds.iv_theme).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GameGlobals.controller.isBusy()) {
                    return;
                }
                // A single theme dialog is reused until it is dismissed, which clears the field.
                if (themeDialog == null) {
                    themeDialog = new ThemeDialog(GameActivity.this);
                    themeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            try {
                                isThemeDialogShowing = false;
                                if (themeDialog.isChanged() && AdManager.getInstance().isLoaded(1, AdManager.SETTINGS)) {
                                    AdManager.getInstance().showAny(new int[]{1, 0}, AdManager.SETTINGS);
                                }
                                Bundle eventBundle = new Bundle();
                                eventBundle.putString("theme", GamePrefs.requireInstance().getTheme());
                                ActivityTitleSource.getInstance().logEvent("theme", eventBundle);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            themeDialog = null;
                        }
                    });
                }
                themeDialog.show();
                isThemeDialogShowing = true;
                // On the first run the login reward opens over the theme dialog. Otherwise the
                // settings ad is loaded ahead for use after the theme dialog closes.
                if (checkLoginReward()) {
                    return;
                }
                if (!AdManager.getInstance().isLoaded(1, AdManager.SETTINGS)) {
                    AdManager.getInstance().load(1, AdManager.SETTINGS);
                }
            }
        });
        (newGameButton = (TouchScaleImageView) findViewById(ViewIds.iv_new)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newGameButton.stopPulse();
                if (GameGlobals.controller.isBusy()) {
                    return;
                }
                // A running game with 5 or more moves asks for confirmation. Confirming ends the
                // game as a loss through finishGame(false). Shorter or finished games go straight
                // to the mode dialog.
                if (!GameGlobals.controller.changed && GameGlobals.stepCounter.getMoves() >= 5L) {
                    ConfirmDialog dialog = new ConfirmDialog(GameActivity.this, null, ResourceHelper.getString(R.string.lib_end_game));
                    dialog.setMessageGravity(Gravity.CENTER_HORIZONTAL);
                    dialog.setPositiveButton(ResourceHelper.getString(R.string.lib_button_confirm), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            GameGlobals.controller.changed = true;
                            setUndoEnabled(false);
                            setHintEnabled(false);
                            finishGame(false);
                        }
                    });
                    dialog.setNegativeButton(ResourceHelper.getString(R.string.lib_button_cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            isEndGameDialogShowing = false;
                        }
                    });
                    dialog.show();
                    isEndGameDialogShowing = true;
                } else {
                    onMenuNewGameClick(false);
                }
            }
        });
        undoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onUserAction();
                if (GameGlobals.controller.isBusy()) {
                    return;
                }
                if (!GameGlobals.controller.isAutoCompleting()) {
                    // An interstitial, if one is available, takes over the tap. undo then runs
                    // from onClosed, not here.
                    boolean shown = AdManager.getInstance().showAny(new int[]{1, 0}, AdManager.UNDO);
                    Bundle eventBundle = new Bundle();
                    eventBundle.putString("ad_shown", shown ? "1" : "0");
                    ActivityTitleSource.getInstance().logEvent("click_undo", eventBundle);
                    if (shown) {
                        return;
                    }
                    undo();
                }
            }
        });
        hintView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onUserAction();
                if (GameGlobals.controller.isBusy()) {
                    return;
                }
                if (!GameGlobals.controller.isAutoCompleting()) {
                    // Same ad-first flow as undo, with showHint run from onClosed.
                    boolean shown = AdManager.getInstance().showAny(new int[]{1, 0}, AdManager.HINT);
                    Bundle eventBundle = new Bundle();
                    eventBundle.putString("ad_shown", shown ? "1" : "0");
                    ActivityTitleSource.getInstance().logEvent("click_hint", eventBundle);
                    if (shown) {
                        return;
                    }
                    showHint();
                }
            }
        });
        magicWandView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onUserAction();
                if (GameGlobals.controller.isBusy()) {
                    return;
                }
                if (!GameGlobals.controller.isAutoCompleting()) {
                    ActivityTitleSource.getInstance().logEvent("click_magic_wand", null);
                    // Pressing the wand button uses up a wand, or opens the shortage dialog.
                    useMagicWand(true);
                }
            }
        });
        if ("solitaire".equals(gameKey)) {
            // In Klondike only, a long press on hint shows all hints at once.
            hintView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (GameGlobals.controller.isBusy()) {
                        return true;
                    }
                    if (!GameGlobals.controller.isAutoCompleting()) {
                        GameGlobals.hintManager.showAllHints();
                    }
                    return true;
                }
            });
        }
        animationContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                CardAnimator cardAnimator = GameGlobals.cardAnimator;
                // After cardAnimator flags a touch, the next touch on the animation layer is
                // swallowed and the flag is reset.
                if (cardAnimator != null && cardAnimator.touchConsumed) {
                    cardAnimator.touchConsumed = false;
                    return true;
                }
                return false;
            }
        });
        startupDelay = 0L;
        // GameActivity2 instances skip the splash and the startup delay. Otherwise the root stays
        // invisible for startupDelay and then fades in over 300 ms.
        if (!(this instanceof GameActivity2)) {
            startupDelay = RemoteConfig.getInstance().getLong(gameKey + "_startup_time");
            if (AdManager.getInstance().isLoaded(4, AdManager.SPLASH)) {
                AdManager.getInstance().show(4, AdManager.SPLASH);
                startupDelay = 1000L;
            }
            if (startupDelay > 0L) {
                rootView.setVisibility(View.INVISIBLE);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rootView.setVisibility(View.VISIBLE);
                        Animation animation = new AlphaAnimation(0.0F, 1.0F);
                        animation.setDuration(300L);
                        rootView.startAnimation(animation);
                    }
                }, startupDelay);
            }
        }
        boolean isNewGame = getIntent().getBooleanExtra("KEY_NEW_GAME", false);
        boolean isWinnable = getIntent().getBooleanExtra("KEY_WINNABLE_GAME", false);
        // The new-game extras are cleared at once, so a later recreation does not start another
        // deal. The won-dialog extra stays until showGameEndRunnable runs.
        if (isNewGame) {
            getIntent().removeExtra("KEY_NEW_GAME");
            getIntent().removeExtra("KEY_WINNABLE_GAME");
        }
        boolean showWon = getIntent().getBooleanExtra("KEY_SHOW_WON_DIALOG", false);
        long delay = startupDelay;
        // layoutGame needs the measured board, so the start waits for the first global layout. A
        // surviving won flag shows the end dialog instead of starting play.
        mainLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mainLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                layoutGame();
                if (showWon) {
                    ThreadUtil.postDelayed(showGameEndRunnable, 10L);
                    return;
                }
                Handler startHandler = new MoveDoneHandler(GameActivity.this);
                Message message = new Message();
                message.what = 0;
                message.arg1 = isNewGame ? 1 : 0;
                message.arg2 = isWinnable ? 1 : 0;
                // The start message goes out 200 ms after the startup delay, once the root is
                // visible again.
                startHandler.sendMessageDelayed(message, delay + 200L);
            }
        });
        bottomBar = rootView.findViewById(ViewIds.v_bottom_btn_container);
        adContainer = (FrameLayout) rootView.findViewById(ViewIds.v_ad);
        // A one-time size check: the first layout with a nonzero width lays out the board again if
        // the size changed, and then removes the listener. A zero-width pass keeps the listener
        // for the next one.
        int[] lastSize = new int[2];
        rootView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int width = rootView.getWidth();
                int height = rootView.getHeight();
                if (width == 0) {
                    return;
                }
                if (lastSize[0] != width || lastSize[1] != height) {
                    lastSize[0] = width;
                    lastSize[1] = height;
                    layoutGame();
                    for (Pile pile : GameGlobals.stacks) {
                        pile.refresh();
                    }
                }
                rootView.removeOnLayoutChangeListener(this);
            }
        });
        background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the background toggles the bottom bar.
                if (isBottomBarShown()) {
                    hideBottomBar();
                } else {
                    showBottomBar();
                }
            }
        });
        updateTimeVisibility();
        GameGlobals.storage.setLastGame(gameKey);
        boxProgressText = (TextView) findViewById(ViewIds.tv_box_progress);
        updateCardCollectProgress();
        View.OnClickListener boxClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBoxDialog();
            }
        };
        View boxView = findViewById(ViewIds.v_box);
        if (boxView != null) {
            boxView.setOnClickListener(boxClickListener);
        }
        if (!bannerShown) {
            // Until a banner is placed, one is loaded from whichever of providers 2 and 3
            // AdManager picks.
            int provider = AdManager.getInstance().pickProvider(new int[]{2, 3}, AdManager.BANNER);
            AdManager.getInstance().load(provider, AdManager.BANNER);
        }
        if (!GamePrefs.requireInstance().getBoolean("KEY_GUIDE_FINISHED", false)) {
            // When the first-run guide is dismissed, it is marked finished. Once per install, the
            // diamond balance is then set to 10, and a flight animation runs toward the diamond
            // counter.
            SettingsMenu.showGuide(this, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    GamePrefs.requireInstance().putBoolean("KEY_GUIDE_FINISHED", true);
                    isGuideDialogShowing = false;
                    guideShowing = false;
                    if (!GameGlobals.storage.getBoolean("KEY_REWARD_DIAMOND_AND_HEART", false)) {
                        GameGlobals.storage.putBoolean("KEY_REWARD_DIAMOND_AND_HEART", true);
                        View heartView = findViewById(ViewIds.iv_heart);
                        View diamondView = findViewById(ViewIds.iv_diamond);
                        Rect toRect = new Rect();
                        diamondView.getGlobalVisibleRect(toRect);
                        // The animation layer catches taps for 1800 ms while the flight runs.
                        animationContainer.setClickable(true);
                        FlyEffect.fly(animationContainer,
                                new Rect(animationContainer.getWidth() / 2,
                                animationContainer.getHeight() / 2 - heartView.getHeight(),
                                animationContainer.getWidth() / 2 + diamondView.getWidth(),
                                animationContainer.getHeight() / 2), toRect, 10L, R.drawable.lib_toolbar_diamond);
                        // Sets the balance rather than adding to it.
                        GameGlobals.storage.setDiamonds(10L);
                        updateDiamondCount();
                        updateHeartUi();
                        ThreadUtil.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                animationContainer.setClickable(false);
                            }
                        }, 1800L);
                    }
                }
            });
            isGuideDialogShowing = true;
            guideShowing = true;
        }
        // While the "play" ad shows, dialogs count as open. When it closes, the login reward is
        // scheduled again 300 ms later.
        AdRouter.getInstance().register(this, "play", new Runnable() {
            @Override
            public void run() {
                isPlayAdShowing = true;
            }
        }, new Runnable() {
            @Override
            public void run() {
                isPlayAdShowing = false;
                ThreadUtil.remove(loginRewardRunnable);
                ThreadUtil.postDelayed(loginRewardRunnable, 300L);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        AdManager.getInstance().onPause();
        // The timer is paused and the game saved only when stopTimerOnPause is set.
        if (stopTimerOnPause) {
            GameGlobals.scheduler.pause();
            GameGlobals.controller.saveGame();
        }
        background.onPause();
        paused = true;
        // A finishing activity drops its queued new-game and end-dialog tasks and its ad listener,
        // so none of them run against this closed screen.
        if (isFinishing()) {
            ThreadUtil.remove(newGameRunnable);
            ThreadUtil.remove(showGameEndRunnable);
            AdManager.getInstance().removeListener(adListener);
        }
        ThreadUtil.remove(loginRewardRunnable);
        // The heart recovery time is saved on every pause.
        HeartManager.getInstance().saveRecoverTime();
    }

    @Override
    public void onResume() {
        super.onResume();
        AdManager.getInstance().onResume();
        // The recovery time is recalculated and the heart counter refreshed before the timer
        // resumes.
        HeartManager.getInstance().getRecoverTimeLeft(true);
        updateHeartUi();
        GameGlobals.scheduler.resume();
        updateBackground();
        background.onResume();
        // The login reward waits for the startup delay plus one second, and is skipped while the
        // play ad or the guide is showing.
        if (!isPlayAdShowing && !guideShowing && loginRewardEnabled) {
            ThreadUtil.remove(loginRewardRunnable);
            ThreadUtil.postDelayed(loginRewardRunnable, startupDelay + 1000L);
        }
        paused = false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        CardView cardView = (CardView) v;
        // Touches are consumed and ignored while the controller is busy.
        if (GameGlobals.controller.isBusy()) {
            return true;
        }
        // Ignore secondary pointers and cancel a running drag
        if (event.getPointerId(0) != 0) {
            if (GameGlobals.dragManager.isDragging()) {
                GameGlobals.dragManager.cancel();
                clearSelection();
            }
            return true;
        }
        // Once the game has changed state, touches on the board are consumed without effect.
        if (GameGlobals.controller.changed) {
            return true;
        }
        // Converts from view-local coordinates to mainLayout coordinates by adding the view's
        // position.
        float x = event.getX() + cardView.getX();
        float y = event.getY() + cardView.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return onTouchDown(cardView, event, x, y);
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE && GameGlobals.dragManager.isDragging()) {
            return onTouchMove(x, y);
        }
        // A release while dragging goes to onTouchUp. Any exception there is printed and the touch
        // is still consumed.
        if (event.getAction() == MotionEvent.ACTION_UP && GameGlobals.dragManager.isDragging()) {
            try {
                return onTouchUp(x, y);
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
        }
        return true;
    }

    /**
     * A real drag drops onto findDropPile's choice (none when the game disables dragging), or is
     * cancelled with a hint after 400 ms. A tap tries autoMoveSelected when tap-to-move is on.
     * Otherwise it tries the game's selected pile if the card can move there. Every other case
     * cancels the drag. The card index is -1 when nothing is being dragged.
     */
    public final boolean onTouchUp(float x, float y) {
        int cardIndex;
        if (GameGlobals.dragManager.getCount() > 0) {
            cardIndex = GameGlobals.dragManager.getFirstCard().getIndex();
        } else {
            cardIndex = -1;
        }
        if (GameGlobals.dragManager.isMoved(x, y)) {
            GameGlobals.touchFeedback.onRelease(this);
            Pile pile;
            if (!GameGlobals.game.isDragDisabled()) {
                pile = findDropPile(GameGlobals.dragManager.getFirstCard());
            } else {
                pile = null;
            }
            if (pile != null) {
                GameGlobals.dragManager.dropTo(pile);
                if (GameGlobals.game.checkAutoComplete(cardIndex)) {
                    GameGlobals.autoCompleter.check(true);
                }
                GameGlobals.hintManager.clear();
            } else {
                GameGlobals.dragManager.cancel();
                GameGlobals.hintManager.scheduleHint(400L);
            }
            return clearSelection();
        }
        // When the auto move fails, a hint is scheduled for 400 ms later, and the drag is then
        // cancelled below.
        if (GameGlobals.storage.isTapToMoveEnabled()) {
            if (autoMoveSelected(x, y)) {
                GameGlobals.hintManager.clear();
                return true;
            }
            GameGlobals.hintManager.scheduleHint(400L);
        } else if (GameGlobals.game.hasSelectedPile() && selectedMove.getCard().canMoveTo(GameGlobals.game.getSelectedPile())) {
            GameGlobals.dragManager.dropTo(GameGlobals.game.getSelectedPile());
            if (GameGlobals.game.checkAutoComplete(cardIndex)) {
                GameGlobals.autoCompleter.check(true);
            }
            return clearSelection();
        }
        GameGlobals.dragManager.cancel();
        return clearSelection();
    }

    public void updateBackground() {
        if (background != null) {
            background.setBackground(GamePrefs.requireInstance().getBackground());
        }
    }

    public void reloadCardImages(boolean force) {
        Card.reloadAll();
    }

    public void updateTimeVisibility() {
        // With the time shown, the score is centred.
        if (GameGlobals.storage.isTimeShown()) {
            timeText.setVisibility(View.VISIBLE);
            // The score is right-aligned when the timer is hidden.
            scoreText.setGravity(Gravity.CENTER);
        } else {
            timeText.setVisibility(View.GONE);
            scoreText.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        }
    }

    public void initSolver() {
        if ("solitaire".equals(gameKey)) {
            // Solver mode is 0 when the solver is off, otherwise the draw count, 1 or 3. The first
            // argument is always the draw count.
            int mode = GameGlobals.storage.isSolverEnabled() ? GameGlobals.storage.getDrawMode().equals("1") ? 1 : 3 : 0;
            NativeSolver.reset(!"1".equals(GameGlobals.storage.getDrawMode()) ? 3 : 1, mode);
        }
    }

    /**
     * Returns true, so touch handlers can return its result directly.
     */
    public final boolean clearSelection() {
        selectedMove = null;
        GameGlobals.touchFeedback.onRelease(this);
        GameGlobals.hintManager.refresh();
        return true;
    }

    public final void setupDiamondAdButton(DiamondDialog dialog) {
        // The button offers 2 diamonds. The diamonds themselves are added in onClosed after a
        // rewarded ad. A failed show only shows a try-later toast.
        dialog.setAdReward(2L, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AdManager.getInstance().showIn(null, 0, AdManager.DIAMOND_REWARD)) {
                    ToastUtil.show(R.string.lib_try_later, Toast.LENGTH_LONG);
                } else {
                    showAdLoading(0.25F, 300, true, 3000L);
                }
            }
        });
    }

    /**
     * Hint and magic wand are turned on and off together, at half opacity when off.
     */
    public void setHintEnabled(boolean enable) {
        hintView.setEnabled(enable);
        hintView.setAlpha(enable ? 1.0F : 0.5F);
        magicWandView.setEnabled(enable);
        magicWandView.setAlpha(!enable ? 0.5F : 1.0F);
    }

    public void setUndoEnabled(boolean enable) {
        undoView.setEnabled(enable);
        undoView.setAlpha(enable ? 1.0F : 0.5F);
    }

    /**
     * The mission dialog can open the achievement list on top of itself. Each dialog clears its
     * own showing flag on dismiss.
     */
    public void showBoxDialog() {
        MissionDialog dialog = new MissionDialog(this);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                isBoxDialogShowing = false;
            }
        });
        dialog.setDetailClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AchievementListDialog achievementDialog = new AchievementListDialog(GameActivity.this, false, false);
                achievementDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        isAchievementDialogShowing = false;
                    }
                });
                achievementDialog.show();
                isAchievementDialogShowing = true;
            }
        });
        dialog.show();
        isBoxDialogShowing = true;
    }

    // Called on user interaction with the toolbar; nothing to do in this screen
    public final void onUserAction() {}
}
