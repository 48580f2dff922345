/*
 * Runnable that compares the zzl client's expiry time with the current wall-clock time and, once
 * that time has passed, calls zzl.zze on zzl.zzb(client).
 */
package app.appset.client;

import com.google.android.gms.common.util.DefaultClock;
import com.google.android.gms.internal.appset.zzi;
import com.google.android.gms.internal.appset.zzl;

public final class ExpiryCheckTask implements Runnable {
    public final zzl client;

    public ExpiryCheckTask(zzl client, zzi marker) {
        this.client = client;
    }

    @Override
    public final void run() {
        long expiryTime = client.zza();
        // An expiry of -1 skips the check. The comparison is strictly greater, so nothing happens
        // at exactly the expiry millisecond.
        if (expiryTime != -1 && DefaultClock.getInstance().currentTimeMillis() > expiryTime) {
            zzl.zze(zzl.zzb(client));
        }
    }
}
