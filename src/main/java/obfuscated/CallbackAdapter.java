/*
 * Bundles many small callbacks into one object that stores an int kind and a target. Each
 * interface method casts the target to the type it needs and forwards the call. The callbacks
 * cover several jobs: mapping session events to UTF-8 bytes, logging dropped events from a cursor,
 * storing the Crashlytics native component, attaching future completers to camera objects,
 * navigating to SIM scanning, relaying pager events, dismissing the deep-link browser, opening
 * database transactions, copying task outcomes and reacting to dialog buttons. The two final
 * fields are the only state. Whoever builds an instance must pair the target with the interface
 * method that will be invoked, or the cast throws ClassCastException.
 */
package obfuscated;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import androidx.camera.core.impl.DeferrableSurface;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.urbanairship.android.layout.view.PagerView;

import de.talvovio.libs.navigation.Navigation;
import de.talvovio.meincongstar.core.ui.BaseScreen;
import de.talvovio.meincongstar.core.ui.dialogs.TalvovioAlertDialogBuilder;
import de.talvovio.meincongstar.features.activatesim.AddSimCardScreen;
import de.talvovio.meincongstar.features.contractselection.ContractDetailsScreen;
import de.talvovio.meincongstar.features.contractselection.ContractDetailsViewModel;
import de.talvovio.meincongstar.features.deeplinkbrowser.DeepLinkBrowserViewModel;
import de.talvovio.meincongstar.features.legipin.LegiPinScreen;
import de.talvovio.meincongstar.features.legipin.LegiPinViewModel;
import de.talvovio.meincongstar.features.productchange.productchangestarter.ProductChangeStarterScreenOld;
import de.talvovio.meincongstar.features.topup.TopUpScreen;
import de.talvovio.meincongstar.features.topup.TopUpViewModel;
import de.talvovio.meincongstar.features.topup.confirm.TopUpConfirmScreen;

import java.util.concurrent.ExecutorService;

/**
 * Only onDialog and attachCompleter read kind. Every other method ignores it and casts the target to the type that
 * method needs.
 */
public final class CallbackAdapter implements CallbackToFutureAdapter.Resolver, TaskSupport.Listener, EventStore.Producer, EventStore.Function, ComponentReadyHandler, ConfigDecoder.Callback, TaskContinuation, TalvovioAlertDialogBuilder.DialogCallback, ValueConsumer, PagerView.b, Mapper, ResultReceiverHandler {
    /**
     * Branch selector for onDialog, which handles 5, 7, 8 and 9 explicitly and sends any other
     * value to its default branch, and for attachCompleter, which treats 0 specially.
     */
    public final int kind;
    /**
     * The object every callback acts on. Most methods cast it without checking, so its runtime
     * type decides which methods can be called safely.
     */
    public final Object target;

    /**
     * Stores both values unchanged with no validation, so a wrong target only fails later, when a
     * method casts it.
     */
    public CallbackAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Chooses one of two mappings by the target's type. A GdtLogger target turns the event into
     * encoded bytes. Any other target must be an EventStore, and obj is then drained as a cursor
     * of dropped events, with null as the result.
     */
    @Override
    public final Object apply(Object obj) {
        // The mapper of session events (from the second half of this class) has a GdtLogger target.
        if (this.target instanceof GdtLogger) {
            GdtLogger logger = (GdtLogger)this.target;
            SessionEvent event = (SessionEvent)obj;
            int stableFlags = GdtLogger.STABLE_FLAGS;
            String encoded = SessionEvents.SESSION_EVENT_ENCODER.encode(event);
            Intrinsics.checkNotNullExpressionValue(encoded, "SessionEvents.SESSION_EVENT_ENCODER.encode(value)");
            Log.d("EventGDTLogger", "Session Event: ".concat(encoded));
            // The encoded string's UTF-8 bytes are the mapped value handed back to the caller.
            byte[] bytes = encoded.getBytes(CharsetConstants.UTF_8);
            Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
            return bytes;
        }
        ((EventStore) this.target).getClass();
        Encoding encoding = EventStore.ENCODING;
        Cursor cursor = (Cursor) obj;
        // Starts from the cursor's current position. Column 0 must hold an int and column 1 a
        // string, and both go to recordDroppedEvent. This method does not close the cursor.
        while (cursor.moveToNext()) {
            int i = cursor.getInt(0);
            String string = cursor.getString(1);
            // Every row drained here is recorded with the same reason, whatever it contains.
            LogEventDropped.Reason reason = LogEventDropped.Reason.MAX_RETRIES_REACHED;
            ((EventStore) this.target).recordDroppedEvent(i, reason, string);
        }
        return null;
    }

