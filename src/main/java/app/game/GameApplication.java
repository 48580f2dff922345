/*
 * Sets up process-wide state when the application is created. It publishes itself through the
 * static application and AppContextHolder.appContext fields, prepares GameGlobals' sprites and
 * storage, and installs the dialog theme. The base context is wrapped with the default locale at
 * attach time, and the language is applied again after each configuration change.
 */
package app.game;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

import game.solitaire.data.LocaleUtil;
import ui.UiTheme;
import app.util.ResourceHelper;
import com.galnono.android.game.solitaire.R;

public class GameApplication extends Application {
    public static Application application;

    public static void initialize(Application app) {
        application = app;
        AppContextHolder.appContext = app;

        // This runs before anything reads GameGlobals.storage, which CardCollection's static block
        // needs to be set.
        GameGlobals.initEngine(app);

        UiTheme.ThemeBuilder themeBuilder = new UiTheme.ThemeBuilder();
        themeBuilder.dialogBackground(R.drawable.solitaire_dialog_bg).dialogTextColor(R.color.white).yellowButtonBackground(R.drawable.solitaire_btn_click_yellow_selector).greenButtonBackground(R.drawable.solitaire_btn_click_green_selector).buttonTextColor(R.color.solitaire_button_text).radioButtonDrawable(R.drawable.solitaire_radio_button_drawable).contentBackground(R.drawable.solitaire_theme_content_bg).selectedContentBackground(R.drawable.solitaire_theme_content_bg_select).toolbarIcons(R.drawable.solitaire_toolbar_diamond, R.drawable.solitaire_toolbar_play);
        // Every setting goes in before init, which copies the builder into the theme.
        themeBuilder.blueButtonBackground(R.drawable.solitaire_btn_click_blue_selector);
        themeBuilder.buttonHeight(ResourceHelper.getDimension(R.dimen.dp60));
        themeBuilder.dimBehind(true);
        UiTheme.init(application, themeBuilder);
    }

    @Override
    public void attachBaseContext(Context context) {
        // The default locale is recorded before super.attachBaseContext, so the wrapped context
        // passed up already carries it.
        LocaleUtil.setAppLocale(Locale.getDefault());
        super.attachBaseContext(LocaleUtil.wrapContext(context));
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        LocaleUtil.applyLanguage(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // onCreate runs after attachBaseContext, so initialize receives the application with its
        // locale-wrapped base.
        initialize(this);
    }
}
