/*
 * Creates the App Set API client when the Play services framework connects: buildClient receives
 * the context, looper, settings and connection callbacks and hands all of them to a new zzd. The
 * options are not passed on.
 */
package app.appset.client;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.internal.appset.zzd;

public final class AppSetClientBuilder extends Api.AbstractClientBuilder {

    
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object options, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener onConnectionFailedListener) {
        // The options are only cast and never used afterwards. A null value passes the cast, and
        // any other type throws ClassCastException.
        Api.ApiOptions.NoOptions noOptions = (Api.ApiOptions.NoOptions) options;
        return new zzd(context, looper, clientSettings, connectionCallbacks, onConnectionFailedListener);
    }
}
