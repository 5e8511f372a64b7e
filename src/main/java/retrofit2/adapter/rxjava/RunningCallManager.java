/*
 * Keeps one process-wide map from RequestKey to the call currently in flight. The first subscriber
 * for a key registers an entry and runs the call on an io worker, and later subscribers with an
 * equal key are appended as observers. The entry is removed by whichever comes first: the worker's
 * outcome, emitNetworkResult, cancelAllRunningCalls, or the last observer leaving. Only the code
 * that removes an entry notifies that entry's observers, so each entry is delivered at most once.
 */
package retrofit2.adapter.rxjava;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import retrofit2.Call;
import retrofit2.Response;

import rx.Observer;
import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * This class is used to leftJoin requests, deciding whether to run a fresh call or not
 */
public final class RunningCallManager {
  private static final RunningCallManager INSTANCE = new RunningCallManager();

  private RunningCallManager() {}

  public static RunningCallManager getInstance() {
    return INSTANCE;
  }

  /**
   * The concurrent map keeps single operations atomic, but every check-then-act sequence is also
   * wrapped in synchronized on this map.
   */
  private final Map<RequestKey, RunningCall> runningCalls = new ConcurrentHashMap<>();

  /**
   * Runs on an io worker. Success and failure both go through emitCallResult, so each observer
   * gets exactly one result followed by completion.
   */
  private void startRunningCall(RunningCall runningCall) {
    try {
      Response response = runningCall.getCall().execute();
      Result<?> result = Result.response(response);
      emitCallResult(runningCall, result);
    } catch (Exception e) {
      Result<?> error = Result.error(e);
      emitCallResult(runningCall, error);
    }
  }

  /**
   * Delivers the result only if this call is still the registered entry for its key.
   */
  private void emitCallResult(RunningCall runningCall, Result<?> resultResponse) {
    boolean removed;
    synchronized (runningCalls) {
      // The two-argument remove succeeds only while this key still maps to an equal entry. After
      // cancellation, an external emit or the last unsubscribe, it returns false and the late
      // result is dropped.
      removed = runningCalls.remove(runningCall.getRequestKey(), runningCall);
    }
    if (removed) {
      // Iterating outside the lock is possible because the entry is already unmapped, so a new
      // subscriber with the same key creates a fresh entry rather than joining this list.
      for (Observer observer : runningCall.getObservers()) {
        observer.onNext(resultResponse);
        observer.onCompleted();
      }
    }
  }

  public void cancelAllRunningCalls() {
    synchronized (runningCalls) {
      for (RunningCall currentCall : runningCalls.values()) {
        for (Observer observer : currentCall.getObservers()) {
          // Observers are completed without any result.
          observer.onCompleted();
        }
        currentCall.getCall().cancel();
      }
      runningCalls.clear();
    }
  }

  public void emitNetworkResult(RequestKey requestKey, Result resultResponse) {
    RunningCall runningCall;
    synchronized (runningCalls) {
      // An external result for the key preempts the worker; the worker's own result is later
      // discarded by emitCallResult.
      runningCall = runningCalls.remove(requestKey);
      //Remove the call from here. Protects more results from coming into the stream
    }
    if (runningCall != null) {
      for (Observer observer : runningCall.getObservers()) {
        observer.onNext(resultResponse);
        observer.onCompleted();
      }
    }
  }

  public void startRunningCallIfRequired(RequestKey requestKey, Call call, Observer resultObserver) {
    synchronized (runningCalls) {
      RunningCall preexistingCall = runningCalls.get(requestKey);
      if (preexistingCall == null) {
        preexistingCall = new RunningCall(requestKey, call);
        runningCalls.put(requestKey, preexistingCall);
        preexistingCall.getObservers().add(resultObserver);

        // Each call gets its own worker, and the finally block releases it even if
        // startRunningCall throws.
        Scheduler.Worker worker = Schedulers.io().createWorker();
        RunningCall finalPreexistingCall = preexistingCall;
        worker.schedule(() -> {
          try {
            startRunningCall(finalPreexistingCall);
          } finally {
            worker.unsubscribe();
          }
        });

      } else {
        // Joining observer: it waits for the existing call's result and starts no new request.
        preexistingCall.getObservers().add(resultObserver);
      }
    }
  }

  public void unsubscribeFromRunningCall(RequestKey requestKey, Observer observer) {
    synchronized (runningCalls) {
      RunningCall runningCall = runningCalls.get(requestKey);
      if (runningCall != null) {
        List<Observer<?>> observers = runningCall.getObservers();
        observers.remove(observer);
        // When the last observer leaves, the request is cancelled and unmapped, so the next
        // subscriber with this key starts a new call.
        if (observers.isEmpty()) {
          runningCall.getCall().cancel();
          runningCalls.remove(requestKey);
        }
      }
    }
  }
}
