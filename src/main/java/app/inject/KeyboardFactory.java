/*
 * Supplies the Keyboard. get reads an enable flag and a Keyboard.Builder and lets
 * AppModule.createKeyboard decide what to return. A false flag yields null, and the result is
 * returned without going through e_2.d, so null reaches whoever asks for the keyboard.
 */
package app.inject;

import controller.Keyboard;
import da.c_2;
import ea.a_2;

public final class KeyboardFactory implements c_2<Keyboard> {
    public final a_2<Boolean> keyboardEnabledProvider;
    public final a_2<Keyboard.Builder> keyboardBuilderProvider;

    public KeyboardFactory(a_2<Boolean> keyboardEnabledProvider, a_2<Keyboard.Builder> keyboardBuilderProvider) {
        this.keyboardEnabledProvider = keyboardEnabledProvider;
        this.keyboardBuilderProvider = keyboardBuilderProvider;
    }

    public static KeyboardFactory create(a_2<Boolean> keyboardEnabledProvider, a_2<Keyboard.Builder> keyboardBuilderProvider) {
        return new KeyboardFactory(keyboardEnabledProvider, keyboardBuilderProvider);
    }

    public static Keyboard provide(boolean shouldEnable, Keyboard.Builder keyboardBuilderProvider) {
        return AppModule.createKeyboard(shouldEnable, keyboardBuilderProvider);
    }

    @Override
    public Keyboard get() {
        // The builder is fetched even when the flag is false, and then it goes unused.
        return provide(this.keyboardEnabledProvider.get().booleanValue(), this.keyboardBuilderProvider.get());
    }
}
