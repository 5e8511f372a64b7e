/*
 * One class serving three callback interfaces, where the integer chosen at construction picks the
 * branch each method runs and the type the target is cast to. As a future resolver, variant 1 ties
 * a camera control's clear-capture-request future to the completer, and any other variant runs an
 * Airship worker job: it parses the job info from the worker parameters, records rate-limit hits
 * and passes the job to the runner, completing the future through a callback. As an Rx action it
 * forwards errors to an observer or turns them into an error-dialog effect, and as a dialog
 * callback it resets or confirms state on one of several screens.
 */
package obfuscated;

import androidx.camera.camera2.interop.Camera2CameraControl;
import androidx.camera.core.impl.utils.futures.Futures;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.WorkerParameters;

import com.urbanairship.UALog;
import com.urbanairship.job.AirshipWorker;
import com.urbanairship.job.JobResult;
import com.urbanairship.job.RateLimiter;
import com.urbanairship.json.JsonException;

import de.talvovio.ja.R;
import de.talvovio.meincongstar.core.models.oauth.AuthModel;
import de.talvovio.meincongstar.core.network.MarsError;
import de.talvovio.meincongstar.core.ui.dialogs.TalvovioAlertDialogBuilder;
import de.talvovio.meincongstar.features.changepassword.ChangePasswordScreen;
import de.talvovio.meincongstar.features.connectiondata.ConnectionDataViewModel;
import de.talvovio.meincongstar.features.contractselection.ContractDetailsScreen;
import de.talvovio.meincongstar.features.contractselection.ContractDetailsViewModel;
import de.talvovio.meincongstar.features.options.BookedOptionDetailScreen;
import de.talvovio.meincongstar.features.productchange.productchangestarter.ProductChangeStarterScreenOld;
import de.talvovio.meincongstar.features.topup.addbankaccount.TopUpAddBankAccountScreen;
import de.talvovio.meincongstar.features.topup.addbankaccount.TopUpAddBankAccountViewModel;

import java.util.HashSet;
import java.util.List;
import java.util.UUID;

import rx.Observer;
import rx.functions.Action1;

public final class CallbackDispatcher implements CallbackToFutureAdapter.Resolver, Action1, TalvovioAlertDialogBuilder.DialogCallback {
    /**
     * Each interface method checks only some values and sends all others to its default branch, so
     * the same number can mean different things in different methods.
     */
    public final int variant;
    /**
     * Its runtime type must match what the chosen variant casts it to, otherwise the cast throws
     * ClassCastException.
     */
    public final Object target;

