package obfuscated;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;

import de.talvovio.meincongstar.core.ui.BaseScreen;
import de.talvovio.meincongstar.core.ui.dialogs.TalvovioAlertDialogBuilder;
import de.talvovio.meincongstar.features.contractselection.ContractDetailsScreen;
import de.talvovio.meincongstar.features.contractselection.ContractDetailsViewModel;
import de.talvovio.meincongstar.features.legipin.LegiPinScreen;
import de.talvovio.meincongstar.features.legipin.LegiPinViewModel;
import de.talvovio.meincongstar.features.productchange.productchangestarter.ProductChangeStarterScreenOld;
import de.talvovio.meincongstar.features.topup.TopUpScreen;
import de.talvovio.meincongstar.features.topup.TopUpViewModel;

import java.util.concurrent.ExecutorService;

/**
 * Only onDialog reads kind. Every other method ignores it and casts the target to the type that
 * method needs.
 */
public final class CallbackAdapter implements CallbackToFutureAdapter.Resolver, TaskSupport.Listener, EventStore.Producer, EventStore.Function, ComponentReadyHandler, ConfigDecoder.Callback, TaskContinuation, TalvovioAlertDialogBuilder.DialogCallback {
    public final int kind;
    public final Object target;

    public CallbackAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object apply(Object obj) {
        ((EventStore) this.target).getClass();
        Encoding encoding = EventStore.ENCODING;
        Cursor cursor = (Cursor) obj;
        // Each row supplies an int in column 0 and a string in column 1, and both are recorded as
        // dropped for reaching maximum retries. An empty cursor records nothing.
        while (cursor.moveToNext()) {
            int i = cursor.getInt(0);
            String string = cursor.getString(1);
            LogEventDropped.Reason reason = LogEventDropped.Reason.MAX_RETRIES_REACHED;
            ((EventStore) this.target).recordDroppedEvent(i, reason, string);
        }
        return null;
    }

    @Override
    public final void onComponentReady(ComponentProvider provider) {
        NativeComponentController controller = (NativeComponentController) this.target;
        NativeComponentController.MissingComponent missing = NativeComponentController.MISSING;
        controller.getClass();
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null);
        }
        NativeComponent component = (NativeComponent) provider.get();
        // A later call replaces any component stored earlier.
        controller.componentRef.set(component);
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        ((Camera3AControl.ResultWaiter) this.target).completer = completer;
        // The returned string serves only as the future's debug label.
        return "waitFor3AResult";
    }

    @Override
    public final Object openTransaction() {
        SQLiteDatabase database = (SQLiteDatabase) this.target;
        Encoding encoding = EventStore.ENCODING;
        // This only begins the transaction. The caller must mark it successful and end it.
        database.beginTransaction();
        return null;
    }

    @Override
    public final Object then(TaskResult taskResult) {
        TaskCompletion completion = (TaskCompletion) this.target;
        ExecutorService executorService = TaskUtils.continuationExecutor;
        // A failed task with a null exception leaves the completion untouched.
        if (taskResult.isSuccessful()) {
            completion.setResult(taskResult.getResult());
        } else if (taskResult.getException() != null) {
            completion.setException(taskResult.getException());
        }
        return null;
    }

    @Override
    public final void onDialog(TalvovioAlertDialogBuilder.DialogHandle dialogHandle) {
        // Kinds 7, 8 and 9 have their own branches. Any other kind goes to the top-up screen.
        switch (this.kind) {
            case 7:
                ContractDetailsScreen contractDetailsScreen = (ContractDetailsScreen) this.target;
                int i = ContractDetailsScreen.NO_ID;
                // Throws if the screen or the dialog handle is null.
                ParameterChecks.checkNotNull(contractDetailsScreen, "this$0");
                ParameterChecks.checkNotNull(dialogHandle, "it");
                ContractDetailsViewModel viewModel = contractDetailsScreen.getViewModel();
                ContractDetailsViewModel.ActivationError activationError = ContractDetailsViewModel.ActivationError.NONE;
                // Sets the activation error back to NONE.
                viewModel.activationErrorState.setValue(activationError);
                return;
            case 8:
                LegiPinScreen legiPinScreen = (LegiPinScreen) this.target;
                ParameterChecks.checkNotNull(legiPinScreen, "this$0");
                ParameterChecks.checkNotNull(dialogHandle, "it");
                LegiPinViewModel.ErrorPopUp errorPopUp = LegiPinViewModel.ErrorPopUp.NONE;
                // Sets the error pop-up state back to NONE.
                legiPinScreen.getViewModel().errorPopUpState.setValue(errorPopUp);
                return;
            case 9:
                ProductChangeStarterScreenOld productChangeStarterScreenOld = (ProductChangeStarterScreenOld) this.target;
                ParameterChecks.checkNotNull(productChangeStarterScreenOld, "this$0");
                ParameterChecks.checkNotNull(dialogHandle, "it");
                BaseScreen.popBackStack(productChangeStarterScreenOld);
                return;
            default:
                TopUpScreen topUpScreen = (TopUpScreen) this.target;
                ParameterChecks.checkNotNull(topUpScreen, "this$0");
                ParameterChecks.checkNotNull(dialogHandle, "it");
                ((TopUpViewModel) topUpScreen.viewModel.getValue()).tryToStartDirectDebit();
                return;
        }
    }
}
