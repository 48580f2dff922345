/*
 * Shows the end-of-game dialog for a win or a loss and keeps per-level, per-difficulty statistics
 * in GamePrefs. The constructor fills the time, score, reward and achievement rows and wires the
 * toolbar buttons to listeners that are given later through the setters. It records a win right
 * away. dismiss() then records any result still unstored when hideContinue is set and, when
 * online, grants the win coins. A newly unlocked card flips, then flies into its slot in the
 * achievements row, and statsRecorded, rewardClaimed and skipRewards together decide whether
 * recordResult writes anything.
 */
package app.settings;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galnono.android.game.library.ui.fooclasses.TouchScaleImageView;
import com.galnono.android.game.library.ui.view.StarAnimView;
import com.galnono.android.game.solitaire.GameActivity;
import com.galnono.android.game.solitaire.ui.view.BoxTileView;

import model.Card;
import app.game.AppConfig;
import app.game.CardCollection;
import app.game.CoinsHelper;
import app.game.FlipAnimation;
import common.AdManager;
import app.game.GameGlobals;
import app.game.ViewIds;
import app.ui.BaseDialog;
import app.ui.HeartManager;
import app.util.DeviceUtils;
import app.util.ResourceHelper;
import app.util.ShareUtil;
import app.util.ToastUtil;
import android.view.LayoutInflater;
import game.solitaire.data.DeviceUtil;
import game.solitaire.data.GamePrefs;
import com.galnono.android.game.solitaire.R;

public class GameEndDialog extends BaseDialog {

    /**
     * Static, so every instance shares it. The high-score check in the constructor and
     * recordResult both read it, so it must hold the current level before the dialog is built.
     */
    public static int levelIndex;
    public Activity activity;
    public boolean isWin;
    public TextView titleView;
    public TextView continueButton;
    public TextView positiveButton;
    public View.OnClickListener positiveListener;
    /**
     * Set once in the constructor by comparing against the stored best before recordResult can
     * raise it.
     */
    public boolean isNewHighscore = false;
    public boolean hideContinue;
    public int difficulty;
    public View.OnClickListener continueListener;
    public View.OnClickListener changeGameListener;
    public long score;
    /**
     * Picks 2 coins instead of 1 for a win; updateRewardView also sets it.
     */
    public boolean doubleReward = false;
    /**
     * Set when the diamond option is tapped after a loss; it stops dismiss from recording that
     * loss.
     */
    public boolean rewardClaimed = false;
    public long elapsedTime;
    /**
     * Copied from rewardAdDisabled; while set, recordResult ignores wins.
     */
    public boolean skipRewards = false;
    /**
     * Becomes true once recordResult has written to GamePrefs, so dismiss does not count the same
     * game twice.
     */
    public boolean statsRecorded = false;
    /**
     * Overlay tile used only by the unlock animation; it stays null unless a card was unlocked
     * while online.
     */
    public BoxTileView animTile;
    public View.OnClickListener replayListener;
    public boolean isDaily;
    public long startTime;
    public boolean isOnline;

