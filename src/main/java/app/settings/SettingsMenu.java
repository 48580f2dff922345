/*
 * Builds and shows the in-game settings dialog for whichever variant GameActivity.gameKey names.
 * It also offers static helpers for the new-game chooser, mode titles and the how-to-play guide.
 * The constructor runs buildMenu once, which creates every row and then the ButtonDialog held in
 * dialog, so show and setOnDismissListener depend on that having happened. Switch rows and the
 * stock-run and suit choices write straight into GameGlobals.storage or GamePrefs and raise
 * settingChanged, which callers read through isSettingChanged. Orientation choices update storage
 * without raising that flag. showModeDialog keeps the activity's isOtherDialogShowing flag true
 * while its chooser is open.
 */
package app.settings;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.Toast;

import app.game.ActivityTitleSource;
import app.game.AppConfig;
import common.AdManager;
import app.game.GameGlobals;

import config.GameConstants;

import app.spider.BaseVariantGame;
import app.spider.SpiderGame;

import game.solitaire.data.GamePrefs;

import promo.MoreGames;

import app.ui.BaseDialog;
import app.ui.BaseItem;
import app.ui.ButtonDialog;
import app.ui.ButtonItem;
import app.ui.DividerItem;
import app.ui.GuideDialog;
import app.ui.SwitchItem;
import app.ui.TextItem;
import app.ui.TipDialog;

import game.solitaire.data.DimensionUtil;
import app.util.DeviceUtils;
import app.util.ResourceHelper;
import app.util.ShareUtil;
import app.util.ToastUtil;

import com.galnono.android.game.solitaire.GameActivity;

import java.util.ArrayList;
import java.util.List;
import com.galnono.android.game.solitaire.R;

public class SettingsMenu {

    public GameActivity activity;
    /**
     * Created at the end of buildMenu from the finished item list, and replaced if buildMenu runs
     * again.
     */
    public ButtonDialog dialog;
    /**
     * Raised by switch toggles and by stock-run or suit picks, but not by orientation picks. It is
     * cleared after the constructor builds the menu and again by the statistics dialog's callback.
     */
    public boolean settingChanged = false;
    /**
     * Created lazily on the first tap of the version text, then reused for every later tap.
     */
    public TipDialog tipDialog;

    public boolean isSettingChanged(){
        return settingChanged;
    }

    /**
     * The flag is cleared after building, so a freshly opened menu always reports no change,
     * whatever the build did.
     */
    public SettingsMenu(GameActivity activity) {
        this.activity = activity;
        buildMenu();
        settingChanged = false;
    }

    /**
     * Static accessor for the orientation classes in this package, because the instance
     * getActivity below is private.
     */
    public static GameActivity getActivity(SettingsMenu settingsMenu) {
        return settingsMenu.activity;
    }

    // 100 winnable game, 101 random game, 102 replay, 103 time challenge
    public static String getModeTitle(int id){
        // Any id other than the four listed falls through the switch and yields the empty string.
        switch (id){
            case 101: return ResourceHelper.getString(R.string.solitaire_dialog_start_random_game_title);
            case 102: return ResourceHelper.getString(R.string.lib_replay);
            case 103: return ResourceHelper.getString(R.string.lib_time_challenge);
            case 100: return ResourceHelper.getString(R.string.solitaire_dialog_start_new_winnable_game_title);

        }
        return "";
    }

