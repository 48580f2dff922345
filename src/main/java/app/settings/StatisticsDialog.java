/*
 * Shows win, loss, average-time and high-score statistics from GamePrefs, one group per game
 * variant. setup picks the groups from GameActivity.gameKey: three for spider (modes 1, 2 and 4),
 * two for solitaire (modes 1 and 3) and a single mode-101 group otherwise, each made by buildGroup
 * from the four item builders. The dialog has a reset button that clears all stats after a
 * confirmation. For the five known games, five quick taps on the title open a numeric entry that
 * starts the chosen deal through GameGlobals.controller and then runs onReset. setup stores
 * hasPendingLoss and gameMode before it builds any group, because loseItem reads both.
 */
package app.settings;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;
import android.widget.Toast;

import app.data.FreecellGames;
import app.data.PyramidGames;
import app.data.SpiderGames;
import app.data.TriPeaksGames;
import app.game.GameGlobals;
import app.ui.ConfirmDialog;
import app.ui.EditTextDialog;
import app.ui.ItemListDialog;
import app.ui.ItemListDialog.StatGroup;
import app.ui.ItemListDialog.StatItem;
import game.solitaire.data.DimensionUtil;
import app.util.DeviceUtils;
import app.util.ResourceHelper;
import app.util.ToastUtil;

import com.galnono.android.game.solitaire.GameActivity;

import game.solitaire.data.DeviceUtil;
import game.solitaire.data.GamePrefs;

import java.util.ArrayList;
import java.util.List;
import com.galnono.android.game.solitaire.R;

public class StatisticsDialog {

    /**
     * Created in setup; selectPage and showDialog both go through it.
     */
    public ItemListDialog dialog;
    /**
     * Run only after a deal number has been accepted in the title-tap entry; null is allowed.
     */
    public Runnable onReset;
    public Activity activity;
    public int gameMode;
    public boolean hasPendingLoss = false;

    public StatisticsDialog(Activity activity, Runnable onReset) {
        this.activity = activity;
        this.onReset = onReset;
        // No pending loss and mode 101, the mode of the single group used for games other than
        // spider and solitaire.
        setup(false, 101);
    }

    public StatisticsDialog(Activity activity, Runnable onReset,
            boolean hasPendingLoss, int gameMode) {
        this.activity = activity;
        this.onReset = onReset;
        setup(hasPendingLoss, gameMode);
    }

    public final StatItem winsItem(int mode) {
        int winTimes = GamePrefs.requireInstance().getWinTimes(0, mode);
        return new StatItem(ResourceHelper.getString(R.string.lib_wins), "" + winTimes)
                .withColor(ResourceHelper.getColor(R.color.white));
    }

    /**
     * Example: with 5 stored losses, hasPendingLoss true and gameMode 3, the draw-3 group shows 6
     * and the draw-1 group shows its stored count unchanged.
     */
    public final StatItem loseItem(int mode) {
        int loseTimes = GamePrefs.requireInstance().getLoseTimes(0, mode);
        // Count one extra loss for the given mode when requested
        if (hasPendingLoss && mode == gameMode) {
            loseTimes++;
        }
        return new StatItem(ResourceHelper.getString(R.string.lib_lose), "" + loseTimes)
                .withColor(ResourceHelper.getColor(R.color.white));
    }

    public final StatItem avgTimeItem(int mode) {
        int avgTimeSeconds = GamePrefs.requireInstance().getAvgTime(0, mode);
        return new StatItem(ResourceHelper.getString(R.string.lib_avg_time), DeviceUtil.formatTime(avgTimeSeconds))
                .withColor(ResourceHelper.getColor(R.color.white));
    }

    public final StatItem highScoreItem(int mode) {
        long highestScore = GamePrefs.requireInstance().getHighestScore(0, mode);
        return new StatItem(ResourceHelper.getString(R.string.lib_statistics_high_scores),
                "" + highestScore).withColor(ResourceHelper.getColor(R.color.white));
    }

    /**
     * Each group lists wins, losses, average time and high score in that order, all for the same
     * mode.
     */
    public final StatGroup buildGroup(String title, int mode) {
        StatGroup group = new StatGroup();
        group.title = title;
        group.background = R.drawable.solitaire_button_bg_green;
        group.items = new ArrayList<>();
        group.items.add(winsItem(mode));
        group.items.add(loseItem(mode));
        group.items.add(avgTimeItem(mode));
        group.items.add(highScoreItem(mode));
        return group;
    }