    /**
     * Every click handler reads its listener field at click time, so listeners given through the
     * setters after construction still take effect.
     */
    public GameEndDialog(Activity activity, int difficulty, long elapsedTime, int freeCells, int maxMoves, long finalScore, boolean hideContinue, boolean isWin, boolean rewardDouble, boolean isDaily, String unlockedCard, boolean rewardAdDisabled, boolean isOnline) {
        super(activity);
        this.isOnline = isOnline;
        startTime = System.currentTimeMillis();
        skipRewards = rewardAdDisabled;
        this.activity = activity;
        this.difficulty = difficulty;
        this.hideContinue = hideContinue;
        this.doubleReward = rewardDouble;
        this.elapsedTime = elapsedTime;

        this.isWin = isWin;
        this.isDaily = isDaily;
        statsRecorded = false;

        View v = LayoutInflater.from(activity).inflate(R.layout.solitaire_dialog_game_end, null);
        setContentView(v);

        titleView = v.findViewById(ViewIds.tv_title);
        TextView value2View;

        continueButton = v.findViewById(ViewIds.btn_continue);
        positiveButton = v.findViewById(ViewIds.btn_positive);
        positiveButton.setBackground(ResourceHelper.getDrawable(R.drawable.solitaire_btn_click_blue_selector));

        continueButton.setText(R.string.lib_button_continue);
        positiveButton.setText(R.string.lib_new_game);
        TextView name2View = findViewById(ViewIds.tv_name2);

        if (GameGlobals.storage.isTimeMode()) {
            name2View.setText(ResourceHelper.getString(R.string.lib_time));
            value2View = findViewById(ViewIds.tv_value2);
            // elapsedTime is in milliseconds and formatTime gets whole seconds, so 95500 ms
            // becomes 95.
            value2View.setText(DeviceUtil.formatTime(elapsedTime / 1000));
        } else {
            findViewById(ViewIds.v_line_2).setVisibility(View.GONE);
        }

        this.score = finalScore;

        // This comparison must happen before recordResult at the end of the constructor. After
        // that call the stored best already equals at least score, so a new high score could never
        // be detected.
        if (finalScore > GamePrefs.requireInstance().getHighestScore(levelIndex, difficulty)) {
            isNewHighscore = true;
        }

        if (!hideContinue) {
            continueButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (continueListener != null)
                        continueListener.onClick(v);
                }
            });
        } else {
            continueButton.setVisibility(View.GONE);
            // With the continue button hidden, the change-game button takes its place; value2View
            // is reused here as a plain local.
            value2View = findViewById(ViewIds.btn_change_game);
            value2View.setText(ResourceHelper.getString(R.string.lib_change_game));
            value2View.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (changeGameListener != null)
                        changeGameListener.onClick(v);
                }
            });
        }

        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (positiveListener != null)
                    positiveListener.onClick(v);
                // The positive listener runs first, and the dialog closes only if HeartManager
                // still reports hearts, so with zero hearts it stays open.
                if (HeartManager.getInstance().getHeartCount() > 0)
                    GameEndDialog.this.dismiss();
            }
        });

        TouchScaleImageView exit = findViewById(ViewIds.iv_exit);
        exit.setContentDescription(ResourceHelper.getString(R.string.lib_exit));
        exit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closes the whole activity directly rather than going through dismiss().
                activity.finish();

            }
        });

        TouchScaleImageView statistics = findViewById(ViewIds.iv_statistics);
        statistics.setContentDescription(ResourceHelper.getString(R.string.lib_title_activity_statistics));
        statistics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStatisticsDialog(activity);
            }
        });

        TouchScaleImageView iv_replay = findViewById(ViewIds.iv_replay);
        iv_replay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replay dismisses before calling its listener, which is the reverse of the
                // positive button's order, and again only while hearts remain.
                if (HeartManager.getInstance().getHeartCount() > 0)
                    GameEndDialog.this.dismiss();
                if (replayListener != null) {
                    replayListener.onClick(v);
                }
            }
        });

        TouchScaleImageView iv_difficulty = findViewById(ViewIds.v_difficulty);
        iv_difficulty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (changeGameListener != null) {
                    changeGameListener.onClick(v);
                }
            }
        });
        // The difficulty button and its spacer are shown or hidden together.
        // AppConfig.showDifficulty also sets the button count used in the toolbar width check
        // below.
        iv_difficulty.setVisibility(AppConfig.showDifficulty ? View.VISIBLE : View.GONE);
        findViewById(ViewIds.v_difficulty_space).setVisibility(AppConfig.showDifficulty ? View.VISIBLE : View.GONE);

        TouchScaleImageView shareImage = findViewById(ViewIds.iv_share);
        shareImage.setContentDescription(ResourceHelper.getString(R.string.lib_action_share));
        shareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String appName = ShareUtil.getShareText(activity);
                try {
                    appName = ResourceHelper.getString(GameActivity.appNames.get(GameActivity.gameKey));
                } catch (Exception e) {
                }
                // Shares the score field, which keeps finalScore even when a loss displays 0.
                ShareUtil.share(activity, appName, ResourceHelper.formatString(R.string.lib_share_msg_2, appName, score + "", GameActivity.getGameUrl()));
            }
        });

        // Runs before the win/loss branch, and a loss then hides the whole reward container.
        updateRewardView(rewardDouble);

        TextView scoreView = findViewById(ViewIds.tv_score);

        if (isWin) {
            titleView.setText(ResourceHelper.getString(isNewHighscore ? R.string.lib_new_highscore : R.string.lib_wins));
            ((TextView) findViewById(ViewIds.tv_name4)).setText(ResourceHelper.getString(R.string.solitaire_score));
            scoreView.setText(score + "");
            findViewById(ViewIds.iv_star).setVisibility(View.VISIBLE);
        } else {
            titleView.setText(ResourceHelper.getString(R.string.lib_lose));
            findViewById(ViewIds.v_reward_container).setVisibility(View.GONE);
            scoreView.setText("0");
            // On a loss, the diamond option appears only if the game allows it. Tapping it marks
            // the reward as claimed and flags a pending diamond on the controller, without closing
            // the dialog.
            if (GameGlobals.game.canShowDiamondDialog()) {
                findViewById(ViewIds.v_diamond).setVisibility(View.VISIBLE);
                findViewById(ViewIds.v_diamond).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rewardClaimed = true;
                        GameGlobals.controller.setDiamondPending(true);
                    }
                });
            } else {
                findViewById(ViewIds.v_diamond).setVisibility(View.GONE);
            }
        }

        // When offline, the achievements row shows a no-wifi marker and leaves the tile invisible,
        // whatever unlockedCard holds.
        if (!isOnline) {
            findViewById(ViewIds.v_line_3).setVisibility(View.VISIBLE);
            TextView tv = findViewById(ViewIds.tv_name3);
            tv.setText(ResourceHelper.getString(R.string.lib_achievements));
            BoxTileView unlockedTile = findViewById(ViewIds.iv_unlocked);
            unlockedTile.setVisibility(View.INVISIBLE);
            findViewById(ViewIds.iv_unlocked_no_wifi).setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(unlockedCard)) {
            findViewById(ViewIds.v_line_3).setVisibility(View.VISIBLE);
            TextView tv = findViewById(ViewIds.tv_name3);
            tv.setText(ResourceHelper.getString(R.string.lib_achievements));

            int[] cardIntegers = CardCollection.parseCardKey(unlockedCard);

            Bitmap bmp = ResourceHelper.getBitmap(GamePrefs.requireInstance().getCardResource(cardIntegers[0]));

            BoxTileView unlockedTile = findViewById(ViewIds.iv_unlocked);
            unlockedTile.setTile(bmp, cardIntegers[1], true);
            // Kept INVISIBLE rather than GONE so it keeps its place in the layout. The fly-in
            // reads that place as its target and reveals the tile when it ends.
            unlockedTile.setVisibility(View.INVISIBLE);
            unlockedTile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((GameActivity) activity).showBoxDialog();
                }
            });
            animTile = findViewById(ViewIds.iv_tile_anim);
            animTile.setVisibility(View.VISIBLE);

            animTile.setTile(bmp, cardIntegers[1], true);

            animTile.setRotation(30);
            Point screenSize = DeviceUtils.getScreenSize(activity);
            // The overlay is two sevenths of the shorter screen side, multiplied before dividing:
            // a 1080×1920 screen gives 2160 / 7 = 308 px.
            animTile.getLayoutParams().width = Math.min(screenSize.x, screenSize.y) * 2 / 7;

            StarAnimView iv_star = findViewById(ViewIds.iv_star_anim);
            iv_star.setVisibility(View.VISIBLE);
            iv_star.startTwinkle();
            // The overlay flips for 2000 ms while tilted 30 degrees. Outside the middle half of
            // the flip the back bitmap is cleared, so the card face shows.
            Animation anim = new FlipAnimation() {
                @Override
                public void applyTransformation(float interpolatedTime, Transformation t) {
                    // show the card back during the middle of the flip
                    if (interpolatedTime > 0.25f && interpolatedTime < 0.75f) {
                        animTile.setBackBmp(Card.backBitmap);
                    } else {
                        animTile.setBackBmp(null);
                    }

                    super.applyTransformation(interpolatedTime, t);
                }
            };

            anim.setDuration(2000);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // startRect is the slot of unlockedTile, which is the destination, and endRect
                    // is the overlay's own area. Both are measured once, when the flip ends.
                    final Rect startRect = new Rect();
                    unlockedTile.getGlobalVisibleRect(startRect);

                    final Rect endRect = new Rect();
                    animTile.getGlobalVisibleRect(endRect);

                    final float pivotX = animTile.getPivotX();
                    final float pivotY = animTile.getPivotY();
                    final float startX = animTile.getX();
                    final float startY = animTile.getY();

                    ValueAnimator va = ValueAnimator.ofFloat(0f, 1f);
                    va.setDuration(1000);
                    va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float frac = animation.getAnimatedFraction();
                            animTile.setRotation(30 * (1 - frac));
                            // x and y move linearly from the overlay's start position to the
                            // slot's top-left corner, while the rotation falls from 30 to 0
                            // degrees.
                            animTile.setX(startX - (startX - startRect.left) * frac);
                            animTile.setY(startY - (startY - startRect.top) * frac);

                            // Scale runs from 1 at frac 0 to k = 1.2 × slot height / overlay
                            // height at frac 1. A 60 px slot and a 200 px overlay give k = 0.36,
                            // so the overlay ends 20% taller than the slot.
                            float scale = 1.2f * (float) startRect.height() / (float) endRect.height() + (1 - 1.2f * (float) startRect.height() / (float) endRect.height()) * (1 - frac);
                            // The pivot slides to the top-left corner, so by the end the scaling
                            // is anchored at the same corner the position moves to.
                            animTile.setPivotX(pivotX * (1 - frac));
                            animTile.setPivotY(pivotY * (1 - frac));
                            animTile.setScaleX(scale);
                            animTile.setScaleY(scale);

                            // The star effect fades out over the same second.
                            iv_star.setAlpha(1 - frac);
                        }
                    });
                    va.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Swaps the overlay for the real tile and stops the star effect, which
                            // has faded to alpha 0 by now.
                            animTile.setVisibility(View.INVISIBLE);
                            unlockedTile.setVisibility(View.VISIBLE);

                            iv_star.stopTwinkle();
                            iv_star.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    va.start();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            animTile.startAnimation(anim);
        } else {
            findViewById(ViewIds.v_line_3).setVisibility(View.GONE);
        }

        // Only wins are recorded here. Losses are recorded in dismiss, and only when hideContinue
        // is set and no diamond reward was claimed.
        if (isWin)
            recordResult(difficulty, score, elapsedTime, isWin);

        View barLayout = findViewById(ViewIds.v_bottom_toolbar_container);
        // An array so the anonymous listener can change it; it limits the resize below to the
        // first layout with a nonzero bar width.
        final boolean[] sizeChangedFlag = {false};
        barLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (!sizeChangedFlag[0]) {
                    int barWidth = right - left;
                    if (barWidth > 0) {
                        sizeChangedFlag[0] = true;
                        // If the bar is wider than 60 dp per button (5 buttons with difficulty
                        // shown, 4 without), each button is fixed at 60 dp square with weight 0 so
                        // it stops stretching. For example, the limit is 300 dp with difficulty
                        // shown. Narrower bars keep the weighted layout.
                        if (barWidth > ResourceHelper.getDimension(R.dimen.dp60) * (AppConfig.showDifficulty ? 5 : 4)) {
                            LinearLayout.LayoutParams exitParams = (LinearLayout.LayoutParams) exit.getLayoutParams();
                            exitParams.width = exitParams.height = ResourceHelper.getDimension(R.dimen.dp60);
                            exitParams.weight = 0;

                            LinearLayout.LayoutParams shareParams = (LinearLayout.LayoutParams) shareImage.getLayoutParams();
                            shareParams.width = shareParams.height = ResourceHelper.getDimension(R.dimen.dp60);
                            shareParams.weight = 0;

                            LinearLayout.LayoutParams statisticsParams = (LinearLayout.LayoutParams) statistics.getLayoutParams();
                            statisticsParams.width = statisticsParams.height = ResourceHelper.getDimension(R.dimen.dp60);
                            statisticsParams.weight = 0;

                            LinearLayout.LayoutParams difficultyParams = (LinearLayout.LayoutParams) iv_difficulty.getLayoutParams();
                            difficultyParams.width = difficultyParams.height = ResourceHelper.getDimension(R.dimen.dp60);
                            difficultyParams.weight = 0;

                            LinearLayout.LayoutParams replayParams = (LinearLayout.LayoutParams) iv_replay.getLayoutParams();
                            replayParams.width = replayParams.height = ResourceHelper.getDimension(R.dimen.dp60);
                            replayParams.weight = 0;

                            // All five parameter sets were changed in place; one layout request on
                            // a child makes the bar lay them out again.
                            exit.requestLayout();
                        }
                    }
                }
            }
        });
    }

    /**
     * Adds one game to the stats for levelIndex and difficulty: it always raises the total count,
     * then for a win updates the win count, best score and average time, and otherwise the lose
     * count.
     */
    public final void recordResult(int difficulty, long score, long ms, boolean isWin) {
        // Difficulty 102 is left out of the statistics entirely, and statsRecorded stays false.
        if (difficulty == 102) return;
        // A win while skipRewards is set is not counted. dismiss calls this again with the same
        // values, so this dialog never stores such a win.
        if (isWin && skipRewards) return;

        statsRecorded = true;
        int totalTimes = GamePrefs.requireInstance().getTotalTimes(levelIndex, difficulty);
        GamePrefs.requireInstance().setTotalTimes(levelIndex, difficulty, totalTimes + 1);

        if (isWin) {
            int winTimes = GamePrefs.requireInstance().getWinTimes(levelIndex, difficulty) + 1;
            GamePrefs.requireInstance().setWinTimes(levelIndex, difficulty, winTimes);
            long highScore = GamePrefs.requireInstance().getHighestScore(levelIndex, difficulty);
            GamePrefs.requireInstance().setHighestScore(levelIndex, difficulty, Math.max(highScore, score));
            int avgTime = GamePrefs.requireInstance().getAvgTime(levelIndex, difficulty);
            int newAvgTime;
            if (winTimes == 0) {
                newAvgTime = (int) (ms / 1000);
            } else {
                // Running average in whole seconds: this game counts once and the old average
                // counts for the earlier wins. An old average of 60 s over 2 wins plus a 90 s game
                // gives winTimes 3 and (90 + 120) / 3 = 70, with integer division truncating.
                newAvgTime = ((int) (ms / 1000) + avgTime * (winTimes - 1)) / winTimes;
                // If the average truncates to 0, this game's own seconds are stored instead.
                if (newAvgTime == 0)
                    newAvgTime = (int) (ms / 1000);
            }
            GamePrefs.requireInstance().setAvgTime(levelIndex, difficulty, newAvgTime);
        } else {
            int loseTimes = GamePrefs.requireInstance().getLoseTimes(levelIndex, difficulty);
            GamePrefs.requireInstance().setLoseTimes(levelIndex, difficulty, loseTimes + 1);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Records here only in the hideContinue case, and only when the constructor has not stored
        // the result already and the diamond reward was not taken.
        if (hideContinue && !statsRecorded && !rewardClaimed) {
            recordResult(difficulty, score, elapsedTime, isWin);
        }
        // Win coins, 1 or 2 depending on doubleReward, are granted on dismiss and only when online
        // with hideContinue set.
        if (hideContinue && isWin) {
            if(isOnline)
            CoinsHelper.addMoney(activity, ResourceHelper.getString(R.string.lib_wins), (doubleReward ? 2 : 1) * 1L);
        }
    }

    public void setChangeGameListener(View.OnClickListener changeGameListener) {
        this.changeGameListener = changeGameListener;
    }

    public void setPositiveListener(View.OnClickListener listener) {
        this.positiveListener = listener;
    }

    public void setReplayListener(View.OnClickListener replayListener) {
        this.replayListener = replayListener;
    }

    /**
     * Opens the statistics dialog on the page of this difficulty: draw 1 and 3 give pages 0 and 1,
     * spider suits 1, 2 and 4 pages 0, 1 and 2. Other games (mode 101) are past the
     * last page, and the dialog opens its last page (the only one for those games).
     */
    public final void showStatisticsDialog(Activity activity) {
        StatisticsDialog dlg = new StatisticsDialog(activity, new Runnable() {
            @Override
            public void run() {
                // Closing the statistics flow dismisses this dialog too, which runs the dismiss
                // bookkeeping above.
                GameEndDialog.this.dismiss();

            }
        }, !isWin, difficulty);
        dlg.selectPage(difficulty == 2 ? 1 : Math.max(difficulty - 2, 0));
        dlg.showDialog();
    }

    /**
     * Refreshes the reward row for the given doubled state. When offline it shows a wifi-off image
     * and hides the ×2 button.
     */
    public void updateRewardView(boolean doubled) {
        this.doubleReward = doubled;
        View iv_reward_2x = findViewById(ViewIds.iv_reward_x2);
        if (!isOnline) {
            ((ImageView) findViewById(ViewIds.iv_reward_diamond)).setImageResource(R.drawable.lib_wifi_off);
            iv_reward_2x.setVisibility(View.GONE);
        } else {
            ((TextView) findViewById(ViewIds.iv_diamond_reward)).setText("+" + (doubled ? 2 : 1) * 1L);
            // The ×2 button is hidden once the reward is doubled or while no WIN_REWARD ad is
            // loaded. Otherwise tapping it tries to show that ad and shows a try-later toast when
            // showIn returns false.
            if (doubled)
                iv_reward_2x.setVisibility(View.GONE);
            else {
                if (!AdManager.getInstance().isLoaded(0, AdManager.WIN_REWARD)) {
                    iv_reward_2x.setVisibility(View.GONE);
                } else {
                    iv_reward_2x.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!AdManager.getInstance().showIn(null, 0, AdManager.WIN_REWARD)) {
                                ToastUtil.show(R.string.lib_try_later, Toast.LENGTH_LONG);
                            }
                        }
                    });
                }
            }
        }
    }
}
