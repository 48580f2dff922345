/*
 * Supplies the Controller. get reads an enable flag, a Keyboard and a Helper, hands them to
 * AppModule.createController, and passes the result through e_2.d. A true flag gives an
 * EnabledController built on the keyboard and helper; false gives a DisabledController that uses
 * neither.
 */
package app.inject;

import controller.Controller;
import controller.Helper;
import controller.Keyboard;
import da.c_2;
import da.e_2;
import ea.a_2;

public final class ControllerFactory implements c_2<Controller> {
    public final a_2<Boolean> enabledProvider;
    public final a_2<Keyboard> keyboardProvider;
    public final a_2<Helper> helperProvider;

    public ControllerFactory(a_2<Boolean> enabledProvider, a_2<Keyboard> keyboardProvider, a_2<Helper> helperProvider) {
        this.enabledProvider = enabledProvider;
        this.keyboardProvider = keyboardProvider;
        this.helperProvider = helperProvider;
    }

    public static ControllerFactory create(a_2<Boolean> enabledProvider, a_2<Keyboard> keyboardProvider, a_2<Helper> helperProvider) {
        return new ControllerFactory(enabledProvider, keyboardProvider, helperProvider);
    }

    public static Controller provide(boolean enable, Keyboard keyboard, Helper helper) {
        return e_2.d(AppModule.createController(enable, keyboard, helper));
    }

    @Override
    public Controller get() {
        // All three values are fetched before the flag is checked, so the keyboard and helper are
        // obtained even when a DisabledController results.
        return provide(this.enabledProvider.get().booleanValue(), this.keyboardProvider.get(), this.helperProvider.get());
    }
}
