/*
 * Named int constants whose values form one unbroken run from 2131034112 to 2131034148, one value
 * per field, assigned in the ASCII order of the names. Most fields carry initialisers. The
 * default_ group is blank final and gets its values in the static block, which makes those fields
 * ordinary static reads rather than compile-time constants.
 */
package app.game;

public final class ConfigResources {
    public static final int abc_action_bar_embed_tabs = 2131034112;
    /**
     * Because it is blank final, this field and the other default_ fields are not constant
     * expressions: javac does not inline them into other classes, they cannot label a switch case,
     * and reading one triggers class initialisation.
     */
    public static final int default_auto_start_new_game;
    public static final int default_developer_option_move_cards_everywhere;
    public static final int default_developer_option_no_saving;
    public static final int default_developer_option_play_every_card;
    public static final int default_disable_hint_costs;
    public static final int default_disable_undo_costs;
    public static final int default_double_tap_all_cards;
    public static final int default_double_tap_enable;
    public static final int default_double_tap_foundation_first;
    public static final int default_first_run;
    public static final int default_force_tablet_layout;
    public static final int default_hide_score;
    public static final int default_hide_time;
    public static final int default_klondike_limited_recycles;
    public static final int default_left_handed_mode;
    public static final int default_moved_first_card;
    public static final int default_show_advaced_settings;
    public static final int default_show_dialog_mix_cards;
    public static final int default_show_dialog_new_game;
    public static final int default_show_dialog_redeal;
    public static final int default_single_tap_all_games;
    public static final int default_single_tap_enable;
    public static final int default_sound_enabled;
    public static final int default_tap_to_select_enable;
    public static final int default_use_true_randomisation;
    public static final int default_vegas_money_enabled;
    public static final int default_vegas_reset_money;
    public static final int default_won;
    public static final int default_won_and_reloaded;
    /**
     * The run resumes here, right after default_won_and_reloaded at 2131034143.
     */
    public static final int enable_system_alarm_service_default = 2131034144;
    public static final int enable_system_foreground_service_default = 2131034145;
    public static final int enable_system_job_service_default = 2131034146;
    public static final int mtrl_btn_textappearance_all_caps = 2131034147;
    public static final int workmanager_test_configuration = 2131034148;

    /**
     * These two are declared last but hold 2131034113 and 2131034114, filling the run between
     * abc_action_bar_embed_tabs and the first default_ value; declaration order has no effect on
     * the values.
     */
    public static final int abc_allow_stacked_button_bar = 2131034113;
    public static final int abc_config_actionMenuItemAllCaps = 2131034114;

    static {
        // Each blank final must be assigned exactly once in this block, and a missing or second
        // assignment is a compile error. The values continue the run from 2131034115 up to
        // 2131034143.
        default_auto_start_new_game = 2131034115;
        default_developer_option_move_cards_everywhere = 2131034116;
        default_developer_option_no_saving = 2131034117;
        default_developer_option_play_every_card = 2131034118;
        default_disable_hint_costs = 2131034119;
        default_disable_undo_costs = 2131034120;
        default_double_tap_all_cards = 2131034121;
        default_double_tap_enable = 2131034122;
        default_double_tap_foundation_first = 2131034123;
        default_first_run = 2131034124;
        default_force_tablet_layout = 2131034125;
        default_hide_score = 2131034126;
        default_hide_time = 2131034127;
        default_klondike_limited_recycles = 2131034128;
        default_left_handed_mode = 2131034129;
        default_moved_first_card = 2131034130;
        default_show_advaced_settings = 2131034131;
        default_show_dialog_mix_cards = 2131034132;
        default_show_dialog_new_game = 2131034133;
        default_show_dialog_redeal = 2131034134;
        default_single_tap_all_games = 2131034135;
        default_single_tap_enable = 2131034136;
        default_sound_enabled = 2131034137;
        default_tap_to_select_enable = 2131034138;
        default_use_true_randomisation = 2131034139;
        default_vegas_money_enabled = 2131034140;
        default_vegas_reset_money = 2131034141;
        default_won = 2131034142;
        // This is the last value in the block; the next one, 2131034144, belongs to
        // enable_system_alarm_service_default above.
        default_won_and_reloaded = 2131034143;
    }
}