    /**
     * Rows are added in display order. First come the variant-specific rows, then the common
     * switches, then the pyramid/tripeaks extras, orientation, statistics, guide, a divider, the
     * rate prompt and button, an optional more-games button and the version text. An unrecognised
     * gameKey simply gets no variant rows.
     */
    public final void buildMenu() {
        List<BaseItem> items = new ArrayList<>();
        ButtonItem item ;
        SwitchItem switchItem;

        if ("pyramid".equals(GameActivity.gameKey)) {
            final ButtonItem stockRunsItem = new ButtonItem(ResourceHelper.getString(R.string.lib_stock_runs));
            // Shows the stored stock-run count, falling back to the constant default when nothing
            // is stored yet.
            stockRunsItem.setButtonText(""+ GameGlobals.storage.getInt(GameConstants.KEY_STOCK_RUNS, GameConstants.DEFAULT_STOCK_RUNS)).setButtonBackground(R.drawable.solitaire_btn_click_red_selector);
            stockRunsItem.setButtonTextColor(ResourceHelper.getColor(R.color.solitaire_button_text));
            // Tapping opens a nested dialog with the fixed choices 1, 3 and 5. Each choice stores
            // its number, updates this row's text, toasts, flags the change and closes the nested
            // dialog.
            stockRunsItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final List<BaseItem> items = new ArrayList<>();
                    ButtonItem oneRunItem = new ButtonItem("1").setButtonText("1").setButtonBackground(R.drawable.solitaire_btn_click_blue_selector).setButtonOnly(true);
                    ButtonItem threeRunsItem = new ButtonItem("3").setButtonText("3").setButtonBackground(R.drawable.solitaire_btn_click_blue_selector).setButtonOnly(true);
                    ButtonItem fiveRunsItem = new ButtonItem("5").setButtonText("5").setButtonBackground(R.drawable.solitaire_btn_click_blue_selector).setButtonOnly(true);
                    items.add(oneRunItem);
                    items.add(threeRunsItem);
                    items.add(fiveRunsItem);
                    // getActivity here is the menu's private instance accessor, reached from
                    // inside the anonymous listener.
                    ButtonDialog runsDialog = new ButtonDialog(getActivity(), items);
                    runsDialog.show();
                    oneRunItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            GameGlobals.storage.putInt(GameConstants.KEY_STOCK_RUNS, 1);
                            // The row text is updated by hand, because the menu is not rebuilt
                            // after a pick.
                            stockRunsItem.setButtonText(""+1);
                            ToastUtil.show(getActivity().getString(R.string.lib_setting_take_effect), Toast.LENGTH_LONG);
                            settingChanged = true;
                            runsDialog.dismiss();
                        }
                    });
                    threeRunsItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            GameGlobals.storage.putInt(GameConstants.KEY_STOCK_RUNS, 3);
                            stockRunsItem.setButtonText(""+3);
                            ToastUtil.show(getActivity().getString(R.string.lib_setting_take_effect), Toast.LENGTH_LONG);
                            settingChanged = true;
                            runsDialog.dismiss();
                        }
                    });
                    fiveRunsItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            GameGlobals.storage.putInt(GameConstants.KEY_STOCK_RUNS, 5);
                            stockRunsItem.setButtonText(""+5);
                            ToastUtil.show(getActivity().getString(R.string.lib_setting_take_effect), Toast.LENGTH_LONG);
                            settingChanged = true;
                            runsDialog.dismiss();
                        }
                    });
                }
            });
            items.add(stockRunsItem);
        } else if ("solitaire".equals(GameActivity.gameKey)) {
            switchItem = new SwitchItem(ResourceHelper.getString(R.string.solitaire_settings_klondike_draw));
            // Checked only when the stored draw mode is exactly the string "3". Any other stored
            // value shows as unchecked.
            switchItem.setChecked("3".equals(GameGlobals.storage.getDrawMode()));
            switchItem.setSwitchTexts(
                    "3",
                    "1",
                    ResourceHelper.getColor(R.color.solitaire_button_text),
                    ResourceHelper.getColor(R.color.solitaire_button_text),
                    ResourceHelper.getColor(R.color.solitaire_window_text_color));
            switchItem.setSwitchBackground(R.drawable.solitaire_switch_bg);
            switchItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    settingChanged = true;
                    // The stored value is a string. Checked writes "3" and unchecked writes "1",
                    // matching the test used to set the switch.
                    GameGlobals.storage.setDrawMode(isChecked ? "3" : "1");
                    ToastUtil.show(getActivity().getString(R.string.lib_setting_take_effect), Toast.LENGTH_LONG);
                }
            });
            items.add(switchItem);
            // The Vegas switch mirrors the stored boolean and writes back the new state on every
            // toggle.
            switchItem = new SwitchItem(ResourceHelper.getString(R.string.solitaire_settings_vegas_mode));
            switchItem.setChecked(GameGlobals.storage.isVegasMode());
            switchItem.setSwitchTexts(
                    ResourceHelper.getString(R.string.lib_on),
                    ResourceHelper.getString(R.string.lib_off),
                    ResourceHelper.getColor(R.color.solitaire_button_text),
                    ResourceHelper.getColor(R.color.solitaire_button_text),
                    ResourceHelper.getColor(R.color.solitaire_window_text_color));
            switchItem.setSwitchBackground(R.drawable.solitaire_switch_bg);
            switchItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    settingChanged = true;
                    GameGlobals.storage.setVegasMode(isChecked);
                    ToastUtil.show(getActivity().getString(R.string.lib_setting_take_effect), Toast.LENGTH_LONG);
                }
            });
            items.add(switchItem);
        } else if ("freecell".equals(GameActivity.gameKey)) {
            switchItem = new SwitchItem(ResourceHelper.getString(R.string.solitaire_settings_auto_move_card));
            switchItem.setChecked(GameGlobals.storage.isAutoMoveCard());
            switchItem.setSwitchTexts(
                    ResourceHelper.getString(R.string.lib_on),
                    ResourceHelper.getString(R.string.lib_off),
                    ResourceHelper.getColor(R.color.solitaire_button_text),
                    ResourceHelper.getColor(R.color.solitaire_button_text),
                    ResourceHelper.getColor(R.color.solitaire_window_text_color));
            switchItem.setSwitchBackground(R.drawable.solitaire_switch_bg);
            // Unlike the draw and Vegas switches, this one stores the value without showing a
            // toast.
            switchItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    settingChanged = true;
                    GameGlobals.storage.setAutoMoveCard(isChecked);
                }
            });
            items.add(switchItem);
        } else if ("spider".equals(GameActivity.gameKey)) {
            final ButtonItem colorItem = new ButtonItem(ResourceHelper.getString(R.string.solitaire_settings_color_number));
            // Suits are stored as a string and concatenated into the row text as-is.
            colorItem.setButtonText(""+ GameGlobals.storage.getSpiderSuits()).setButtonBackground(R.drawable.solitaire_btn_click_red_selector);

            colorItem.setButtonTextColor(ResourceHelper.getColor(R.color.solitaire_button_text));
            colorItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final List<BaseItem> items = new ArrayList<>();
                    ButtonItem oneSuitItem = new ButtonItem("1").setButtonText("1").setButtonBackground(R.drawable.solitaire_btn_click_blue_selector).setButtonOnly(true);
                    ButtonItem twoSuitsItem = new ButtonItem("2").setButtonText("2").setButtonBackground(R.drawable.solitaire_btn_click_blue_selector).setButtonOnly(true);
                    ButtonItem fourSuitsItem = new ButtonItem("4").setButtonText("4").setButtonBackground(R.drawable.solitaire_btn_click_blue_selector).setButtonOnly(true);
                    items.add(oneSuitItem);
                    items.add(twoSuitsItem);
                    items.add(fourSuitsItem);
                    // Same nested-dialog pattern as the pyramid stock runs, with the choices 1, 2
                    // and 4.
                    ButtonDialog suitsDialog = new ButtonDialog(getActivity(), items);
                    suitsDialog.show();
                    oneSuitItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // setSpiderSuits takes a string, so the number is turned into "1", "2"
                            // or "4" before storing. The statistics row later compares against
                            // these same strings.
                            GameGlobals.storage.setSpiderSuits(1 + "");
                            colorItem.setButtonText((1) + "");
                            ToastUtil.show(getActivity().getString(R.string.lib_setting_take_effect), Toast.LENGTH_LONG);
                            settingChanged = true;
                            suitsDialog.dismiss();
                        }
                    });
                    twoSuitsItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            GameGlobals.storage.setSpiderSuits(2 + "");
                            colorItem.setButtonText((2) + "");
                            ToastUtil.show(getActivity().getString(R.string.lib_setting_take_effect), Toast.LENGTH_LONG);
                            settingChanged = true;
                            suitsDialog.dismiss();
                        }
                    });
                    fourSuitsItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            GameGlobals.storage.setSpiderSuits(4 + "");
                            colorItem.setButtonText((4) + "");
                            ToastUtil.show(getActivity().getString(R.string.lib_setting_take_effect), Toast.LENGTH_LONG);
                            settingChanged = true;
                            suitsDialog.dismiss();
                        }
                    });
                }
            });
            items.add(colorItem);
        }

        // The sound, time, animation and left-handed switches below appear for every variant.
        switchItem = new SwitchItem(ResourceHelper.getString(R.string.lib_settings_sounds_title));
        switchItem.setChecked(GameGlobals.storage.isSoundEnabled());
        switchItem.setSwitchTexts(
                ResourceHelper.getString(R.string.lib_on),
                ResourceHelper.getString(R.string.lib_off),
                ResourceHelper.getColor(R.color.solitaire_button_text),
                ResourceHelper.getColor(R.color.solitaire_button_text),
                ResourceHelper.getColor(R.color.solitaire_window_text_color));
        switchItem.setSwitchBackground(R.drawable.solitaire_switch_bg);
        switchItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                settingChanged = true;
                GameGlobals.storage.setSoundEnabled(isChecked);
            }
        });
        items.add(switchItem);
        switchItem = new SwitchItem(ResourceHelper.getString(R.string.lib_time));
        switchItem.setChecked(GameGlobals.storage.isTimeShown());
        switchItem.setSwitchTexts(
                ResourceHelper.getString(R.string.lib_on),
                ResourceHelper.getString(R.string.lib_off),
                ResourceHelper.getColor(R.color.solitaire_button_text),
                ResourceHelper.getColor(R.color.solitaire_button_text),
                ResourceHelper.getColor(R.color.solitaire_window_text_color));
        switchItem.setSwitchBackground(R.drawable.solitaire_switch_bg);
        switchItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                settingChanged = true;
                GameGlobals.storage.setTimeShown(isChecked);
                // The activity updates the timer's visibility immediately, so the change shows
                // without restarting.
                getActivity().updateTimeVisibility();
            }
        });
        items.add(switchItem);
        switchItem = new SwitchItem(ResourceHelper.getString(R.string.lib_animation));
        switchItem.setChecked(GameGlobals.storage.isAnimationEnabled());
        switchItem.setSwitchTexts(
                ResourceHelper.getString(R.string.lib_on),
                ResourceHelper.getString(R.string.lib_off),
                ResourceHelper.getColor(R.color.solitaire_button_text),
                ResourceHelper.getColor(R.color.solitaire_button_text),
                ResourceHelper.getColor(R.color.solitaire_window_text_color));
        switchItem.setSwitchBackground(R.drawable.solitaire_switch_bg);
        switchItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                settingChanged = true;
                GameGlobals.storage.setAnimationEnabled(isChecked);
            }
        });
        items.add(switchItem);
        switchItem = new SwitchItem(ResourceHelper.getString(R.string.solitaire_settings_left_handed_mode));
        switchItem.setChecked(GameGlobals.storage.isLeftHanded());
        switchItem.setSwitchTexts(
                ResourceHelper.getString(R.string.lib_on),
                ResourceHelper.getString(R.string.lib_off),
                ResourceHelper.getColor(R.color.solitaire_button_text),
                ResourceHelper.getColor(R.color.solitaire_button_text),
                ResourceHelper.getColor(R.color.solitaire_window_text_color));
        switchItem.setSwitchBackground(R.drawable.solitaire_switch_bg);
        switchItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                settingChanged = true;
                GameGlobals.storage.setLeftHanded(isChecked);
                // controller may not exist yet. When it does, its views are refreshed so the
                // mirrored layout shows at once.
                if (GameGlobals.controller != null) {
                    getActivity().layoutGame();
                    GameGlobals.controller.refreshViews();
                }
            }
        });
        items.add(switchItem);
        // Pyramid gets both auto-select and auto-hint, tripeaks gets only auto-hint, and other
        // variants get neither.
        if ("pyramid".equals(GameActivity.gameKey) || "tripeaks".equals(GameActivity.gameKey)) {
            if ("pyramid".equals(GameActivity.gameKey)) {
                switchItem = new SwitchItem(ResourceHelper.getString(R.string.solitaire_settings_auto_select));
                // These two options live in GamePrefs under literal keys with a default of false,
                // not in GameGlobals.storage.
                switchItem.setChecked(GamePrefs.requireInstance().getBoolean("KEY_AUTO_SELECT", false));
                switchItem.setSwitchTexts(
                        ResourceHelper.getString(R.string.lib_on),
                        ResourceHelper.getString(R.string.lib_off),
                        ResourceHelper.getColor(R.color.solitaire_button_text),
                        ResourceHelper.getColor(R.color.solitaire_button_text),
                        ResourceHelper.getColor(R.color.solitaire_window_text_color));
                switchItem.setSwitchBackground(R.drawable.solitaire_switch_bg);
                switchItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        settingChanged = true;
                        GamePrefs.requireInstance().putBoolean("KEY_AUTO_SELECT", isChecked);
                    }
                });
                items.add(switchItem);
            }
            switchItem = new SwitchItem(ResourceHelper.getString(R.string.lib_auto_hint));
            switchItem.setChecked(GamePrefs.requireInstance().getBoolean("KEY_AUTO_HINT", false));
            switchItem.setSwitchTexts(
                    ResourceHelper.getString(R.string.lib_on),
                    ResourceHelper.getString(R.string.lib_off),
                    ResourceHelper.getColor(R.color.solitaire_button_text),
                    ResourceHelper.getColor(R.color.solitaire_button_text),
                    ResourceHelper.getColor(R.color.solitaire_window_text_color));
            switchItem.setSwitchBackground(R.drawable.solitaire_switch_bg);
            switchItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    settingChanged = true;
                    GamePrefs.requireInstance().putBoolean("KEY_AUTO_HINT", isChecked);
                }
            });
            items.add(switchItem);
        }

        // The orientation row shows the name for the stored code and opens the picker dialog when
        // tapped.
        item = new ButtonItem(ResourceHelper.getString(R.string.lib_orientation));
        final List<String> orientationNames = new ArrayList<>();
        orientationNames.add(ResourceHelper.getString(R.string.lib_orientation_portrait));
        orientationNames.add(ResourceHelper.getString(R.string.lib_orientation_landscape));
        orientationNames.add(ResourceHelper.getString(R.string.lib_auto));
        // Code 1 shows index 0 (portrait) and code 2 shows index 1 (landscape). Code 0, or any
        // unknown code, falls to index 2 (auto).
        int orientation = GameGlobals.storage.getOrientation();
        if (orientation == 1)
            item.setButtonText(orientationNames.get(0));
        else if (orientation == 2) {
            item.setButtonText(orientationNames.get(1));
        } else {
            item.setButtonText(orientationNames.get(2));
        }
        item.setButtonBackground(R.drawable.solitaire_btn_click_red_selector);

        item.setButtonTextColor(ResourceHelper.getColor(R.color.solitaire_button_text));
        // The picker shares this list and this row, so its listeners can relabel the row after a
        // choice.
        item.setOnClickListener(new OrientationPicker(this, orientationNames, item));
        items.add(item);

        item = new ButtonItem(ResourceHelper.getString(R.string.lib_title_activity_statistics));
        item.setButtonText(ResourceHelper.getString(R.string.lib_action_view)).setButtonBackground(R.drawable.solitaire_btn_click_yellow_selector);
        item.setButtonTextColor(ResourceHelper.getColor(R.color.solitaire_button_text));
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Runnable clears settingChanged and closes the settings dialog when
                // StatisticsDialog invokes it.
                final StatisticsDialog statisticsDialog = new StatisticsDialog(getActivity(), new Runnable() {
                    @Override
                    public void run() {
                        settingChanged = false;
                        dialog.dismiss();
                    }
                });
                // The opening statistics page follows the current variant. For spider, "2" suits
                // opens page 1, "4" opens page 2, and anything else opens page 0. SpiderGame is
                // tested first, so a game matching both types takes the suits branch.
                if (GameGlobals.game instanceof SpiderGame) {
                    if ("2".equals(GameGlobals.storage.getSpiderSuits()))
                        statisticsDialog.selectPage(1);
                    else if ("4".equals(GameGlobals.storage.getSpiderSuits()))
                        statisticsDialog.selectPage(2);
                    else
                        statisticsDialog.selectPage(0);
                } else if (GameGlobals.game instanceof BaseVariantGame) {

                    // For BaseVariantGame, draw mode "3" opens page 1 and any other value opens
                    // page 0.
                    if("3".equals(GameGlobals.storage.getDrawMode()))
                        statisticsDialog.selectPage(1);
                    else
                        statisticsDialog.selectPage(0);
                } else {
                    statisticsDialog.selectPage(0);
                }

                statisticsDialog.showDialog();
            }
        });
        items.add(item);

        item = new ButtonItem(ResourceHelper.getString(R.string.lib_app_guide));
        item.setButtonText(ResourceHelper.getString(R.string.lib_action_view)).setButtonBackground(R.drawable.solitaire_btn_click_red_selector);
        item.setButtonTextColor(ResourceHelper.getColor(R.color.solitaire_button_text));
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No dismiss callback is passed, so closing the guide triggers nothing here.
                showGuide(getActivity(), null);
            }
        });
        items.add(item);

        BaseItem bi = new DividerItem(R.drawable.solitaire_line_input);
        // dpToPx converts density-independent units, so spacing scales with screen density.
        bi.setTopMargin(DimensionUtil.dpToPx(24));
        items.add(bi);

        // This hint text sits above the rate button with the same 16 dp spacing.
        bi = new TextItem(ResourceHelper.getString(R.string.lib_app_rate_hint));
        bi.setTopMargin(DimensionUtil.dpToPx(16));
        items.add(bi);

        item = new ButtonItem(ResourceHelper.getString(R.string.lib_app_rate));
        item.setButtonOnly(true).setButtonText(ResourceHelper.getString(R.string.lib_app_rate)).setButtonBackground(R.drawable.solitaire_btn_click_blue_selector);
        item.setButtonTextColor(ResourceHelper.getColor(R.color.solitaire_button_text));
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().showRatingDialog();
            }
        });
        items.add(item.setTopMargin(DimensionUtil.dpToPx(16)));

        // The more-games row exists only while MoreGames reports it as enabled.
        if (MoreGames.isEnabled()) {
            final ButtonItem moreGamesItem = new ButtonItem(ResourceHelper.getString(R.string.lib_more_games));
            moreGamesItem.setButtonOnly(true);
            moreGamesItem.setBadge(ResourceHelper.getDrawable(R.drawable.solitaire_dot), DimensionUtil.dpToPx(8), DimensionUtil.dpToPx(6), DimensionUtil.dpToPx(20));

            // The badge is configured on every button but shown only when there is something new.
            if(MoreGames.hasNew())
                moreGamesItem.showBadge(true);
            moreGamesItem.setButtonText(ResourceHelper.getString(R.string.lib_more_games)).setButtonBackground(R.drawable.solitaire_btn_click_blue_selector);
            moreGamesItem.setButtonTextColor(ResourceHelper.getColor(R.color.solitaire_button_text));
            moreGamesItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The badge is hidden and the stored "new" flag is cleared before the listing
                    // opens, so it stays hidden in later menus. An analytics event is then logged.
                    moreGamesItem.showBadge(false);
                    MoreGames.setNew(false);
                    ShareUtil.showMoreGames(getActivity());
                    ActivityTitleSource.getInstance().logEvent("Click_Recomm", null);
                }
            });
            items.add(moreGamesItem);
        }

        // The version label is centred and half-transparent. Tapping it opens the tip dialog.
        TextItem versionItem = new TextItem(ResourceHelper.getString(R.string.lib_version) + " 1.9");
        versionItem.setTopMargin(DimensionUtil.dpToPx(16));
        versionItem.setTextColor(ResourceHelper.getColor(R.color.solitaire_window_text_color));
        items.add(versionItem);

        // The version row's text view is styled after the dialog has been built from the complete
        // item list.
        dialog = new ButtonDialog(activity, items);
        versionItem.getTextView().setGravity(Gravity.CENTER);
        versionItem.getTextView().setAlpha(0.5f);
        versionItem.getTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTip(v);
            }
        });
    }

    private void showTip(View showOver) {
        // The tip dialog is built once from the tapped view's context. Its button colour is set
        // only at creation.
        if (tipDialog == null) {
            tipDialog = new TipDialog(showOver.getContext(), "2023-12-10 17:26:18");
            tipDialog.setButtonTextColor(ResourceHelper.getColor(R.color.solitaire_button_text));
        }
        tipDialog.show();
    }

    /**
     * Private accessor used by the anonymous listeners in buildMenu.
     */
    private GameActivity getActivity() {
        return activity;
    }

    /**
     * Only valid after construction, because dialog is created by buildMenu.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(listener);
    }

    public void show() {
        // In landscape the dialog uses its default size.
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            dialog.show();
        } else {
            // In portrait the height is capped at three quarters of the screen. Multiplication
            // happens before the integer division, so a 1920 px screen gives 1920*15/20 = 1440 px.
            int height = DeviceUtils.getScreenHeight(activity) * 15 / 20;
            dialog.show(height);
        }

        FrameLayout adLayout = dialog.getAdLayout();
        // The ad container is made visible only when showAd reports success. Otherwise it is GONE,
        // so it takes no space.
        adLayout.setVisibility(AdManager.getInstance().showAd(adLayout, new int[]{2, 3}, AdManager.DIALOG_NATIVE)? View.VISIBLE: View.GONE);
    }

    /**
     * Shows the new-game chooser and returns it, so the caller can dismiss it. listener must be
     * non-null because both paths call it unguarded. dismissListener may be null, and only the
     * NewGameDialog path forwards it. activity must be a GameActivity, or the isOtherDialogShowing
     * casts throw.
     */
    public static BaseDialog showModeDialog(Activity activity, boolean cancelable, final boolean hasWinnable, final NewGameDialog.OnNewGameListener listener, final DialogInterface.OnDismissListener dismissListener) {
        // When the config flag is set, the NewGameDialog replaces the button list and none of the
        // button code below runs.
        if (AppConfig.newGameDialogEnabled) {
            NewGameDialog newGameDialog = new NewGameDialog(activity);
            // The wrapper forwards onStart with the same arguments. In this path the dialog
            // chooses gameType itself.
            newGameDialog.setListener(new NewGameDialog.OnNewGameListener() {
                @Override
                public void onStart(String gameType, boolean isWinnable, boolean isReplay) {
                    listener.onStart(gameType, isWinnable, isReplay);
                }
            });
            // With cancelable false, back or an outside tap cannot close the chooser, so a mode
            // must be picked.
            newGameDialog.setCancelable(cancelable);
            // Clears isOtherDialogShowing before forwarding, so the caller's dismiss callback
            // already sees it false.
            newGameDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    ((GameActivity) activity).isOtherDialogShowing = false;
                    if (dismissListener != null)
                        dismissListener.onDismiss(dialog);
                }
            });
            // The flag is set only after show succeeds, and the dismiss listener above lowers it
            // again.
            newGameDialog.show();
            ((GameActivity) activity).isOtherDialogShowing = true;

            FrameLayout adLayout = newGameDialog.getAdLayout();
            adLayout.setVisibility(AdManager.getInstance().showAd(adLayout, new int[]{2, 3}, AdManager.DIALOG_NATIVE) ? View.VISIBLE : View.GONE);
            return newGameDialog;
        }

        // Index of the pressed button maps to the mode; the winnable button keeps index 0 even when hidden
        final List<Integer> modes = new ArrayList<>();
        // Indexes 0, 1 and 2 hold 100, 101 and 102. Time challenge, 103, is never offered by this
        // chooser.
        modes.add(100);
        modes.add(101);
        modes.add(102);

        final List<BaseItem> items = new ArrayList<>();
        // Created with null and button-only, so each row is just a button whose text comes from
        // getModeTitle.
        ButtonItem winnableItem = new ButtonItem(null).setButtonOnly(true);
        ButtonItem randomItem = new ButtonItem(null).setButtonOnly(true);
        ButtonItem replayItem = new ButtonItem(null).setButtonOnly(true);
        winnableItem.setButtonText(getModeTitle(100)).setButtonTextColor(ResourceHelper.getColor(R.color.solitaire_button_text)).setButtonBackground(R.drawable.solitaire_btn_click_gray_selector);
        randomItem.setButtonText(getModeTitle(101)).setButtonTextColor(ResourceHelper.getColor(R.color.solitaire_button_text)).setButtonBackground(R.drawable.solitaire_btn_click_gray_selector);
        replayItem.setButtonText(getModeTitle(102)).setButtonTextColor(ResourceHelper.getColor(R.color.solitaire_button_text)).setButtonBackground(R.drawable.solitaire_btn_click_gray_selector);
        // Without a winnable game, only random and replay are shown. The winnable item still gets
        // a listener but is never displayed.
        if(hasWinnable)
            items.add(winnableItem);
        items.add(randomItem);
        items.add(replayItem);

        // A one-element array, because the anonymous listeners must write a value that modeClick
        // then reads.
        final int[] pressed = new int[1];
        final ButtonDialog modeDialog = new ButtonDialog(activity, items);
        final View.OnClickListener modeClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modeDialog.dismiss();
                // pressed[0] indexes modes, not items. With hasWinnable false the list still starts with
                // 100, so index 1 still means 101 and index 2 still means 102.
                int mode = modes.get(pressed[0]);
                // Example: replay sets pressed[0] to 2, modes.get(2) is 102, and the call becomes
                // onStart(null, false, true). Winnable passes isWinnable true, and random passes
                // both flags false.
                if (mode == 101) {
                    listener.onStart(null, false, false);

                } else if (mode == 102) {
                    listener.onStart(null, false, true);
                } else if (mode == 100) {
                    listener.onStart(null, true, false);
                }
            }
        };
        // Each button records its fixed index first, then delegates to the shared modeClick.
        winnableItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pressed[0] = 0;
                modeClick.onClick(v);
            }
        });
        randomItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pressed[0] = 1;
                modeClick.onClick(v);
            }
        });
        replayItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pressed[0] = 2;
                modeClick.onClick(v);
            }
        });
        // This path's dismiss listener only lowers the flag. The dismissListener argument is not
        // used here.
        modeDialog.setCancelable(cancelable);
        modeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ((GameActivity) activity).isOtherDialogShowing = false;
            }
        });
        // isOtherDialogShowing is raised once the chooser is shown and cleared by its dismiss
        // listener, so it stays true while a mode dialog is open.
        modeDialog.show();
        ((GameActivity) activity).isOtherDialogShowing = true;

        // The ad slot is filled the same way as in show and the NewGameDialog path.
        FrameLayout adLayout = modeDialog.getAdLayout();
        adLayout.setVisibility(AdManager.getInstance().showAd(adLayout, new int[]{2, 3}, AdManager.DIALOG_NATIVE) ? View.VISIBLE : View.GONE);
        return modeDialog;
    }

    public static void showGuide(Activity activity, DialogInterface.OnDismissListener dismissListener) {
        // Freecell gets three pages, solitaire and spider two each, and tripeaks and pyramid one
        // each.
        List<GuideDialog.GuidePage> guidePages = new ArrayList<>();
        if ("freecell".equals(GameActivity.gameKey)) {
            guidePages.add(new GuideDialog.GuidePage(R.drawable.solitaire_freecell_guide_01, ResourceHelper.getString(R.string.solitaire_freecell_guide_text_1)));
            guidePages.add(new GuideDialog.GuidePage(R.drawable.solitaire_freecell_guide_02, ResourceHelper.getString(R.string.solitaire_freecell_guide_text_2)));
            guidePages.add(new GuideDialog.GuidePage(R.drawable.solitaire_freecell_guide_03, ResourceHelper.getString(R.string.solitaire_freecell_guide_text_3)));
        } else if ("tripeaks".equals(GameActivity.gameKey)) {
            guidePages.add(new GuideDialog.GuidePage(R.drawable.solitaire_tripeaks_guide, ResourceHelper.getString(R.string.solitaire_tripeaks_guide_text)));
        } else if ("pyramid".equals(GameActivity.gameKey)) {
            guidePages.add(new GuideDialog.GuidePage(R.drawable.solitaire_pyramid_guide_01, ResourceHelper.getString(R.string.solitaire_pyramid_guide_text)));
        } else if ("solitaire".equals(GameActivity.gameKey)) {
            guidePages.add(new GuideDialog.GuidePage(R.drawable.solitaire_solitaire_guide_01, ResourceHelper.getString(R.string.solitaire_solitaire_guide_text_1)));
            guidePages.add(new GuideDialog.GuidePage(R.drawable.solitaire_solitaire_guide_02, ResourceHelper.getString(R.string.solitaire_solitaire_guide_text_2)));
        } else if ("spider".equals(GameActivity.gameKey)) {
            guidePages.add(new GuideDialog.GuidePage(R.drawable.solitaire_spider_guide_01, ResourceHelper.getString(R.string.solitaire_spider_guide_text_1)));
            guidePages.add(new GuideDialog.GuidePage(R.drawable.solitaire_spider_guide_02, ResourceHelper.getString(R.string.solitaire_spider_guide_text_2)));

        } else {
            // For any other gameKey no guide is shown, so dismissListener is never called.
            return;
        }

        GuideDialog guideDialog = new GuideDialog(activity, guidePages);
        // The caller's listener, possibly null, is attached before showing.
        guideDialog.setOnDismissListener(dismissListener);
        // The dialog is sized like the settings menu: default in landscape, three quarters of the
        // screen height otherwise.
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            guideDialog.show();
        else {
            int height = DeviceUtils.getScreenHeight(activity) * 15 / 20;
            guideDialog.show(height);
        }
    }
}
