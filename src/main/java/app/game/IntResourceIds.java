/*
 * Holds one public int constant per name, 40 in all, with values rising by one in alphabetical
 * name order from 2131427328 to 2131427367, so every value is distinct. Six of them get their
 * values in the static initializer instead of at declaration, yet still fit the sequence, taking
 * 2131427336 to 2131427341 between config_tooltipAnimTime and design_snackbar_text_max_lines.
 */
package app.game;

public final class IntResourceIds {
   public static final int abc_config_activityDefaultDur = 2131427328;
   public static final int abc_config_activityShortDur = 2131427329;
   public static final int al_exo_media_button_opacity_percentage_disabled = 2131427330;
   public static final int al_exo_media_button_opacity_percentage_enabled = 2131427331;
   public static final int app_bar_elevation_anim_duration = 2131427332;
   public static final int bottom_sheet_slide_duration = 2131427333;
   public static final int cancel_button_image_alpha = 2131427334;
   public static final int config_tooltipAnimTime = 2131427335;
   /**
    * Declared without a value, these six are final but not compile-time constants: other classes
    * read them at run time instead of having the number copied in, and they cannot serve as switch
    * case labels.
    */
   public static final int default_current_game;
   public static final int default_max_number_undos;
   public static final int default_vegas_bet_amount;
   public static final int default_vegas_money;
   public static final int default_vegas_win_amount;
   public static final int default_winning_time;
   /**
    * Inline values resume at 2131427342, directly after default_winning_time's 2131427341.
    */
   public static final int design_snackbar_text_max_lines = 2131427342;
   public static final int design_tab_indicator_anim_duration_ms = 2131427343;
   public static final int google_play_services_version = 2131427344;
   public static final int hide_password_duration = 2131427345;
   public static final int monetization_ads_internal_age_max_lines = 2131427346;
   public static final int monetization_ads_internal_body_max_lines = 2131427347;
   public static final int monetization_ads_internal_domain_max_lines = 2131427348;
   public static final int monetization_ads_internal_price_max_lines = 2131427349;
   public static final int monetization_ads_internal_rating_num_stars = 2131427350;
   public static final int monetization_ads_internal_review_count_max_lines = 2131427351;
   public static final int monetization_ads_internal_title_max_lines = 2131427352;
   public static final int monetization_ads_internal_warning_max_lines = 2131427353;
   public static final int monetization_ads_internal_warning_max_lines_landscape_v1 = 2131427354;
   public static final int monetization_instream_internal_domain_max_length = 2131427355;
   public static final int monetization_instream_internal_fullscreen_content_v1_measure_priority_body = 2131427356;
   public static final int monetization_instream_internal_fullscreen_content_v1_measure_priority_media = 2131427357;
   public static final int monetization_instream_internal_fullscreen_content_v1_measure_priority_title = 2131427358;
   public static final int monetization_instream_internal_progress_bar_max = 2131427359;
   public static final int mtrl_btn_anim_delay_ms = 2131427360;
   public static final int mtrl_btn_anim_duration_ms = 2131427361;
   public static final int mtrl_chip_anim_duration = 2131427362;
   public static final int mtrl_tab_indicator_anim_duration_ms = 2131427363;
   public static final int show_password_duration = 2131427364;
   public static final int status_bar_notification_info_maxnum = 2131427365;
   public static final int tab_indicator_anim_duration_ms = 2131427366;
   public static final int tt_video_progress_max = 2131427367;

   static {
      // Java requires each blank static final above to be assigned exactly once here before class
      // initialisation ends, or the class does not compile.
      default_current_game = 2131427336;
      default_max_number_undos = 2131427337;
      default_vegas_bet_amount = 2131427338;
      default_vegas_money = 2131427339;
      default_vegas_win_amount = 2131427340;
      default_winning_time = 2131427341;
   }
}
