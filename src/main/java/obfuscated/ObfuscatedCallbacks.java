/*
 * One class implements several single-method callback interfaces. The id given at construction
 * selects the branch that apply and onDialog run against the target object. The apply path either
 * clears dropped-event records and stamps the last metrics upload time, or wraps a permission
 * receiver into an action value. onDialog resets dialog or switch state on one of four screens.
 * The other callbacks use only the target: queueing a camera check, rescheduling pending contexts
 * and chaining a task. The target's runtime type must match what the branch casts it to, or a
 * ClassCastException is thrown.
 */
package obfuscated;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.widget.SwitchCompat;
import androidx.camera.camera2.internal.Camera2CameraImpl;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import de.talvovio.meincongstar.core.ui.dialogs.TalvovioAlertDialogBuilder;
import de.talvovio.meincongstar.features.contactdata.ChangeContactDataScreen;
import de.talvovio.meincongstar.features.contactdata.ChangeContactDataViewModel;
import de.talvovio.meincongstar.features.productchange.shoppingcart.ProductChangeShoppingCartScreenOld;
import de.talvovio.meincongstar.features.productchange.shoppingcart.ProductChangeShoppingCartViewModelOld;
import de.talvovio.meincongstar.features.settings.SettingsScreen;
import de.talvovio.meincongstar.features.topup.confirm.TopUpConfirmScreen;
import de.talvovio.meincongstar.features.topup.confirm.TopUpConfirmViewModel;

import java.util.concurrent.RejectedExecutionException;

public final class ObfuscatedCallbacks implements CallbackToFutureAdapter.Resolver,
        QueryHelper.Function, LogEventStore.DatabaseFunction, TaskListener, PermissionFunction, TalvovioAlertDialogBuilder.DialogCallback{
    /**
     * Read only by apply and onDialog; attachCompleter, cancelAll and chain ignore it.
     */
    public final int id;
    public final Object target;

    public ObfuscatedCallbacks(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final Object apply(Object object) {
        // Id 2 treats the argument as an open database. Every other id falls through to the
        // permission branch, which expects a String.
        switch (this.id) {
            case 2: {
                LogEventStore logEventStore = (LogEventStore)this.target;
                SQLiteDatabase sQLiteDatabase = (SQLiteDatabase)object;
                // Deletes every dropped-event row first, then writes the store clock's current
                // time as last_metrics_upload_ms, both on the database passed in.
                sQLiteDatabase.compileStatement("DELETE FROM log_event_dropped").execute();
                String string2 = "UPDATE global_log_event_state SET last_metrics_upload_ms=" + logEventStore.clock.getTime();
                sQLiteDatabase.compileStatement(string2).execute();
                return null;
            }
        }
        // Any id other than 2 lands here. The receiver is put in a Bundle under a fixed key, and
        // that Bundle is assigned to the d field of the value built from the string.
        PermissionResultReceiver receiver = (PermissionResultReceiver)this.target;
        String string2 = (String)object;
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.urbanairship.actions.PromptPermissionActionReceiver", receiver);
        com.urbanairship.actions.d d2 = com.urbanairship.actions.d.a(string2);
        d2.d = bundle;
        return d2;
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        Camera2CameraImpl camera2CameraImpl = (Camera2CameraImpl)this.target;
        try {
            // The check runs on the camera's executor c with the completer handed to a CameraTask.
            // If the executor rejects the task, the future fails at once with a RuntimeException.
            // The returned string serves only as the adapter's debug label.
            camera2CameraImpl.c.execute(new CameraTask(camera2CameraImpl, 1, completer));
        }
        catch (RejectedExecutionException rejectedExecutionException) {
            completer.setException(new RuntimeException("Unable to check if MeteringRepeating is attached. Camera executor shut down."));
        }
        return "isMeteringRepeatingAttached";
    }

    @Override
    public final Object cancelAll() {
        UploadRescheduler rescheduler = (UploadRescheduler)this.target;
        // Schedules again every pending context loaded from the event store, passing 1 as the
        // second argument each time. Nothing here cancels work.
        for (PendingContext pendingContext : rescheduler.eventStore.loadPendingContexts()) {
            rescheduler.scheduler.schedule(pendingContext, 1);
        }
        return null;
    }

    @Override
    public final void onDialog(TalvovioAlertDialogBuilder.DialogHandle dialogHandle) {
        // Ids 6 to 8 each pick a screen, and any other id falls through to the top-up confirm
        // case.
        switch (this.id) {
            case 6: {
                ChangeContactDataScreen changeContactDataScreen = (ChangeContactDataScreen)this.target;
                NullChecks.checkParameterNotNull(changeContactDataScreen, "this$0");
                NullChecks.checkParameterNotNull(dialogHandle, "it");
                ChangeContactDataViewModel changeContactDataViewModel = changeContactDataScreen.getViewModel();
                ChangeContactDataViewModel.DialogState.Hidden hidden = ChangeContactDataViewModel.DialogState.Hidden.INSTANCE;
                // Setting the view model's dialog state to Hidden is the whole effect for the
                // contact-data screen.
                changeContactDataViewModel.dialogState.setValue(hidden);
                return;
            }
            case 7: {
                ProductChangeShoppingCartScreenOld productChangeShoppingCartScreenOld = (ProductChangeShoppingCartScreenOld)this.target;
                NullChecks.checkParameterNotNull(productChangeShoppingCartScreenOld, "this$0");
                NullChecks.checkParameterNotNull(dialogHandle, "it");
                ProductChangeShoppingCartViewModelOld productChangeShoppingCartViewModelOld = productChangeShoppingCartScreenOld.getViewModel();
                // The binding's submit button is checked for null and passed to the view model's
                // submit.
                Button button = productChangeShoppingCartScreenOld.getBinding().productChangeShoppingCartSubmit;
                NullChecks.checkValueNotNull(button, "productChangeShoppingCartSubmit");
                productChangeShoppingCartViewModelOld.submit(button);
                return;
            }
            case 8: {
                SettingsScreen settingsScreen = (SettingsScreen)this.target;
                NullChecks.checkParameterNotNull(settingsScreen, "this$0");
                NullChecks.checkParameterNotNull(dialogHandle, "it");
                // The fingerprint dialog is dismissed only if one is set. The biometrics switch is
                // then unchecked, and a switch that was never initialized throws through
                // throwUninitialized.
                TalvovioAlertDialogBuilder.DialogHandle dialogHandle2 = settingsScreen.fingerprintDialog;
                if (dialogHandle2 != null) {
                    dialogHandle2.dismiss();
                }
                SwitchCompat biometricsSwitch = settingsScreen.biometricsSwitch;
                if (biometricsSwitch == null) {
                    NullChecks.throwUninitialized("biometricsSwitch");
                    throw null;
                }
                biometricsSwitch.setChecked(false);
                return;
            }
        }
        TopUpConfirmScreen topUpConfirmScreen = (TopUpConfirmScreen)this.target;
        NullChecks.checkParameterNotNull(topUpConfirmScreen, "this$0");
        NullChecks.checkParameterNotNull(dialogHandle, "it");
        TopUpConfirmViewModel topUpConfirmViewModel = topUpConfirmScreen.getViewModel();
        // Resets the top-up dialog state to NONE.
        topUpConfirmViewModel.showDialog.setValue(TopUpConfirmViewModel.ShowDialog.NONE);
    }

    @Override
    public final PendingTask chain(Object object) {
        // The previous step's Void result is ignored, and chaining only asks the factory for a new
        // task.
        TaskFactory taskFactory = (TaskFactory)this.target;
        Void ignored = (Void)object;
        return taskFactory.create();
    }
}