    public CallbackDispatcher(int variant, Object target) {
        this.variant = variant;
        this.target = target;
    }

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        switch (variant) {
            case 1:
                Camera2CameraControl captureRequestHolder = (Camera2CameraControl) target;
                // getClass() throws NullPointerException on a null target, so a null target fails
                // before any work starts.
                captureRequestHolder.getClass();
                // Futures.propagate links the completer to the outcome of the clear future; the
                // returned string is only the label that CallbackToFutureAdapter uses for
                // debugging.
                Futures.propagate(captureRequestHolder.clearCaptureRequestOptions(), completer);
                return "clearCaptureRequestOptions";
            default:
                androidx.work.d worker = (AirshipWorker) target;
                worker.getClass();
                ScheduledJobInfo jobInfo = null;
                try {
                    // A JsonException is logged and leaves jobInfo null, which the next check
                    // handles.
                    jobInfo = JobInfoParser.parse(worker.b_4.b);
                } catch (JsonException e) {
                    UALog.e(e, "Failed to parse jobInfo.");
                }
                if (jobInfo == null) {
                    // With no job info the future completes at once with an androidx.work.d.a.a_2
                    // result, and no job is run.
                    return completer.set(new androidx.work.d.a.a_2());
                }
                WorkerParameters workerParameters = worker.b_4;
                UUID uuid = workerParameters.a;
                int runAttemptCount = workerParameters.c;
                UALog.v("Running job: %s, work Id: %s run attempt: %s", jobInfo, uuid, Integer.valueOf(runAttemptCount));
                com.urbanairship.job.a dispatcher = com.urbanairship.job.a.f(worker.a_4);
                long runAttempt = runAttemptCount;
                JobResultCallback jobResultCallback = new JobResultCallback(completer);
                dispatcher.getClass();
                UALog.v("Running job: %s, run attempt: %s", jobInfo, Long.valueOf(runAttempt));
                // A positive value completes the callback with FAILURE right away and hands the
                // job info and that value to b; only zero or less lets the job run now.
                long delay = dispatcher.d(jobInfo);
                if (delay > 0L) {
                    jobResultCallback.complete(JobResult.FAILURE);
                    dispatcher.b(jobInfo, delay);
                } else {
                    // Before the job starts, each of its rate-limit ids gets the current time
                    // appended to its list and RateLimiter.a called with list, rule and time; an
                    // id lacking either a list or a rule is skipped.
                    for (String rateLimitId : (HashSet<String>) jobInfo.rateLimitIds) {
                        RateLimiter rateLimiter = dispatcher.c;
                        Object lock = rateLimiter.d;
                        // Holding the limiter's lock keeps the lookups, the append and the
                        // RateLimiter.a call together when several threads run jobs.
                        synchronized (lock) {
                            List list = (List) rateLimiter.b.get(rateLimitId);
                            RateLimiter.a rule = (RateLimiter.a) rateLimiter.c.get(rateLimitId);
                            rateLimiter.a.getClass();
                            long currentTimeMillis = System.currentTimeMillis();
                            if (list != null && rule != null) {
                                list.add(Long.valueOf(currentTimeMillis));
                                RateLimiter.a(list, rule, currentTimeMillis);
                            }
                        }
                    }
                    com.urbanairship.job.b jobRunner = dispatcher.b;
                    // Bundles the dispatcher, job info, attempt count and result callback, and is
                    // handed along with the job to the runner.
                    JobCompletion jobCompletion = new JobCompletion(dispatcher, jobInfo, runAttempt, jobResultCallback);
                    // The runner in b must be a com.urbanairship.job.b.a; any other runner type
                    // throws ClassCastException here.
                    com.urbanairship.job.b.a defaultJobRunner = (com.urbanairship.job.b.a) jobRunner;
                    defaultJobRunner.a.execute(new JobExecution(0, defaultJobRunner, jobInfo, jobCompletion));
                }
                // The job info becomes the future's debug label; the future itself is finished
                // only through the completer.
                return jobInfo;
        }
    }

    /**
     * Rx error action: variant 3 forwards the throwable to an Observer, and every other variant
     * shows an error dialog through a ConnectionDataViewModel.
     */
    @Override
    public final void call(Object result) {
        int variant = this.variant;
        Object target = this.target;
        switch (variant) {
            case 3:
                Observer errorListener = (Observer) target;
                Throwable throwable = (Throwable) result;
                int defaultValue = AuthModel.DEFAULT;
                errorListener.onError(throwable);
                break;
            default:
                ConnectionDataViewModel viewModel = (ConnectionDataViewModel) target;
                Throwable error = (Throwable) result;
                NullChecks.checkParameterNotNull(viewModel, "this$0");
                NullChecks.checkNotNull(error);
                // Starts from the generic error_dialog_message text; only a MarsError with a
                // non-null message replaces it, so any other error, or a MarsError whose message
                // is null, keeps the generic text.
                String string = viewModel.resources.getString(R.string.error_dialog_message);
                NullChecks.checkExpressionNotNull(string, "getString(...)");
                if (error instanceof MarsError) {
                    String message = error.getMessage();
                    string = message == null ? string : message;
                }
                ConnectionDataViewModel.ViewEffect.ShowErrorDialog value = new ConnectionDataViewModel.ViewEffect.ShowErrorDialog(string);
                // Emitting the ShowErrorDialog effect is this branch's only output; no view model
                // state is changed.
                viewModel.viewEffects.emit(value);
                break;
        }
    }

    /**
     * Each variant acts on a different screen's view model; any value other than 4, 6, 7 or 8
     * resets the top-up bank account dialog.
     */
    @Override
    public final void onDialog(TalvovioAlertDialogBuilder.DialogHandle handle) {
        int variant = this.variant;
        Object target = this.target;
        switch (variant) {
            case 4:
                ChangePasswordScreen changePasswordScreen = (ChangePasswordScreen) target;
                NullChecks.checkParameterNotNull(changePasswordScreen, "this$0");
                NullChecks.checkParameterNotNull(handle, "it");
                // wentToBackground must hold a non-null Boolean, since unboxing null throws; when
                // it is true, the flag is cleared and the old password emptied, while the
                // unexpected-error flag is cleared in both cases.
                if (((Boolean) changePasswordScreen.getViewModel().wentToBackground.getValue()).booleanValue()) {
                    changePasswordScreen.getViewModel().wentToBackground.setValue(Boolean.FALSE);
                    changePasswordScreen.getViewModel().oldPassword.set("");
                }
                changePasswordScreen.getViewModel().unexpectedErrorFlag.setValue(Boolean.FALSE);
                break;
            default:
                TopUpAddBankAccountScreen topUpScreen = (TopUpAddBankAccountScreen) target;
                NullChecks.checkParameterNotNull(topUpScreen, "this$0");
                NullChecks.checkParameterNotNull(handle, "it");
                // Setting showDialog to NONE records that no dialog is pending on the top-up
                // screen.
                topUpScreen.getViewModel().showDialog.setValue(TopUpAddBankAccountViewModel.ShowDialog.NONE);
                break;
            case 6:
                ContractDetailsScreen contractDetailsScreen = (ContractDetailsScreen) target;
                int screenIndex = ContractDetailsScreen.screenIndex;
                NullChecks.checkParameterNotNull(contractDetailsScreen, "this$0");
                NullChecks.checkParameterNotNull(handle, "it");
                ContractDetailsViewModel vm = contractDetailsScreen.getViewModel();
                // Reloads through contractSource and subscribes a ContractRefreshTask of variant 1
                // bound to the same view model.
                vm.contractSource.load().subscribe(new ContractRefreshTask(1, vm));
                break;
            case 7:
                BookedOptionDetailScreen bookedOptionScreen = (BookedOptionDetailScreen) target;
                NullChecks.checkParameterNotNull(bookedOptionScreen, "this$0");
                NullChecks.checkParameterNotNull(handle, "it");
                // Confirmation is delegated to the view model, as in variant 8.
                bookedOptionScreen.getViewModel().onDialogConfirmed();
                break;
            case 8:
                ProductChangeStarterScreenOld productChangeScreen = (ProductChangeStarterScreenOld) target;
                NullChecks.checkParameterNotNull(productChangeScreen, "this$0");
                NullChecks.checkParameterNotNull(handle, "it");
                productChangeScreen.getViewModel().onDialogConfirmed();
                break;
        }
    }
}
