/*
 * Runs a Retrofit call synchronously and reports the outcome to RunningCallManager. A response is
 * wrapped with Result.response and any other exception with Result.error. A
 * ReauthenticationRequiredException instead starts the manager's reauthenticate-and-retry job, at
 * most once per RunningCall, and does not complete the call.
 */
package de.talvovio.meincongstar.core.network.retrofit.adapter;

import de.talvovio.meincongstar.features.oauth.ReauthenticationRequiredException;

import rx.functions.Action0;
import retrofit2.Response;
import retrofit2.adapter.rxjava.Result;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Job;
import obfuscated.RunningCall;
import kotlin.Unit;

public final class RetryCallAction implements Action0 {
    public final RunningCallManager callManager;
    public final RunningCall runningCall;

    public RetryCallAction(RunningCallManager runningCallManager, RunningCall runningCall) {
        this.callManager = runningCallManager;
        this.runningCall = runningCall;
    }

    @Override
    public final void call() {
        RunningCallManager runningCallManager = this.callManager;
        RunningCall runningCall = this.runningCall;
        Intrinsics.checkNotNullParameter(runningCallManager, "this$0");
        Intrinsics.checkNotNullParameter(runningCall, "$newRunningCall");

        try {
            // Retrofit's execute blocks the current thread until the response or an exception
            // arrives.
            Response response = runningCall.call.execute();
            if (response == null) {
                throw new NullPointerException("response == null");
            }
            runningCallManager.complete(runningCall, Result.response(response));
        } catch (ReauthenticationRequiredException e) {
            // Only one reauthentication job is started per call
            synchronized (runningCallManager.runningCalls) {
                // The check and the set sit in one block synchronized on runningCalls, so two
                // threads reaching this point for the same call cannot both launch a job.
                if (runningCall.retryJob.get() == null) {
                    Job job = runningCallManager.launchReauthenticateAndRetry(runningCall);
                    runningCall.retryJob.set(job);
                }
                Unit unit = Unit.INSTANCE;
            }
        } catch (Exception e) {
            // This catch comes after the ReauthenticationRequiredException one, so that exception
            // never becomes a Result.error here.
            runningCallManager.complete(runningCall, Result.error(e));
        }
    }
}
