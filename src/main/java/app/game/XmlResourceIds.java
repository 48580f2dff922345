/*
 * Holds int constants for 11 names, rising by one in alphabetical order from 2132082688 to
 * 2132082698.
 */
package app.game;

public final class XmlResourceIds {
   public static final int file_paths = 2132082688;
   /**
    * GameConfig.getRemoteConfigDefaults returns the five per-game remote_config_defaults fields,
    * which are set in the static block and so are not compile-time constants.
    */
   public static final int freecell_remote_config_defaults;
   public static final int image_share_filepaths = 2132082690;
   public static final int my_backup_rules = 2132082691;
   public static final int network_security_config = 2132082692;
   public static final int pangle_shrink_config = 2132082693;
   public static final int pyramid_remote_config_defaults;
   public static final int remote_config_defaults = 2132082695;
   public static final int solitaire_remote_config_defaults;
   public static final int spider_remote_config_defaults;
   public static final int tripeaks_remote_config_defaults;

   static {
      freecell_remote_config_defaults = 2132082689;
      pyramid_remote_config_defaults = 2132082694;
      solitaire_remote_config_defaults = 2132082696;
      spider_remote_config_defaults = 2132082697;
      tripeaks_remote_config_defaults = 2132082698;
   }
}
