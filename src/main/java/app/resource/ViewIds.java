/*
 * A table of named int constants with distinct values. Merging both groups and ordering them by
 * the ASCII order of the names gives strictly increasing values, so listMode (2131362170) comes
 * before list_item (2131362172) because an upper-case letter sorts before an underscore. Most
 * fields carry initialisers and are compile-time constants. The rest are blank finals assigned
 * once in the static block, which leaves them ordinary static fields whose values are read at run
 * time.
 */
package app.resource;

public final class ViewIds {
    /**
     * This is the lowest value in the table; the accessibility_custom_action_ entries that follow
     * run without gaps to 2131361830.
     */
    public static final int accessibility_action_clickable_span = 2131361798;
    public static final int accessibility_custom_action_0 = 2131361799;
    /**
     * The suffixes sort as text, not as numbers: _1 is 2131361800, then _10 to _19 take 2131361801
     * to 2131361810, and _2 only follows at 2131361811.
     */
    public static final int accessibility_custom_action_1 = 2131361800;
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
     * _2 resumes after _19; in the same way, _3 (2131361822) follows _29 and _4 (2131361825)
     * follows _31.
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
    public static final int accessibility_custom_action_3 = 2131361822;
    public static final int accessibility_custom_action_30 = 2131361823;
    public static final int accessibility_custom_action_31 = 2131361824;
    public static final int accessibility_custom_action_4 = 2131361825;
    public static final int accessibility_custom_action_5 = 2131361826;
    public static final int accessibility_custom_action_6 = 2131361827;
    public static final int accessibility_custom_action_7 = 2131361828;
    public static final int accessibility_custom_action_8 = 2131361829;
    public static final int accessibility_custom_action_9 = 2131361830;
    /**
     * The action_ names run unbroken from 2131361831 here up to action_mode_close_button at
     * 2131361846.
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
    /**
     * 2131361847 is skipped, and action_text takes 2131361848. Gaps like this appear throughout
     * the table, so a value cannot be derived from a field's position.
     */
    public static final int action_text = 2131361848;
    public static final int actions = 2131361849;
    public static final int activity_chooser_view_content = 2131361850;
    public static final int add = 2131361859;
    public static final int alertTitle = 2131361910;
    public static final int async = 2131361937;
    public static final int auto = 2131361938;
    /**
     * This field is blank final and assigned in the static block. Such a field is not a constant
     * expression: javac does not copy its value into other classes, it cannot serve as a switch
     * case label or annotation value, and reading it initialises the class.
     */
    public static final int base_tabbed_title_container_scroller;
    /**
     * Its value, 2131361948, sits between base_tabbed_title_container_scroller (2131361946) and
     * blocking (2131361949), in the same sequence as the initialised fields.
     */
    public static final int bitmap_load_references_tag;
    public static final int blocking = 2131361949;
    public static final int bottom = 2131361952;
    public static final int buttonPanel = 2131361964;
    public static final int center = 2131361968;
    public static final int checkbox = 2131361973;
    public static final int checked = 2131361974;
    public static final int chronometer = 2131361975;
    public static final int content = 2131361981;
    public static final int contentPanel = 2131361982;
    public static final int custom = 2131361988;
    public static final int customPanel = 2131361989;
    public static final int decor_content_parent = 2131361991;
    public static final int default_activity_button = 2131361992;
    public static final int dialog_button = 2131361999;
    public static final int div_additional_background_layer_tag;
    public static final int div_custom_tag;
    public static final int div_default_background_list_tag;
    public static final int div_focused_background_list_tag;
    /**
     * div_gallery keeps an initialiser, while its neighbours div_gallery_item_index and
     * div_non_transition_alpha use different styles; the values 2131362008, 2131362009 and
     * 2131362010 still follow name order.
     */
    public static final int div_gallery = 2131362008;
    public static final int div_gallery_item_index;
    public static final int div_non_transition_alpha = 2131362010;
    /**
     * From here to div_transition_position, the div_ fields are blank finals that take 2131362011
     * to 2131362019 in name order.
     */
    public static final int div_penetrating_longtap_tag;
    public static final int div_releasable_list;
    public static final int div_tabbed_tab_title_item;
    public static final int div_tabs_block;
    public static final int div_tabs_container_helper;
    public static final int div_tabs_divider;
    public static final int div_tabs_pager_container;
    public static final int div_tooltips_tag;
    public static final int div_transition_position;
    /**
     * edit_query at 2131362022 leaves 2131362020 and 2131362021 unused by this table.
     */
    public static final int edit_query = 2131362022;
    public static final int expand_activities_button = 2131362035;
    public static final int expanded_menu = 2131362036;
    public static final int fill = 2131362039;
    public static final int fit = 2131362043;
    public static final int fixed = 2131362046;
    public static final int forever = 2131362049;
    public static final int ghost_view = 2131362050;
    public static final int ghost_view_holder = 2131362051;
    public static final int group_divider = 2131362053;
    public static final int home = 2131362057;
    public static final int icon = 2131362059;
    public static final int icon_group = 2131362060;
    public static final int image = 2131362066;
    /**
     * This is a blank final holding 2131362068, between image (2131362066) and info (2131362070).
     */
    public static final int image_loaded_flag;
    public static final int info = 2131362070;
    public static final int italic = 2131362079;
    /**
     * item1 to item4 take 2131362080 to 2131362083, and item_touch_helper_previous_elevation
     * follows at 2131362084 because a digit sorts before an underscore.
     */
    public static final int item1 = 2131362080;
    public static final int item2 = 2131362081;
    public static final int item3 = 2131362082;
    public static final int item4 = 2131362083;
    public static final int item_touch_helper_previous_elevation = 2131362084;
    /**
     * line1 jumps to 2131362168 after 2131362084, a gap of 84.
     */
    public static final int line1 = 2131362168;
    public static final int line3 = 2131362169;
    public static final int listMode = 2131362170;
    public static final int list_item = 2131362172;
    public static final int load_references_tag = 2131362173;
    public static final int message = 2131362184;
    public static final int multiply = 2131362193;
    public static final int noScale = 2131362201;
    public static final int none = 2131362202;
    public static final int normal = 2131362203;
    /**
     * The three notification_ fields run consecutively from 2131362204.
     */
    public static final int notification_background = 2131362204;
    public static final int notification_main_column = 2131362205;
    public static final int notification_main_column_container = 2131362206;
    public static final int off = 2131362207;
    public static final int on = 2131362208;
    public static final int overflow_menu = 2131362211;
    public static final int parentPanel = 2131362215;
    public static final int parent_matrix = 2131362216;
    public static final int progress_circular = 2131362227;
    public static final int progress_horizontal = 2131362228;
    public static final int radio = 2131362229;
    public static final int right_icon = 2131362242;
    public static final int right_side = 2131362244;
    public static final int save_non_transition_alpha = 2131362248;
    /**
     * This one fills 2131362249, the slot between save_non_transition_alpha and screen.
     */
    public static final int save_overlay_view;
    public static final int screen = 2131362250;
    public static final int scrollIndicatorDown = 2131362252;
    public static final int scrollIndicatorUp = 2131362253;
    public static final int scrollView = 2131362254;
    public static final int scrollable = 2131362256;
    /**
     * The search_ fields run from 2131362257 to 2131362266 with no gap.
     */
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
    public static final int select_dialog_listview = 2131362268;
    public static final int shortcut = 2131362270;
    public static final int spacer = 2131362281;
    public static final int split_action_bar = 2131362283;
    public static final int src_atop = 2131362290;
    public static final int src_in = 2131362291;
    public static final int src_over = 2131362292;
    public static final int start = 2131362294;
    public static final int stretch = 2131362296;
    public static final int submenuarrow = 2131362297;
    public static final int submit_area = 2131362298;
    public static final int tabMode = 2131362300;
    public static final int tab_height_cache = 2131362301;
    /**
     * This is a blank final holding 2131362302, between tab_height_cache and the tag_ run, which
     * continues without gaps from 2131362303 to 2131362315.
     */
    public static final int tab_sliding_oval_indicator;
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
    /**
     * text, text2 and textSpacerNoButtons show the ASCII rule: the shorter name comes first, then
     * a digit, then an upper-case letter.
     */
    public static final int text = 2131362316;
    public static final int text2 = 2131362317;
    public static final int textSpacerNoButtons = 2131362318;
    public static final int textSpacerNoTitle = 2131362319;
    public static final int time = 2131362329;
    public static final int title = 2131362332;
    public static final int titleDividerNoCustom = 2131362333;
    public static final int title_template = 2131362336;
    public static final int top = 2131362338;
    public static final int topPanel = 2131362339;
    /**
     * The transition_ fields run from 2131362343 to 2131362347 with no gap.
     */
    public static final int transition_current_scene = 2131362343;
    public static final int transition_layout_save = 2131362344;
    public static final int transition_position = 2131362345;
    public static final int transition_scene_layoutid_cache = 2131362346;
    public static final int transition_transform = 2131362347;
    /**
     * The widest gap in the table, 85 values, lies between transition_transform (2131362347) and
     * this field (2131362432).
     */
    public static final int unchecked = 2131362432;
    public static final int uniform = 2131362434;
    public static final int up = 2131362436;
    public static final int view_tree_lifecycle_owner = 2131362493;
    /**
     * This is the highest value in the table.
     */
    public static final int wrap_content = 2131362501;

    static {
        // This block assigns each of the 19 blank finals exactly once, as Java requires; deleting
        // a line or adding a second assignment for any field fails to compile.
        base_tabbed_title_container_scroller = 2131361946;
        bitmap_load_references_tag = 2131361948;
        div_additional_background_layer_tag = 2131362004;
        div_custom_tag = 2131362005;
        div_default_background_list_tag = 2131362006;
        div_focused_background_list_tag = 2131362007;
        div_gallery_item_index = 2131362009;
        div_penetrating_longtap_tag = 2131362011;
        div_releasable_list = 2131362012;
        div_tabbed_tab_title_item = 2131362013;
        div_tabs_block = 2131362014;
        div_tabs_container_helper = 2131362015;
        div_tabs_divider = 2131362016;
        div_tabs_pager_container = 2131362017;
        div_tooltips_tag = 2131362018;
        div_transition_position = 2131362019;
        image_loaded_flag = 2131362068;
        save_overlay_view = 2131362249;
        // The order of the lines in this block does not affect any value.
        tab_sliding_oval_indicator = 2131362302;
    }
}
