/*
 * Holds one int constant per name, 22 in all, rising by one in alphabetical order from 2131820544
 * to 2131820565.
 */
package app.game;

public final class RawResourceIds {
   public static final int adkeep = 2131820544;
   public static final int applovin_consent_flow_gdpr = 2131820545;
   public static final int applovin_consent_flow_privacy_policy = 2131820546;
   public static final int applovin_consent_flow_terms_of_service_and_privacy_policy = 2131820547;
   public static final int bundled_cert = 2131820548;
   public static final int games_freecell = 2131820549;
   public static final int games_pyramid = 2131820550;
   public static final int games_spider = 2131820551;
   public static final int games_tripeaks = 2131820552;
   public static final int keep = 2131820553;
   public static final int lib2_bg_video_23 = 2131820554;
   public static final int omsdk_v_1_0 = 2131820555;
   public static final int sdkinternalca = 2131820556;
   /**
    * The eight solitaire_ fields are blank finals filled in the static block, so unlike the rest
    * they are not compile-time constants and cannot be case labels.
    */
   public static final int solitaire_complete;
   public static final int solitaire_deck;
   public static final int solitaire_error;
   public static final int solitaire_flip;
   public static final int solitaire_hint;
   public static final int solitaire_shuffle;
   public static final int solitaire_up;
   public static final int solitaire_win;
   public static final int winnable_d1r0 = 2131820565;

   static {
      // Values 2131820557 to 2131820564 fill the gap between sdkinternalca and winnable_d1r0,
      // keeping the sequence unbroken.
      solitaire_complete = 2131820557;
      solitaire_deck = 2131820558;
      solitaire_error = 2131820559;
      solitaire_flip = 2131820560;
      solitaire_hint = 2131820561;
      solitaire_shuffle = 2131820562;
      solitaire_up = 2131820563;
      solitaire_win = 2131820564;
   }
}
