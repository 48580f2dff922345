/*
 * Static construction helpers that the factories in this package call to build app-wide objects.
 * Most forward their arguments to a constructor. The others choose what to build: a RenderScript
 * context by API level, a dark-mode or plain themed Context, an enabled or disabled Controller, or
 * a Keyboard or null.
 */
package app.inject;

import android.content.Context;
import android.os.Build;
import android.renderscript.RenderScript;
import android.view.ContextThemeWrapper;

import controller.Controller;
import controller.DisabledController;
import controller.EnabledController;
import controller.Helper;
import controller.Keyboard;
import core.CardRepository;
import core.L1Component;
import core.TableRepository;
import list.provider.ListHolder;
import scheduler.Scheduler;
import session.Session;
import source.SchedulerSource;
import theme.DarkModeContext;

public abstract class AppModule {
    public static L1Component newL1Component(Session session, CardRepository cardRepository, TableRepository tableRepository, ListHolder listHolder) {
        return new L1Component(session, cardRepository, tableRepository, listHolder);
    }

    public static RenderScript createRenderScript(Context context) {
        int sdkVersion = Build.VERSION.SDK_INT;
        // Below API 23 the single-context create is used. From 23 on, createMultiContext (which
        // exists only from that level) gets a NORMAL context, no flags, and the app's
        // targetSdkVersion as its API number.
        if (sdkVersion < 23) {
            return RenderScript.create(context);
        }
        return RenderScript.createMultiContext(context, RenderScript.ContextType.NORMAL, 0, context.getApplicationInfo().targetSdkVersion);
    }

    public static Scheduler createScheduler(SchedulerSource source) {
        return new Scheduler(source);
    }

    public static Context createContext(ContextThemeWrapper baseContext, int themeResourcesId, boolean shouldOverrideUiMode) {
        if (shouldOverrideUiMode) {
            return new DarkModeContext(baseContext, themeResourcesId);
        }
        return new ContextThemeWrapper(baseContext, themeResourcesId);
    }

    public static Controller createController(boolean shouldEnable, Keyboard keyboard, Helper helper) {
        if (shouldEnable) {
            return new EnabledController(keyboard, helper);
        }
        return new DisabledController();
    }

    /**
     * When disabled this returns null rather than a Keyboard, so any caller of it must handle
     * null.
     */
    public static Keyboard createKeyboard(boolean shouldEnable, Keyboard.Builder builderFactory) {
        if (shouldEnable) {
            return new Keyboard(builderFactory);
        }
        return null;
    }
}
