/*
 * On every get, turns a Config from its single a_2 into a Helper via DeviceModule.createHelper and
 * passes the result through e_2.d. The factory stores only the a_2 it was created with.
 */
package app.inject;

import controller.Helper;
import da.c_2;
import da.e_2;
import ea.a_2;
import service.Config;

public final class HelperFactory implements c_2<Helper> {
    public final a_2<Config> helperSourceProvider;

    public HelperFactory(a_2<Config> helperSourceProvider) {
        this.helperSourceProvider = helperSourceProvider;
    }

    public static HelperFactory create(a_2<Config> helperSourceProvider) {
        return new HelperFactory(helperSourceProvider);
    }

    public static Helper provide(Config source) {
        return e_2.d(DeviceModule.createHelper(source));
    }

    @Override
    public Helper get() {
        return provide(this.helperSourceProvider.get());
    }
}
