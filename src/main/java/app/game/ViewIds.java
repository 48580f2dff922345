/*
 * Defines a flat table of named int constants and nothing else: there are no methods, no mutable
 * state and no instance data. Each field is public, static and final and is set from an int
 * literal, so under Java rules it is a constant variable. Its value is copied into any class that
 * names it when that class is compiled, and reading it does not trigger initialization of this
 * class. It can also serve as a switch case label. Names are listed in character-code order, where
 * digits come before uppercase letters, uppercase before the underscore, and the underscore before
 * lowercase. Values rise as the names advance, mostly by one.
 */
package app.game;

/**
 * Final, so no subclass can add fields that shadow these names. Each value is inlined into a
 * caller when the caller is compiled, so changing a number here does not reach a class built
 * earlier. Every class that reads the changed field must be recompiled, or it keeps using the old
 * int.
 */
public final class ViewIds {
    /**
     * Smallest value in the table. Values grow with the names, so two distinct names do not share
     * a value, and any pair of these fields can be case labels in one switch without a
     * duplicate-label compile error.
     */
    public static final int accessibility_action_clickable_span = 2131361798;
    /**
     * Starts a run of 32 names with suffixes 0 through 31, holding the 32 consecutive values
     * 2131361799 through 2131361830. The run is ordered by the suffix as text, not as a number, so
     * a value is not the run's start plus the suffix. A range check can test whether a value
     * belongs to the run, but subtraction cannot recover the suffix.
     */
    public static final int accessibility_custom_action_0 = 2131361799;
    public static final int accessibility_custom_action_1 = 2131361800;
    /**
     * Suffix 10 directly follows suffix 1, because the two characters 1 and 0 sort right after the
     * single character 1. Worked case: 2131361799 plus 2 gives 2131361801, which is this field,
     * not the one with suffix 2.
     */
    public static final int accessibility_custom_action_10 = 2131361801;
    public static final int accessibility_custom_action_11 = 2131361802;
    public static final int accessibility_custom_action_12 = 2131361803;
    public static final int accessibility_custom_action_13 = 2131361804;
    public static final int accessibility_custom_action_14 = 2131361805;
    public static final int accessibility_custom_action_15 = 2131361806;
    public static final int accessibility_custom_action_16 = 2131361807;
    public static final int accessibility_custom_action_17 = 2131361808;
    public static final int accessibility_custom_action_18 = 2131361809;
    public static final int accessibility_custom_action_19 = 2131361810;
    /**
     * Suffix 2 lands at 2131361811, after the twelve entries 0, 1 and 10 through 19, so
     * subtracting the run's start gives 12, not 2.
     */
    public static final int accessibility_custom_action_2 = 2131361811;
    public static final int accessibility_custom_action_20 = 2131361812;
    public static final int accessibility_custom_action_21 = 2131361813;
    public static final int accessibility_custom_action_22 = 2131361814;
    public static final int accessibility_custom_action_23 = 2131361815;
    public static final int accessibility_custom_action_24 = 2131361816;
    public static final int accessibility_custom_action_25 = 2131361817;
    public static final int accessibility_custom_action_26 = 2131361818;
    public static final int accessibility_custom_action_27 = 2131361819;
    public static final int accessibility_custom_action_28 = 2131361820;
    public static final int accessibility_custom_action_29 = 2131361821;
    /**
     * Suffix 3 comes after 2 and after 20 through 29, so its offset from the run start is
     * 2131361822 minus 2131361799, which is 23.
     */
    public static final int accessibility_custom_action_3 = 2131361822;
    public static final int accessibility_custom_action_30 = 2131361823;
    public static final int accessibility_custom_action_31 = 2131361824;
    public static final int accessibility_custom_action_4 = 2131361825;
    public static final int accessibility_custom_action_5 = 2131361826;
    public static final int accessibility_custom_action_6 = 2131361827;
    public static final int accessibility_custom_action_7 = 2131361828;
    public static final int accessibility_custom_action_8 = 2131361829;
    /**
     * Suffix 9 closes the run at offset 31, because no two-digit suffix starts with 9. The value
     * after it, 2131361831, belongs to the next name in character order.
     */
    public static final int accessibility_custom_action_9 = 2131361830;
    /**
     * From here the values keep stepping by one, across several prefixes, up to 2131361909. The
     * first break in the sequence comes after alertTitle.
     */
    public static final int action_bar = 2131361831;
    public static final int action_bar_activity_content = 2131361832;
    public static final int action_bar_container = 2131361833;
    public static final int action_bar_root = 2131361834;
    public static final int action_bar_spinner = 2131361835;
    public static final int action_bar_subtitle = 2131361836;
    public static final int action_bar_title = 2131361837;
    public static final int action_container = 2131361838;
    public static final int action_context_bar = 2131361839;
    public static final int action_divider = 2131361840;
    public static final int action_image = 2131361841;
    public static final int action_menu_divider = 2131361842;
    public static final int action_menu_presenter = 2131361843;
    public static final int action_mode_bar = 2131361844;
    public static final int action_mode_bar_stub = 2131361845;
    public static final int action_mode_close_button = 2131361846;
    public static final int action_share = 2131361847;
    public static final int action_text = 2131361848;
    /**
     * actions sorts after every name starting with action_ because s follows the underscore in
     * character order, and its value 2131361849 is one above action_text.
     */
    public static final int actions = 2131361849;
    public static final int activity_chooser_view_content = 2131361850;
    public static final int ad_container = 2131361851;
    public static final int ad_control_button = 2131361852;
    public static final int ad_controls_view = 2131361853;
    public static final int ad_layout = 2131361854;
    public static final int ad_notification_view = 2131361855;
    public static final int ad_position = 2131361856;
    public static final int ad_presenter_view = 2131361857;
    public static final int ad_view_container = 2131361858;
    /**
     * add sorts after every name starting with ad_ because the underscore precedes d. It takes
     * 2131361859, one above the last of those names.
     */
    public static final int add = 2131361859;
    public static final int adjust_height = 2131361860;
    public static final int adjust_width = 2131361861;
    public static final int adtune_background_view = 2131361862;
    public static final int adtune_content_container = 2131361863;
    public static final int adtune_drag_view_container = 2131361864;
    public static final int adtune_webview_container = 2131361865;
    public static final int age = 2131361866;
    public static final int age_divider = 2131361867;
    /**
     * Begins a run of 42 names that share one prefix, holding 2131361868 through 2131361909 in
     * steps of one. A value in that closed range belongs to this prefix group, since no other
     * names are interleaved.
     */
    public static final int al_exo_ad_overlay = 2131361868;
    public static final int al_exo_artwork = 2131361869;
    public static final int al_exo_audio_track = 2131361870;
    public static final int al_exo_basic_controls = 2131361871;
    public static final int al_exo_bottom_bar = 2131361872;
    public static final int al_exo_buffering = 2131361873;
    public static final int al_exo_center_controls = 2131361874;
    public static final int al_exo_content_frame = 2131361875;
    public static final int al_exo_controller = 2131361876;
    public static final int al_exo_controller_placeholder = 2131361877;
    public static final int al_exo_controls_background = 2131361878;
    public static final int al_exo_duration = 2131361879;
    public static final int al_exo_error_message = 2131361880;
    public static final int al_exo_extra_controls = 2131361881;
    public static final int al_exo_extra_controls_scroll_view = 2131361882;
    public static final int al_exo_ffwd = 2131361883;
    public static final int al_exo_ffwd_with_amount = 2131361884;
    public static final int al_exo_fullscreen = 2131361885;
    public static final int al_exo_minimal_controls = 2131361886;
    public static final int al_exo_minimal_fullscreen = 2131361887;
    public static final int al_exo_next = 2131361888;
    public static final int al_exo_overflow_hide = 2131361889;
    public static final int al_exo_overflow_show = 2131361890;
    public static final int al_exo_overlay = 2131361891;
    public static final int al_exo_pause = 2131361892;
    public static final int al_exo_play = 2131361893;
    /**
     * A name that is a prefix of another sorts first, so play (2131361893) comes just before
     * play_pause (2131361894). Then playback_speed follows (2131361895), because the underscore
     * sorts before b.
     */
    public static final int al_exo_play_pause = 2131361894;
    public static final int al_exo_playback_speed = 2131361895;
    public static final int al_exo_position = 2131361896;
    public static final int al_exo_prev = 2131361897;
    public static final int al_exo_progress = 2131361898;
    public static final int al_exo_progress_placeholder = 2131361899;
    public static final int al_exo_repeat_toggle = 2131361900;
    public static final int al_exo_rew = 2131361901;
    public static final int al_exo_rew_with_amount = 2131361902;
    public static final int al_exo_settings = 2131361903;
    public static final int al_exo_shuffle = 2131361904;
    public static final int al_exo_shutter = 2131361905;
    public static final int al_exo_subtitle = 2131361906;
    public static final int al_exo_subtitles = 2131361907;
    public static final int al_exo_time = 2131361908;
    public static final int al_exo_vr = 2131361909;
    /**
     * alertTitle follows the whole preceding prefix run because the underscore in those names
     * sorts before the letter e.
     */
    public static final int alertTitle = 2131361910;
    /**
     * A step of two: alertTitle holds 2131361910 and always holds 2131361912, with no constant
     * here at 2131361911. A value therefore cannot be found by counting names from the start of
     * the table.
     */
    public static final int always = 2131361912;
    public static final int analytics_purposes_switch = 2131361913;
    public static final int analytics_purposes_switch_textview = 2131361914;
    public static final int animation_container = 2131361915;
    public static final int animation_fireworks_container = 2131361916;
    public static final int app_open_ad_control_button = 2131361917;
    public static final int app_open_ad_control_view = 2131361918;
    public static final int applovin_native_ad_badge_and_title_text_view = 2131361919;
    public static final int applovin_native_ad_content_linear_layout = 2131361920;
    public static final int applovin_native_ad_view_container = 2131361921;
    public static final int applovin_native_advertiser_text_view = 2131361922;
    public static final int applovin_native_badge_text_view = 2131361923;
    public static final int applovin_native_body_text_view = 2131361924;
    public static final int applovin_native_cta_button = 2131361925;
    public static final int applovin_native_guideline = 2131361926;
    public static final int applovin_native_icon_and_text_layout = 2131361927;
    public static final int applovin_native_icon_image_view = 2131361928;
    public static final int applovin_native_icon_view = 2131361929;
    public static final int applovin_native_inner_linear_layout = 2131361930;
    public static final int applovin_native_inner_parent_layout = 2131361931;
    public static final int applovin_native_leader_icon_and_text_layout = 2131361932;
    public static final int applovin_native_media_content_view = 2131361933;
    public static final int applovin_native_options_view = 2131361934;
    public static final int applovin_native_star_rating_view = 2131361935;
    public static final int applovin_native_title_text_view = 2131361936;
    /**
     * async and auto are one apart, at 2131361937 and 2131361938. Names with unrelated meanings
     * still sit next to each other in value whenever they are next to each other in character
     * order.
     */
    public static final int async = 2131361937;
    public static final int auto = 2131361938;
    public static final int back_button = 2131361939;
    public static final int background = 2131361940;
    public static final int banner_ad_view_container = 2131361941;
    public static final int banner_control_button = 2131361942;
    public static final int banner_control_view = 2131361943;
    public static final int banner_label = 2131361944;
    /**
     * Another step of two, from banner_label at 2131361944 to 2131361946. The same happens on the
     * next name, which holds 2131361948.
     */
    public static final int base_tabbed_title_container_scroller = 2131361946;
    public static final int bitmap_load_references_tag = 2131361948;
    public static final int blocking = 2131361949;
    public static final int body = 2131361950;
    public static final int body_container = 2131361951;
    public static final int bottom = 2131361952;
    public static final int bottom_btn_layout = 2131361953;
    public static final int bottom_image_btn_layout = 2131361954;
    public static final int browser_actions_header_text = 2131361955;
    public static final int browser_actions_menu_item_icon = 2131361956;
    public static final int browser_actions_menu_item_text = 2131361957;
    public static final int browser_actions_menu_items = 2131361958;
    public static final int browser_actions_menu_view = 2131361959;
    public static final int btn_change_game = 2131361960;
    public static final int btn_continue = 2131361961;
    public static final int btn_positive = 2131361962;
    /**
     * Mixed-case names sort by character code. Uppercase M (77) and P (80) come before the
     * underscore (95), so buttonMainAutoComplete and buttonPanel precede button_icon, whose value
     * 2131361965 is the largest of the three.
     */
    public static final int buttonMainAutoComplete = 2131361963;
    public static final int buttonPanel = 2131361964;
    public static final int button_icon = 2131361965;
    public static final int call_to_action = 2131361966;
    public static final int card_highlight = 2131361967;
    public static final int center = 2131361968;
    public static final int centerCrop = 2131361969;
    /**
     * A jump of four, from centerCrop at 2131361969 to checkbox at 2131361973.
     */
    public static final int checkbox = 2131361973;
    public static final int checked = 2131361974;
    public static final int chronometer = 2131361975;
    /**
     * Steps of three and then two: chronometer is 2131361975, close is 2131361978 and container is
     * 2131361980.
     */
    public static final int close = 2131361978;
    public static final int container = 2131361980;
    public static final int content = 2131361981;
    public static final int contentPanel = 2131361982;
    public static final int content_container = 2131361983;
    public static final int continue_button = 2131361984;
    public static final int controls_view = 2131361985;
    public static final int coordinator = 2131361986;
    public static final int cta = 2131361987;
    public static final int custom = 2131361988;
    public static final int customPanel = 2131361989;
    public static final int dark = 2131361990;
    public static final int decor_content_parent = 2131361991;
    public static final int default_activity_button = 2131361992;
    public static final int design_bottom_sheet = 2131361993;
    public static final int design_menu_item_action_area = 2131361994;
    public static final int design_menu_item_action_area_stub = 2131361995;
    public static final int design_menu_item_text = 2131361996;
    public static final int design_navigation_view = 2131361997;
    public static final int detailImageView = 2131361998;
    public static final int dialog_button = 2131361999;
    public static final int dialog_view = 2131362000;
    /**
     * A jump of four, from dialog_view at 2131362000 to 2131362004. The names prefixed div_ then
     * rise by one up to 2131362019.
     */
    public static final int div_additional_background_layer_tag = 2131362004;
    public static final int div_custom_tag = 2131362005;
    public static final int div_default_background_list_tag = 2131362006;
    public static final int div_focused_background_list_tag = 2131362007;
    public static final int div_gallery = 2131362008;
    public static final int div_gallery_item_index = 2131362009;
    public static final int div_non_transition_alpha = 2131362010;
    public static final int div_penetrating_longtap_tag = 2131362011;
    public static final int div_releasable_list = 2131362012;
    public static final int div_tabbed_tab_title_item = 2131362013;
    public static final int div_tabs_block = 2131362014;
    public static final int div_tabs_container_helper = 2131362015;
    public static final int div_tabs_divider = 2131362016;
    public static final int div_tabs_pager_container = 2131362017;
    public static final int div_tooltips_tag = 2131362018;
    public static final int div_transition_position = 2131362019;
    public static final int domain = 2131362020;
    public static final int dot_indicator = 2131362021;
    public static final int edit_query = 2131362022;
    public static final int email_report_tv = 2131362023;
    public static final int end = 2131362024;
    /**
     * exo_check, at 2131362028, is four above end at 2131362024.
     */
    public static final int exo_check = 2131362028;
    public static final int exo_icon = 2131362029;
    public static final int exo_main_text = 2131362030;
    public static final int exo_settings_listview = 2131362031;
    public static final int exo_sub_text = 2131362032;
    public static final int exo_text = 2131362033;
    public static final int exo_track_selection_view = 2131362034;
    public static final int expand_activities_button = 2131362035;
    public static final int expanded_menu = 2131362036;
    public static final int favicon = 2131362037;
    public static final int feedback = 2131362038;
    public static final int fill = 2131362039;
    /**
     * fill is 2131362039 and filled is 2131362042, a step of three even though one name extends
     * the other.
     */
    public static final int filled = 2131362042;
    public static final int fit = 2131362043;
    public static final int fitCenter = 2131362044;
    public static final int fitXY = 2131362045;
    public static final int fixed = 2131362046;
    public static final int fixed_height = 2131362047;
    public static final int fixed_width = 2131362048;
    public static final int forever = 2131362049;
    public static final int ghost_view = 2131362050;
    public static final int ghost_view_holder = 2131362051;
    public static final int gone = 2131362052;
    public static final int group_divider = 2131362053;
    /**
     * Steps of two recur close together here: group_divider to headline (2131362053 to
     * 2131362055), home to icon (2131362057 to 2131362059), and icon_small to image (2131362064 to
     * 2131362066).
     */
    public static final int headline = 2131362055;
    public static final int hint_layout = 2131362056;
    public static final int home = 2131362057;
    public static final int icon = 2131362059;
    public static final int icon_group = 2131362060;
    public static final int icon_large = 2131362061;
    public static final int icon_only = 2131362062;
    public static final int icon_placeholder = 2131362063;
    public static final int icon_small = 2131362064;
    public static final int image = 2131362066;
    /**
     * imageView and image_view differ only in case and one underscore, yet hold 2131362067 and
     * 2131362069. Picking the wrong spelling still compiles and gives a different int.
     */
    public static final int imageView = 2131362067;
    public static final int image_loaded_flag = 2131362068;
    public static final int image_view = 2131362069;
    public static final int info = 2131362070;
    public static final int instream_call_to_action = 2131362071;
    public static final int instream_cta_container = 2131362072;
    public static final int instream_mute = 2131362073;
    public static final int instream_progress_display_view = 2131362074;
    public static final int instream_skip = 2131362075;
    public static final int interstitial_control_button = 2131362076;
    public static final int interstitial_control_view = 2131362077;
    public static final int invisible = 2131362078;
    public static final int italic = 2131362079;
    /**
     * item1 through item4 take the consecutive values 2131362080 to 2131362083, so here the value
     * minus 2131362079 does give the digit. This holds only inside such short runs, not across the
     * table.
     */
    public static final int item1 = 2131362080;
    public static final int item2 = 2131362081;
    public static final int item3 = 2131362082;
    public static final int item4 = 2131362083;
    public static final int item_touch_helper_previous_elevation = 2131362084;
    /**
     * iv_1 through iv_4 hold 2131362085 to 2131362088. They come straight after
     * item_touch_helper_previous_elevation at 2131362084, because the underscore after i sorts
     * before v.
     */
    public static final int iv_1 = 2131362085;
    public static final int iv_2 = 2131362086;
    public static final int iv_3 = 2131362087;
    public static final int iv_4 = 2131362088;
    public static final int iv_ad = 2131362089;
    public static final int iv_anim_diamond = 2131362090;
    public static final int iv_bomb_light = 2131362091;
    public static final int iv_bottom_center = 2131362092;
    public static final int iv_bottom_last = 2131362093;
    public static final int iv_bottom_left = 2131362094;
    public static final int iv_bottom_right = 2131362095;
    public static final int iv_box = 2131362096;
    public static final int iv_cancel = 2131362097;
    public static final int iv_clock = 2131362098;
    public static final int iv_close = 2131362099;
    public static final int iv_delete = 2131362100;
    public static final int iv_detail = 2131362101;
    public static final int iv_diamond = 2131362102;
    /**
     * The three numbered iv_diamond_ names run from 2131362103 to 2131362105, right after the
     * plain iv_diamond at 2131362102. iv_diamond_btn follows them because letters sort after
     * digits.
     */
    public static final int iv_diamond_1 = 2131362103;
    public static final int iv_diamond_2 = 2131362104;
    public static final int iv_diamond_3 = 2131362105;
    public static final int iv_diamond_btn = 2131362106;
    public static final int iv_diamond_reward = 2131362107;
    public static final int iv_exit = 2131362108;
    public static final int iv_fail_icon = 2131362109;
    public static final int iv_fail_icon2 = 2131362110;
    public static final int iv_fail_info = 2131362111;
    public static final int iv_game_icon = 2131362112;
    public static final int iv_game_icon2 = 2131362113;
    public static final int iv_guide = 2131362114;
    public static final int iv_heart = 2131362115;
    /**
     * iv_heart_1 through iv_heart_3 take 2131362116 to 2131362118, continuing one by one from
     * iv_heart at 2131362115.
     */
    public static final int iv_heart_1 = 2131362116;
    public static final int iv_heart_2 = 2131362117;
    public static final int iv_heart_3 = 2131362118;
    public static final int iv_hint = 2131362119;
    public static final int iv_icon = 2131362120;
    public static final int iv_icon_big = 2131362121;
    public static final int iv_light = 2131362122;
    public static final int iv_loading = 2131362123;
    public static final int iv_logo = 2131362124;
    public static final int iv_magic_wand = 2131362125;
    public static final int iv_mark = 2131362126;
    public static final int iv_money = 2131362127;
    public static final int iv_name_icon = 2131362128;
    public static final int iv_new = 2131362129;
    public static final int iv_ok = 2131362130;
    /**
     * iv_ok_2 (2131362131) is a prefix of iv_ok_2_blank (2131362132), so it sorts first.
     * iv_ok_blank (2131362133) comes last because the digit 2 sorts before b.
     */
    public static final int iv_ok_2 = 2131362131;
    public static final int iv_ok_2_blank = 2131362132;
    public static final int iv_ok_blank = 2131362133;
    public static final int iv_play = 2131362134;
    public static final int iv_replay = 2131362135;
    public static final int iv_reward_diamond = 2131362136;
    public static final int iv_reward_x2 = 2131362137;
    public static final int iv_select_icon = 2131362138;
    public static final int iv_setting = 2131362139;
    public static final int iv_share = 2131362140;
    public static final int iv_star = 2131362141;
    /**
     * iv_star1 through iv_star5 hold 2131362142 to 2131362146, and iv_star_anim follows at
     * 2131362147 because digits sort before the underscore.
     */
    public static final int iv_star1 = 2131362142;
    public static final int iv_star2 = 2131362143;
    public static final int iv_star3 = 2131362144;
    public static final int iv_star4 = 2131362145;
    public static final int iv_star5 = 2131362146;
    public static final int iv_star_anim = 2131362147;
    public static final int iv_statistics = 2131362148;
    public static final int iv_theme = 2131362149;
    public static final int iv_tile_anim = 2131362150;
    public static final int iv_title = 2131362151;
    public static final int iv_title_left_icon = 2131362152;
    public static final int iv_title_right_icon = 2131362153;
    public static final int iv_undo = 2131362154;
    public static final int iv_unlock = 2131362155;
    public static final int iv_unlocked = 2131362156;
    public static final int iv_unlocked_no_wifi = 2131362157;
    public static final int iv_video = 2131362158;
    public static final int labeled = 2131362159;
    public static final int largeLabel = 2131362160;
    public static final int layout = 2131362161;
    public static final int learn_more_button = 2131362162;
    public static final int left = 2131362163;
    public static final int left_scroll_control_button = 2131362164;
    public static final int lib_dialog_background_set_item_viewstub = 2131362165;
    public static final int light = 2131362166;
    public static final int line = 2131362167;
    /**
     * line1 and line3 hold the adjacent values 2131362168 and 2131362169, so the digits in a name
     * do not predict the gap between values.
     */
    public static final int line1 = 2131362168;
    public static final int line3 = 2131362169;
    public static final int listMode = 2131362170;
    public static final int listView = 2131362171;
    public static final int list_item = 2131362172;
    public static final int load_references_tag = 2131362173;
    /**
     * The names starting with mainLayout, mainRelative and mainTextView precede main_container
     * (2131362179), because uppercase letters sort before the underscore.
     */
    public static final int mainLayoutBackground = 2131362174;
    public static final int mainRelativeLayoutGame = 2131362175;
    public static final int mainTextViewScore = 2131362176;
    public static final int mainTextViewStep = 2131362177;
    public static final int mainTextViewTime = 2131362178;
    public static final int main_container = 2131362179;
    public static final int masked = 2131362180;
    public static final int media = 2131362181;
    public static final int media_container = 2131362182;
    public static final int media_view = 2131362183;
    public static final int message = 2131362184;
    public static final int message_textview = 2131362185;
    public static final int middle = 2131362186;
    public static final int mini = 2131362187;
    public static final int mrec_ad_view_container = 2131362188;
    public static final int mrec_control_button = 2131362189;
    public static final int mrec_control_view = 2131362190;
    public static final int mtrl_child_content_container = 2131362191;
    public static final int mtrl_internal_children_alpha_tag = 2131362192;
    public static final int multiply = 2131362193;
    public static final int my_template = 2131362194;
    public static final int native_ad_view = 2131362195;
    public static final int native_ad_view_container = 2131362196;
    public static final int native_control_button = 2131362197;
    public static final int native_control_view = 2131362198;
    public static final int navigation_header_container = 2131362199;
    public static final int never = 2131362200;
    public static final int noScale = 2131362201;
    public static final int none = 2131362202;
    public static final int normal = 2131362203;
    public static final int notification_background = 2131362204;
    public static final int notification_main_column = 2131362205;
    public static final int notification_main_column_container = 2131362206;
    public static final int off = 2131362207;
    public static final int on = 2131362208;
    /**
     * outline, at 2131362210, is two above on at 2131362208.
     */
    public static final int outline = 2131362210;
    public static final int overflow_menu = 2131362211;
    public static final int packed = 2131362212;
    public static final int parallax = 2131362213;
    public static final int parent = 2131362214;
    public static final int parentPanel = 2131362215;
    public static final int parent_matrix = 2131362216;
    public static final int partner_links_textview = 2131362217;
    public static final int partners_content_view = 2131362218;
    public static final int percent = 2131362219;
    public static final int personalized_advertising_switch = 2131362220;
    public static final int personalized_advertising_switch_textview = 2131362221;
    public static final int pin = 2131362222;
    public static final int price = 2131362223;
    public static final int primary = 2131362224;
    public static final int privacy_policy_switch = 2131362225;
    public static final int privacy_policy_switch_textview = 2131362226;
    public static final int progress_circular = 2131362227;
    public static final int progress_horizontal = 2131362228;
    public static final int radio = 2131362229;
    public static final int rating = 2131362230;
    public static final int rating_bar = 2131362231;
    public static final int rating_container = 2131362232;
    public static final int rating_text = 2131362233;
    public static final int rb = 2131362234;
    public static final int report_ad_button = 2131362235;
    public static final int review_count = 2131362236;
    public static final int rewarded_control_button = 2131362237;
    public static final int rewarded_control_view = 2131362238;
    public static final int rewarded_interstitial_control_button = 2131362239;
    public static final int rewarded_interstitial_control_view = 2131362240;
    public static final int right = 2131362241;
    public static final int right_icon = 2131362242;
    public static final int right_scroll_control_button = 2131362243;
    public static final int right_side = 2131362244;
    public static final int root_view = 2131362245;
    public static final int row_two = 2131362246;
    public static final int rv_list = 2131362247;
    public static final int save_non_transition_alpha = 2131362248;
    public static final int save_overlay_view = 2131362249;
    public static final int screen = 2131362250;
    /**
     * scrollIndicatorDown, at 2131362252, is two above screen at 2131362250.
     */
    public static final int scrollIndicatorDown = 2131362252;
    public static final int scrollIndicatorUp = 2131362253;
    /**
     * scrollView (2131362254) and scroll_view (2131362255) are separate constants one apart.
     * Swapping them compiles without error and gives the neighbouring value.
     */
    public static final int scrollView = 2131362254;
    public static final int scroll_view = 2131362255;
    public static final int scrollable = 2131362256;
    public static final int search_badge = 2131362257;
    public static final int search_bar = 2131362258;
    public static final int search_button = 2131362259;
    public static final int search_close_btn = 2131362260;
    public static final int search_edit_frame = 2131362261;
    public static final int search_go_btn = 2131362262;
    public static final int search_mag_icon = 2131362263;
    public static final int search_plate = 2131362264;
    public static final int search_src_text = 2131362265;
    public static final int search_voice_btn = 2131362266;
    public static final int secondary = 2131362267;
    public static final int select_dialog_listview = 2131362268;
    public static final int selected = 2131362269;
    public static final int shortcut = 2131362270;
    /**
     * A jump of four, from shortcut at 2131362270 to 2131362274. Another jump of three follows a
     * few names later, from 2131362278 to spacer at 2131362281.
     */
    public static final int show_mrec_button = 2131362274;
    public static final int show_native_button = 2131362275;
    public static final int smallLabel = 2131362276;
    public static final int snackbar_action = 2131362277;
    public static final int snackbar_text = 2131362278;
    public static final int spacer = 2131362281;
    public static final int spherical_gl_surface_view = 2131362282;
    public static final int split_action_bar = 2131362283;
    public static final int sponsored = 2131362284;
    public static final int sponsored_container = 2131362285;
    public static final int sponsored_delimiter = 2131362286;
    public static final int sponsored_image = 2131362287;
    public static final int spread = 2131362288;
    public static final int spread_inside = 2131362289;
    public static final int src_atop = 2131362290;
    public static final int src_in = 2131362291;
    public static final int src_over = 2131362292;
    public static final int standard = 2131362293;
    public static final int start = 2131362294;
    public static final int status_textview = 2131362295;
    public static final int stretch = 2131362296;
    public static final int submenuarrow = 2131362297;
    public static final int submit_area = 2131362298;
    public static final int surface_view = 2131362299;
    public static final int tabMode = 2131362300;
    public static final int tab_height_cache = 2131362301;
    public static final int tab_sliding_oval_indicator = 2131362302;
    /**
     * Thirteen names prefixed tag_ run contiguously from 2131362303 to 2131362315.
     */
    public static final int tag_accessibility_actions = 2131362303;
    public static final int tag_accessibility_clickable_spans = 2131362304;
    public static final int tag_accessibility_heading = 2131362305;
    public static final int tag_accessibility_pane_title = 2131362306;
    public static final int tag_on_apply_window_listener = 2131362307;
    public static final int tag_on_receive_content_listener = 2131362308;
    public static final int tag_on_receive_content_mime_types = 2131362309;
    public static final int tag_screen_reader_focusable = 2131362310;
    public static final int tag_state_description = 2131362311;
    public static final int tag_transition_group = 2131362312;
    public static final int tag_unhandled_key_event_manager = 2131362313;
    public static final int tag_unhandled_key_listeners = 2131362314;
    public static final int tag_window_insets_animation_callback = 2131362315;
    public static final int text = 2131362316;
    public static final int text2 = 2131362317;
    public static final int textSpacerNoButtons = 2131362318;
    public static final int textSpacerNoTitle = 2131362319;
    /**
     * textView (2131362321) is two above textSpacerNoTitle. textViewLastCard and textViewRecycles
     * follow as longer names with the same start, ahead of text_input_password_toggle, because V
     * sorts before the underscore.
     */
    public static final int textView = 2131362321;
    public static final int textViewLastCard = 2131362322;
    public static final int textViewRecycles = 2131362323;
    public static final int text_input_password_toggle = 2131362324;
    public static final int textinput_counter = 2131362325;
    public static final int textinput_error = 2131362326;
    public static final int textinput_helper_text = 2131362327;
    public static final int texture_view = 2131362328;
    public static final int time = 2131362329;
    public static final int timer_container = 2131362330;
    public static final int timer_value = 2131362331;
    public static final int title = 2131362332;
    public static final int titleDividerNoCustom = 2131362333;
    public static final int title_container = 2131362334;
    public static final int title_row = 2131362335;
    public static final int title_template = 2131362336;
    public static final int title_textview = 2131362337;
    public static final int top = 2131362338;
    public static final int topPanel = 2131362339;
    public static final int touch_outside = 2131362340;
    public static final int trademark_delimiter = 2131362341;
    public static final int trademark_icon = 2131362342;
    public static final int transition_current_scene = 2131362343;
    public static final int transition_layout_save = 2131362344;
    public static final int transition_position = 2131362345;
    public static final int transition_scene_layoutid_cache = 2131362346;
    public static final int transition_transform = 2131362347;
    /**
     * Thirteen names prefixed tt_id_ run contiguously from 2131362348 to 2131362360.
     */
    public static final int tt_id_area_rect_info = 2131362348;
    public static final int tt_id_click_area_id = 2131362349;
    public static final int tt_id_click_area_type = 2131362350;
    public static final int tt_id_click_begin = 2131362351;
    public static final int tt_id_click_end = 2131362352;
    public static final int tt_id_click_tag = 2131362353;
    public static final int tt_id_direction = 2131362354;
    public static final int tt_id_is_video_picture = 2131362355;
    public static final int tt_id_open_landing_page = 2131362356;
    public static final int tt_id_ripple_bg = 2131362357;
    public static final int tt_id_root_web_view = 2131362358;
    public static final int tt_id_shine_width = 2131362359;
    public static final int tt_id_width = 2131362360;
    public static final int tv_ad = 2131362361;
    public static final int tv_box_progress = 2131362362;
    public static final int tv_button = 2131362363;
    public static final int tv_button_add = 2131362364;
    public static final int tv_button_desc = 2131362365;
    /**
     * The tv_button_ names are ordered by the text of their suffixes, so their values, 2131362364
     * to 2131362374, follow the alphabet: add, desc, freecell, pyramid, random, replay, solitaire,
     * spider, sub, tripeaks, winnable.
     */
    public static final int tv_button_freecell = 2131362366;
    public static final int tv_button_pyramid = 2131362367;
    public static final int tv_button_random = 2131362368;
    public static final int tv_button_replay = 2131362369;
    public static final int tv_button_solitaire = 2131362370;
    public static final int tv_button_spider = 2131362371;
    public static final int tv_button_sub = 2131362372;
    public static final int tv_button_tripeaks = 2131362373;
    public static final int tv_button_winnable = 2131362374;
    public static final int tv_cancel = 2131362375;
    public static final int tv_confirm = 2131362376;
    public static final int tv_current = 2131362377;
    public static final int tv_day_1 = 2131362378;
    public static final int tv_desc = 2131362379;
    public static final int tv_diamond = 2131362380;
    public static final int tv_diamond_num = 2131362381;
    public static final int tv_diamond_num2 = 2131362382;
    public static final int tv_diamond_price = 2131362383;
    public static final int tv_free = 2131362384;
    public static final int tv_game_name = 2131362385;
    public static final int tv_give_up = 2131362386;
    /**
     * tv_heart_1_x through tv_heart_3_x take 2131362387 to 2131362389. The digit sits in the
     * middle of the name, but the order still follows it because the text before it is the same.
     */
    public static final int tv_heart_1_x = 2131362387;
    public static final int tv_heart_2_x = 2131362388;
    public static final int tv_heart_3_x = 2131362389;
    public static final int tv_heart_num = 2131362390;
    public static final int tv_heart_time = 2131362391;
    public static final int tv_icon_text = 2131362392;
    public static final int tv_input = 2131362393;
    public static final int tv_install = 2131362394;
    public static final int tv_magic_wand = 2131362395;
    public static final int tv_magic_wand_count = 2131362396;
    public static final int tv_magic_wand_price = 2131362397;
    public static final int tv_message = 2131362398;
    public static final int tv_more = 2131362399;
    public static final int tv_name = 2131362400;
    /**
     * tv_name2 (2131362401) and tv_name_2 (2131362405) look alike but are four apart. The three
     * names with a digit straight after tv_name sort before the three with an underscore first.
     */
    public static final int tv_name2 = 2131362401;
    public static final int tv_name3 = 2131362402;
    public static final int tv_name4 = 2131362403;
    public static final int tv_name_1 = 2131362404;
    public static final int tv_name_2 = 2131362405;
    public static final int tv_name_3 = 2131362406;
    public static final int tv_new_game = 2131362407;
    public static final int tv_new_winnable_game = 2131362408;
    public static final int tv_not_enough_diamonds = 2131362409;
    public static final int tv_off_text = 2131362410;
    public static final int tv_ok = 2131362411;
    public static final int tv_ok_2 = 2131362412;
    public static final int tv_on_text = 2131362413;
    public static final int tv_point_value = 2131362414;
    public static final int tv_point_value_big = 2131362415;
    public static final int tv_price = 2131362416;
    public static final int tv_progress = 2131362417;
    public static final int tv_redeal = 2131362418;
    public static final int tv_score = 2131362419;
    public static final int tv_sub_title = 2131362420;
    public static final int tv_text = 2131362421;
    public static final int tv_text_2 = 2131362422;
    public static final int tv_text_3 = 2131362423;
    public static final int tv_title = 2131362424;
    public static final int tv_value = 2131362425;
    /**
     * tv_value2 (2131362426) and tv_value_2 (2131362428) are likewise separate constants, two
     * apart, with tv_value_1 between them.
     */
    public static final int tv_value2 = 2131362426;
    public static final int tv_value_1 = 2131362427;
    public static final int tv_value_2 = 2131362428;
    public static final int tv_value_3 = 2131362429;
    public static final int tv_video = 2131362430;
    public static final int tv_video_desc = 2131362431;
    public static final int unchecked = 2131362432;
    public static final int understand_and_confirm_button = 2131362433;
    public static final int uniform = 2131362434;
    public static final int unlabeled = 2131362435;
    public static final int up = 2131362436;
    /**
     * v_ad, at 2131362438, is two above up at 2131362436.
     */
    public static final int v_ad = 2131362438;
    public static final int v_bottom_btn_container = 2131362439;
    public static final int v_bottom_btn_container2 = 2131362440;
    public static final int v_bottom_toolbar_container = 2131362441;
    public static final int v_box = 2131362442;
    public static final int v_button = 2131362443;
    public static final int v_cancel = 2131362444;
    public static final int v_cell_list = 2131362445;
    public static final int v_confirm = 2131362446;
    /**
     * v_confirm_1 through v_confirm_3 hold 2131362447 to 2131362449, right after v_confirm at
     * 2131362446.
     */
    public static final int v_confirm_1 = 2131362447;
    public static final int v_confirm_2 = 2131362448;
    public static final int v_confirm_3 = 2131362449;
    public static final int v_container = 2131362450;
    public static final int v_dialog_container = 2131362451;
    public static final int v_diamond = 2131362452;
    public static final int v_difficulty = 2131362453;
    public static final int v_difficulty_space = 2131362454;
    public static final int v_foreground_view = 2131362455;
    public static final int v_game_icon2 = 2131362456;
    public static final int v_heart = 2131362457;
    public static final int v_heart_time_container = 2131362458;
    public static final int v_hint = 2131362459;
    public static final int v_icon = 2131362460;
    public static final int v_line_2 = 2131362461;
    public static final int v_line_3 = 2131362462;
    public static final int v_list = 2131362463;
    public static final int v_list_container = 2131362464;
    public static final int v_magic_wand = 2131362465;
    public static final int v_magic_wand_left = 2131362466;
    public static final int v_mission_3 = 2131362467;
    public static final int v_ok = 2131362468;
    public static final int v_ok_2 = 2131362469;
    public static final int v_recycler_view = 2131362470;
    public static final int v_reward_container = 2131362471;
    public static final int v_root = 2131362472;
    public static final int v_root_parent = 2131362473;
    public static final int v_scrollview = 2131362474;
    public static final int v_switch = 2131362475;
    public static final int v_switch_widget = 2131362476;
    public static final int v_text_container = 2131362477;
    public static final int v_toolbar_container = 2131362478;
    public static final int v_turn_bg = 2131362479;
    public static final int v_undo = 2131362480;
    public static final int v_unlock_part = 2131362481;
    public static final int v_video = 2131362482;
    /**
     * The names starting with verification_ come after every v_ name because the underscore sorts
     * before e.
     */
    public static final int verification_close = 2131362483;
    public static final int verification_dismiss = 2131362484;
    public static final int verification_text = 2131362485;
    public static final int verification_title = 2131362486;
    public static final int video_count_down_control = 2131362487;
    public static final int video_decoder_gl_surface_view = 2131362488;
    public static final int video_mute_control = 2131362489;
    public static final int video_progress_control = 2131362490;
    public static final int video_view = 2131362491;
    public static final int view_offset_helper = 2131362492;
    public static final int view_tree_lifecycle_owner = 2131362493;
    public static final int viewpager = 2131362494;
    public static final int visible = 2131362495;
    public static final int warning = 2131362496;
    public static final int when_playing = 2131362497;
    public static final int wide = 2131362498;
    /**
     * wrap, at 2131362500, is two above wide at 2131362498. wrap_content follows as the longer
     * name with the same start.
     */
    public static final int wrap = 2131362500;
    public static final int wrap_content = 2131362501;
    public static final int yandex_ads_context = 2131362502;
    /**
     * Largest value in the table. Integer.MAX_VALUE is 2147483647, which leaves 16121144 above
     * this field, so adding more than that wraps to a negative int. The margin above the smallest
     * value, 2131361798, is only 16121849.
     */
    public static final int zoom = 2131362503;
}
