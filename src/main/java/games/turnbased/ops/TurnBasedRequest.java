/*
 * Issues a tagged Play Games client call keyed by a match id and a request code. The constructor
 * stores the token as matchId, and doExecute casts the client to zze and calls zza with null,
 * matchId and requestCode.
 */
package games.turnbased.ops;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.internal.games.zze;

public final class TurnBasedRequest extends TaggedClientCall {
   public final String matchId;
   public final int requestCode;

   public TurnBasedRequest(zze outer, String tag, GoogleApiClient apiClient, String token, int requestCode) {
      super(tag, apiClient);
      this.matchId = token;
      this.requestCode = requestCode;
   }

   @Override
   public final void doExecute(Api.AnyClient client) throws RemoteException {
      ((com.google.android.gms.games.internal.zze)client).zza(null, this.matchId, this.requestCode);
   }
}
