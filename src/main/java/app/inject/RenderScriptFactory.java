/*
 * On each get, creates a RenderScript for the Context from its a_2 through
 * AppModule.createRenderScript, which picks the creation call suited to the API level, and then
 * passes it through e_2.d. The factory keeps no RenderScript of its own.
 */
package app.inject;

import android.content.Context;
import android.renderscript.RenderScript;

import da.c_2;
import da.e_2;
import ea.a_2;

public final class RenderScriptFactory implements c_2<RenderScript> {
    public final a_2<Context> contextProvider;

    public RenderScriptFactory(a_2<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static RenderScriptFactory create(a_2<Context> contextProvider) {
        return new RenderScriptFactory(contextProvider);
    }

    public static RenderScript provide(Context context) {
        return e_2.d(AppModule.createRenderScript(context));
    }

    @Override
    public RenderScript get() {
        return provide(this.contextProvider.get());
    }
}
