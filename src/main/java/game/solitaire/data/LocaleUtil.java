/*
 * Applies the language saved under "pref_key_language" to a context before its resources are used.
 * On API 24 and above it returns a new configuration context; below that it changes the given
 * context's Resources configuration in place and returns the same context. The saved value
 * "default" selects the locale last passed to setAppLocale, and only an explicit language also
 * becomes the JVM default locale.
 */
package game.solitaire.data;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.preference.PreferenceManager;

import java.util.Locale;

public class LocaleUtil {
   public static Locale appLocale;

   public static String getSavedLanguage(Context context) {
      PreferenceManager.getDefaultSharedPreferences(context);
      // Returns "default" when no language has been saved.
      return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_key_language", "default");
   }

   public static Context wrapContext(Context context) {
      return applyLanguage(context);
   }

   public static void setAppLocale(Locale locale) {
      appLocale = locale;
   }

   public static Context applyLanguage(Context context) {
      String language = getSavedLanguage(context);
      return Build.VERSION.SDK_INT >= 24 ? createLocaleContext(context, language) : updateLocaleResources(context, language);
   }

   @TargetApi(24)
   public static Context createLocaleContext(Context context, String language) {
      Locale locale;
      if (language.equals("default")) {
         locale = appLocale;
      } else {
         // A tag like "pt-BR" carries a language and a country
         if (language.contains("-")) {
            String[] parts = language.split("-");
            // Only the first two parts are used, so "pt-BR" gives language pt and country BR, and
            // any third part is dropped.
            locale = new Locale(parts[0], parts[1]);
         } else {
            locale = new Locale(language);
         }

         Locale.setDefault(locale);
      }

      // The configuration comes from the context's own resources, so its other settings carry over
      // into the new context.
      Configuration configuration = context.getResources().getConfiguration();
      configuration.setLocale(locale);
      return context.createConfigurationContext(configuration);
   }

   public static Context updateLocaleResources(Context context, String language) {
      Locale locale;
      if (language.equals("default")) {
         locale = appLocale;
      } else {
         if (language.contains("-")) {
            String[] parts = language.split("-");
            locale = new Locale(parts[0], parts[1]);
         } else {
            locale = new Locale(language);
         }

         Locale.setDefault(locale);
      }

      Resources resources = context.getResources();
      Configuration configuration = resources.getConfiguration();
      configuration.locale = locale;
      resources.updateConfiguration(configuration, resources.getDisplayMetrics());
      return context;
   }
}
