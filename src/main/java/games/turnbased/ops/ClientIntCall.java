/*
 * Wraps one Play Games client call that carries an integer request code. doExecute casts the
 * connected client to zze and passes this call, the code, and the flags true and false to zza.
 */
package games.turnbased.ops;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.internal.zze;
import com.google.android.gms.internal.games.zzbd;

public final class ClientIntCall extends ClientCall {
   public final int requestCode;

   public ClientIntCall(zzbd callback, GoogleApiClient apiClient, int requestCode) {
      super(apiClient);
      this.requestCode = requestCode;
   }

   @Override
   public final void doExecute(Api.AnyClient client) throws RemoteException {
      ((zze)client).zza(this, this.requestCode, true, false);
   }
}
