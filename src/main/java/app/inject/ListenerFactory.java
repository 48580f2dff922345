/*
 * Builds a Listener via ListenerModule.createListener and passes it through e_2.d. get resolves
 * only the enable flag. The ListenerA and ListenerB a_2 objects are passed on unresolved, so
 * createListener decides which of them, if any, it calls get on.
 */
package app.inject;

import da.c_2;
import da.e_2;
import ea.a_2;
import listener.Listener;
import listener.ListenerA;
import listener.ListenerB;

public final class ListenerFactory implements c_2<Listener> {
    public final a_2<Boolean> listenerEnabledProvider;
    public final a_2<ListenerA> listenerAProvider;
    public final a_2<ListenerB> listenerBProvider;

    public ListenerFactory(a_2<Boolean> listenerEnabledProvider, a_2<ListenerA> listenerAProvider, a_2<ListenerB> listenerBProvider) {
        this.listenerEnabledProvider = listenerEnabledProvider;
        this.listenerAProvider = listenerAProvider;
        this.listenerBProvider = listenerBProvider;
    }

    public static ListenerFactory create(a_2<Boolean> listenerEnabledProvider, a_2<ListenerA> listenerAProvider, a_2<ListenerB> listenerBProvider) {
        return new ListenerFactory(listenerEnabledProvider, listenerAProvider, listenerBProvider);
    }

    public static Listener provide(boolean shouldEnable, a_2<ListenerA> listenerAProvider, a_2<ListenerB> listenerBProvider) {
        return e_2.d(ListenerModule.createListener(shouldEnable, listenerAProvider, listenerBProvider));
    }

    @Override
    public Listener get() {
        // The Boolean is unboxed here, so a null flag throws before createListener is reached.
        return provide(this.listenerEnabledProvider.get().booleanValue(), this.listenerAProvider, this.listenerBProvider);
    }
}
