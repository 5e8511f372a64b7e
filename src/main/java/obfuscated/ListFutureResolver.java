/*
 * Stores a CallbackToFutureAdapter completer in shared ListFutureState when the adapter attaches
 * it.
 */
package obfuscated;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.List;

public final class ListFutureResolver implements CallbackToFutureAdapter.Resolver<List<Object>> {
    public final ListFutureState future;

    public ListFutureResolver(ListFutureState listFutureState) {
        this.future = listFutureState;
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer<List<Object>> completer) {
        ListFutureState listFutureState = this.future;
        // A second attach fails this check, because the state accepts only one completer.
        Preconditions2.checkState("The result can only set once!", listFutureState.completer == null);
        listFutureState.completer = completer;
        // The returned string serves the adapter as a debug label for the future.
        return "ListFuture[" + this + "]";
    }
}
