/*
 * Completes the given task source from a status callback with Boolean.TRUE as the result, leaving
 * the mapping of the status to FidoCallbackHelper.
 */
package obfuscated;

import com.google.android.gms.common.api.Status;

public final class StatusResultCallback extends IStatusCallback.Stub {
    public final TaskCompletionSource taskSource;

    public StatusResultCallback(TaskCompletionSource taskCompletionSource) {
        this.taskSource = taskCompletionSource;
    }

    @Override
    public final void onResult(Status status) {
        FidoCallbackHelper.completeWithResult(status, Boolean.TRUE, this.taskSource);
    }
}
