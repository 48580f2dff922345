/*
 * Creates the Auth API client when the Play services framework connects: buildClient casts the
 * options to AuthProxyOptions and passes them, with the context, looper, settings and callbacks,
 * to a new zzak.
 */
package app.auth.client;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.auth.api.AuthProxyOptions;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.internal.auth.zzak;

public final class AuthClientBuilder extends Api.AbstractClientBuilder {

    
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object options, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {
        // A null options value passes the cast as null, while any other type throws
        // ClassCastException.
        AuthProxyOptions authProxyOptions = (AuthProxyOptions) options;
        return new zzak(context, looper, clientSettings, authProxyOptions, connectionCallbacks, onConnectionFailedListener);
    }
}
