/*
 * Completes a future with the list produced by another future, and stops the pending timeout once
 * that list arrives. On failure it completes with an empty list rather than with an error. On
 * success it can strip nulls from the list before handing it on.
 */
package obfuscated;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ScheduledFuture;

public final class ListFutureCallback implements FutureCallback {
    public final boolean removeNulls;
    public final CallbackToFutureAdapter.a completer;
    public final ScheduledFuture timeoutFuture;

    public ListFutureCallback(boolean z, CallbackToFutureAdapter.a aVar, ScheduledFuture scheduledFuture) {
        this.removeNulls = z;
        this.completer = aVar;
        this.timeoutFuture = scheduledFuture;
    }

    @Override // obfuscated.FutureCallback
    public final void onFailure(Throwable th) {
        List list = Collections.unmodifiableList(Collections.emptyList());
        this.completer.a(list);
        // Passing true interrupts the timeout task if it is already running; the completer has
        // been set by then, so the timeout cannot complete it first from here.
        this.timeoutFuture.cancel(true);
    }

    @Override // obfuscated.FutureCallback
    public final void onSuccess(Object obj) {
        List list = (List) obj;
        // The list is copied, so removing nulls never changes the caller's list.
        ArrayList arrayList = new ArrayList(list);
        if (this.removeNulls) {
            // removeAll with a null singleton removes every null element, not just the first.
            arrayList.removeAll(Collections.singleton(null));
        }
        this.completer.a(arrayList);
        this.timeoutFuture.cancel(true);
    }
}
