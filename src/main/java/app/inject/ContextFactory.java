/*
 * Produces a themed Context. get reads the base ContextThemeWrapper, a theme resource id and a
 * dark-mode flag from its three a_2 fields and passes them to AppModule.createContext, then passes
 * the result through e_2.d. A true flag yields a DarkModeContext and false yields a plain
 * ContextThemeWrapper, both over the same base and theme.
 */
package app.inject;

import android.content.Context;
import android.view.ContextThemeWrapper;

import da.c_2;
import da.e_2;
import ea.a_2;

public final class ContextFactory implements c_2<Context> {
    public final a_2<ContextThemeWrapper> themeProvider;
    public final a_2<Integer> themeIdProvider;
    public final a_2<Boolean> darkModeProvider;

    public ContextFactory(a_2<ContextThemeWrapper> themeProvider, a_2<Integer> themeIdProvider, a_2<Boolean> darkModeProvider) {
        this.themeProvider = themeProvider;
        this.themeIdProvider = themeIdProvider;
        this.darkModeProvider = darkModeProvider;
    }

    public static ContextFactory create(a_2<ContextThemeWrapper> themeProvider, a_2<Integer> themeIdProvider, a_2<Boolean> darkModeProvider) {
        return new ContextFactory(themeProvider, themeIdProvider, darkModeProvider);
    }

    public static Context provide(ContextThemeWrapper theme, int themeId, boolean shouldOverrideDarkTheme) {
        return e_2.d(AppModule.createContext(theme, themeId, shouldOverrideDarkTheme));
    }

    @Override
    public Context get() {
        // The Integer and Boolean are unboxed here, so a null from either throws a
        // NullPointerException before anything is built.
        return provide(this.themeProvider.get(), this.themeIdProvider.get().intValue(), this.darkModeProvider.get().booleanValue());
    }
}
