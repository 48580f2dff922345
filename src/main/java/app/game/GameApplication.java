package app.game;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

import game.solitaire.data.LocaleUtil;
import ui.UiTheme;
import app.util.ResourceHelper;

public class GameApplication extends Application {
    public static Application application;

    /**
     * The static holders are set before engine and theme setup, so those steps and later readers
     * see this application.
     */
    public static void initialize(Application app) {
        application = app;
        AppContextHolder.appContext = app;

        GameGlobals.initEngine(app);

        UiTheme.ThemeBuilder themeBuilder = new UiTheme.ThemeBuilder();
        themeBuilder.dialogBackground(DrawableResources.solitaire_dialog_bg).dialogTextColor(ColorResources.white).yellowButtonBackground(DrawableResources.solitaire_btn_click_yellow_selector).greenButtonBackground(DrawableResources.solitaire_btn_click_green_selector).buttonTextColor(ColorResources.solitaire_button_text).radioButtonDrawable(DrawableResources.solitaire_radio_button_drawable).contentBackground(DrawableResources.solitaire_theme_content_bg).selectedContentBackground(DrawableResources.solitaire_theme_content_bg_select).toolbarIcons(DrawableResources.solitaire_toolbar_diamond, DrawableResources.solitaire_toolbar_play);
        // Every setting goes in before init, which copies the builder into the theme.
        themeBuilder.blueButtonBackground(DrawableResources.solitaire_btn_click_blue_selector);
        themeBuilder.size(ResourceHelper.getDimension(DimenResources.dp60));
        themeBuilder.enabled(true);
        UiTheme.init(application, themeBuilder);
    }

    @Override
    public void attachBaseContext(Context context) {
        // The locale is stored before super.attachBaseContext, so the wrapped base context is
        // built with it.
        LocaleUtil.setAppLocale(Locale.getDefault());
        super.attachBaseContext(LocaleUtil.wrapContext(context));
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Applies the app language after the base class has handled the new configuration.
        LocaleUtil.applyLanguage(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs after super.onCreate, so the base class is initialised before the static holders
        // and engine are set up.
        initialize(this);
    }
}
