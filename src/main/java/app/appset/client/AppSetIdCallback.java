/*
 * Completes a Tasks result for an App Set ID request. When zzb is called with a status and a zzc
 * payload, the payload becomes an AppSetIdInfo, and the status decides whether taskSource succeeds
 * or fails.
 */
package app.appset.client;

import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.appset.zzc;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.internal.appset.zze;
import com.google.android.gms.internal.appset.zzp;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class AppSetIdCallback extends zze {
    public final TaskCompletionSource taskSource;

    public AppSetIdCallback(zzp owner, TaskCompletionSource taskCompletionSource) {
        this.taskSource = taskCompletionSource;
    }

    @Override
    public final void zzb(Status status, zzc info) {
        AppSetIdInfo appSetIdInfo;
        if (info != null) {
            appSetIdInfo = new AppSetIdInfo(info.zzb(), info.zza());
        } else {
            // A null payload gives a null result. With a failed status, setResultOrApiException
            // sets an ApiException on the task instead of a result.
            appSetIdInfo = null;
        }
        TaskUtil.setResultOrApiException(status, appSetIdInfo, this.taskSource);
    }
}