    public final void setup(boolean hasPendingLoss, int mode) {
        // These fields must be set before the buildGroup calls below, since loseItem compares its
        // mode with gameMode.
        this.hasPendingLoss = hasPendingLoss;
        this.gameMode = mode;
        List<StatGroup> groups = new ArrayList<>();
        // The same number fills the group title and selects the stored mode, e.g. spider's "2"
        // title reads the mode-2 counts.
        if ("spider".equals(GameActivity.gameKey)) {
            groups.add(buildGroup(ResourceHelper.formatString(R.string.solitaire_statistics_text_color_x, 1), 1));
            groups.add(buildGroup(
                    ResourceHelper.formatString(R.string.solitaire_statistics_text_color_x, 2), 2));
            groups.add(buildGroup(
                    ResourceHelper.formatString(R.string.solitaire_statistics_text_color_x, 4), 4));
        } else if ("solitaire".equals(GameActivity.gameKey)) {
            groups.add(buildGroup(ResourceHelper.formatString(R.string.solitaire_statistics_text_draw_x, 1), 1));
            groups.add(buildGroup(ResourceHelper.formatString(R.string.solitaire_statistics_text_draw_x, 3), 3));
        } else {
            // Any other game key gets a single group read from mode 101.
            groups.add(buildGroup(ResourceHelper.getString(R.string.lib_title_activity_statistics), 101));
        }
        dialog = new ItemListDialog(activity, groups,
                ResourceHelper.getColor(R.color.white),
                ResourceHelper.getColor(R.color.white));
        dialog.addButton(ResourceHelper.getString(R.string.lib_reset),
                -1, ResourceHelper.getColor(R.color.solitaire_reset_text_color), true,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the positive button clears stats; cancel just closes the
                        // confirmation.
                        final ConfirmDialog confirmDialog = new ConfirmDialog(dialog.getContext(), null,
                                ResourceHelper.getString(R.string.lib_reset) + "?");
                        confirmDialog.setPositiveButton(R.string.lib_button_confirm, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The statistics dialog is closed rather than refreshed, so its
                                // old figures are not left on screen after the reset.
                                dialog.dismiss();
                                confirmDialog.dismiss();
                                GamePrefs.resetAllStats();
                            }
                        });
                        confirmDialog.setNegativeButton(R.string.lib_button_cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                confirmDialog.dismiss();
                            }
                        });
                        confirmDialog.setMessageColor(ResourceHelper.getColor(R.color.white));
                        confirmDialog.show();
                    }
                });
        dialog.setTextColors(ResourceHelper.getColor(R.color.solitaire_window_text_color),
                ResourceHelper.getColor(R.color.solitaire_setting_dlg_btn_txt_color));
        dialog.setTextSize(16);
        // Example: 32 dp times 4 is 128 dp per item on phones and in landscape; a tablet in
        // portrait gets 48 times 4, 192 dp.
        dialog.setItemWidth(DimensionUtil.dpToPx(DeviceUtils.isTablet(activity)
                && !DeviceUtils.isLandscape(activity) ? 48 : 32) * 4);
        dialog.setDlgBkDim(true);
        dialog.setAutoDismiss(false);
        // The hidden deal entry is wired only for these five game keys.
        if ("freecell".equals(GameActivity.gameKey)
                || "solitaire".equals(GameActivity.gameKey)
                || "spider".equals(GameActivity.gameKey)
                || "pyramid".equals(GameActivity.gameKey)
                || "tripeaks".equals(GameActivity.gameKey)) {

            dialog.setOnTitleClickListener(new View.OnClickListener() {
                // Times of the last five title taps, oldest first; starts as all zeros.
                public long[] tapTimes = new long[5];

                @Override
                public void onClick(View view) {
                    // Shifts out the oldest time and appends the newest, so tapTimes[0] becomes
                    // the tap four taps back.
                    System.arraycopy(tapTimes, 1, tapTimes, 0, tapTimes.length - 1);
                    tapTimes[tapTimes.length - 1] = SystemClock.uptimeMillis();
                    // Example: taps at 1000, 1500, 2000, 2500 and 3000 ms give 2000, which passes;
                    // with fewer than five taps tapTimes[0] is 0, so the gap is the whole uptime
                    // and the check fails once uptime is over three seconds.
                    long sinceFifthLastTap = SystemClock.uptimeMillis() - tapTimes[0];
                    if (sinceFifthLastTap > 3000) {
                        return;
                    }
                    dialog.dismiss();

                    // The entry title shows the current game id; solitaire replaces it with id
                    // plus draw mode, the others append their game count.
                    String title = GameGlobals.controller.getGameId() + "";
                    if ("solitaire".equals(GameActivity.gameKey)) {
                        // Example: id 42 with draw mode "1" gives "42_1"; any other draw-mode
                        // value gives "42_3".
                        title = GameGlobals.controller.getGameId()
                                + "_" + ("1".equals(GameGlobals.storage.getDrawMode()) ? 1 : 3);
                    } else if ("freecell".equals(GameActivity.gameKey)) {
                        title = title
                                + " (" + FreecellGames.getGameCount() + ")";
                    } else if ("spider".equals(GameActivity.gameKey)) {
                        title = title
                                + " (" + SpiderGames.getGameCount() + ")";
                    } else if ("pyramid".equals(GameActivity.gameKey)) {
                        title = title
                                + " (" + PyramidGames.getGameCount() + ")";
                    } else if ("tripeaks".equals(GameActivity.gameKey)) {
                        title = title
                                + " (" + TriPeaksGames.getGameCount() + ")";

                    }

                    final EditTextDialog edit = new EditTextDialog(activity, title, "");
                    edit.setPositiveButton(R.string.lib_button_confirm, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // Non-numeric input throws NumberFormatException. Its message is
                                // toasted and the entry dialog stays open, as it does when
                                // startNewGame throws.
                                int value = Integer.parseInt(edit.getInputText());
                                GameGlobals.controller.startNewGame(true, value, false);
                                edit.dismiss();
                                // Reached only after startNewGame returned and the entry closed.
                                if (onReset != null) {
                                    onReset.run();
                                }
                            } catch (Exception e) {
                                ToastUtil.show(e.getMessage(), Toast.LENGTH_LONG);
                            }
                        }
                    });
                    edit.focusInput();
                    edit.show();
                }
            });
        }
    }

    public void selectPage(int index) {
        dialog.setSelectedPage(index);
    }

    public void showDialog() {
        dialog.show(-1);
    }
}