    /**
     * Requires a NativeComponentController target. It optionally logs, then stores the provider's
     * component in componentRef, so code reading that reference afterwards sees the native
     * component.
     */
    @Override
    public final void onComponentReady(ComponentProvider provider) {
        NativeComponentController controller = (NativeComponentController) this.target;
        NativeComponentController.MissingComponent missing = NativeComponentController.MISSING;
        controller.getClass();
        // 3 is Log.DEBUG, so the message appears only when debug logging is enabled for that tag.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null);
        }
        // The provider is asked for its component only after logging, and the result must be a
        // NativeComponent or the cast throws.
        NativeComponent component = (NativeComponent) provider.get();
        controller.componentRef.set(component);
    }

    /**
     * Hands the completer to the target so that the target can finish the future later. The
     * returned string is only the future's label.
     */
    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // A DeferrableSurface or SurfaceOutputImpl target takes the branches of the second half of
        // this class: kind 0 handles a DeferrableSurface, and every other kind treats target as a
        // SurfaceOutputImpl. The returned string only labels the future.
        if (this.target instanceof DeferrableSurface || this.target instanceof SurfaceOutputImpl) {
            switch (kind) {
              default:
                SurfaceOutputImpl surfaceOutput = (SurfaceOutputImpl)this.target;
                surfaceOutput.x = completer;
                return "SurfaceOutputImpl close future complete";
              case 0:
                DeferrableSurface surface = (DeferrableSurface)this.target;
                // Writes f while holding surface.a, so any code that reads f under the same lock
                // sees the new completer.
                synchronized(surface.a) {
                  surface.f = completer;
                }

                return "DeferrableSurface-close(" + surface + ")";
            }
        }
        ((Camera3AControl.ResultWaiter) this.target).completer = completer;
        return "waitFor3AResult";
    }

    /**
     * The SIM result is only null-checked and its contents are not used. The target screen
     * navigates to the scan route only when the camera permission is already granted, and
     * otherwise nothing happens.
     */
    @Override
    public final void accept(Object value) {
      BaseScreen screen = (AddSimCardScreen)target;
      SimCardResult result = (SimCardResult)value;
      Intrinsics.checkNotNullParameter(screen, "this$0");
      Intrinsics.checkNotNullParameter(result, "it");
      int permissionState = PermissionHelper.checkPermission(screen.getActivity(), "android.permission.CAMERA");
      // 0 means the camera permission is granted
      if (permissionState == 0) {
        Navigation.navigate(screen.getNavController(), "scan_sim_card", null, 6);
      }

    }

    /**
     * Relays a page event to the listener currently set on the target PagerView. When no listener
     * is set, the event is dropped.
     */
    @Override
    public final void b(int page, boolean flag) {
      PagerView pagerView = (PagerView)this.target;
      int stableFlags = PagerView.f;
      Intrinsics.checkNotNullParameter(pagerView, "this$0");
      PagerView.b listener = pagerView.b;
      if (listener != null) {
        listener.b(page, flag);
      }
    }

    /**
     * Reacts to a failure by first sending Dismiss to the view model's events and then logging the
     * error. String.valueOf turns a null error into the text "null" rather than throwing.
     */
    @Override
    public final void handle(Object value) {
      DeepLinkBrowserViewModel viewModel = (DeepLinkBrowserViewModel)this.target;
      Throwable error = (Throwable)value;
      Intrinsics.checkNotNullParameter(viewModel, "this$0");
      viewModel.events.send(DeepLinkBrowserViewModel.Event.Dismiss.INSTANCE);
      AppLogger.logger.log(String.valueOf(error));
    }

    /**
     * Starts a transaction on the target database and returns null. Android requires every
     * beginTransaction to be paired with a later endTransaction, so the caller owns closing it.
     */
    @Override
    public final Object openTransaction() {
        SQLiteDatabase database = (SQLiteDatabase) this.target;
        Encoding encoding = EventStore.ENCODING;
        database.beginTransaction();
        return null;
    }

    /**
     * Copies a finished task's outcome into the target completion. A task that failed without an
     * exception sets neither a result nor an exception, so the completion stays pending. Always
     * returns null.
     */
    @Override
    public final Object then(TaskResult taskResult) {
        TaskCompletion completion = (TaskCompletion) this.target;
        ExecutorService executorService = TaskUtils.continuationExecutor;
        if (taskResult.isSuccessful()) {
            completion.setResult(taskResult.getResult());
        } else if (taskResult.getException() != null) {
            completion.setException(taskResult.getException());
        }
        return null;
    }

    @Override
    public final void onDialog(TalvovioAlertDialogBuilder.DialogHandle dialogHandle) {
        switch (this.kind) {
            case 5: {
                // kind 5 runs the positive action.
                Function0 positiveAction = (Function0)target;
                int stableFlags = ContractDetailsScreen.STABLE_FLAGS;
                Intrinsics.checkNotNullParameter(positiveAction, "$positiveAction");
                Intrinsics.checkNotNullParameter(dialogHandle, "it");
                positiveAction.invoke();
                return;
            }
            // Resets the view model's activation error to NONE. The dialog handle is only
            // null-checked.
            case 7:
                ContractDetailsScreen contractDetailsScreen = (ContractDetailsScreen) this.target;
                int i = ContractDetailsScreen.NO_ID;
                ParameterChecks.checkNotNull(contractDetailsScreen, "this$0");
                ParameterChecks.checkNotNull(dialogHandle, "it");
                ContractDetailsViewModel viewModel = contractDetailsScreen.getViewModel();
                ContractDetailsViewModel.ActivationError activationError = ContractDetailsViewModel.ActivationError.NONE;
                viewModel.activationErrorState.setValue(activationError);
                return;
            // Resets the LegiPin error pop-up state to NONE on the screen's view model.
            case 8:
                LegiPinScreen legiPinScreen = (LegiPinScreen) this.target;
                ParameterChecks.checkNotNull(legiPinScreen, "this$0");
                ParameterChecks.checkNotNull(dialogHandle, "it");
                LegiPinViewModel.ErrorPopUp errorPopUp = LegiPinViewModel.ErrorPopUp.NONE;
                legiPinScreen.getViewModel().errorPopUpState.setValue(errorPopUp);
                return;
            // Leaves the old product-change starter screen by popping the navigation back stack.
            case 9:
                ProductChangeStarterScreenOld productChangeStarterScreenOld = (ProductChangeStarterScreenOld) this.target;
                ParameterChecks.checkNotNull(productChangeStarterScreenOld, "this$0");
                ParameterChecks.checkNotNull(dialogHandle, "it");
                BaseScreen.popBackStack(productChangeStarterScreenOld);
                return;
            // Any kind other than 5, 7, 8 or 9 lands here. The target's type, not kind, then
            // decides between the two top-up screens.
            default:
                // A top-up confirmation screen goes back.
                if (this.target instanceof TopUpConfirmScreen) {
                    TopUpConfirmScreen screen = (TopUpConfirmScreen)target;
                    int stableFlags = TopUpConfirmScreen.STABLE_FLAGS;
                    Intrinsics.checkNotNullParameter(screen, "this$0");
                    Intrinsics.checkNotNullParameter(dialogHandle, "it");
                    BaseScreen.goBack(screen);
                    return;
                }
                // A default-branch target that is not a TopUpConfirmScreen must be a TopUpScreen
                // whose lazily read viewModel holds a TopUpViewModel. That view model then tries
                // to start a direct debit.
                TopUpScreen topUpScreen = (TopUpScreen) this.target;
                ParameterChecks.checkNotNull(topUpScreen, "this$0");
                ParameterChecks.checkNotNull(dialogHandle, "it");
                ((TopUpViewModel) topUpScreen.viewModel.getValue()).tryToStartDirectDebit();
                return;
        }
    }
}
