/*
 * Implements several callback interfaces, and target holds the object that each callback acts on.
 * Each callback casts target to the class it expects, so an instance built around one object
 * serves only the callbacks matching that object; any other callback throws ClassCastException.
 * The type field matters only inside onDialog, where it picks which screen to act on.
 */
package obfuscated;

import androidx.camera.core.impl.DeferrableSurface;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.fragment.app.SpecialEffectsController;

import de.talvovio.meincongstar.core.ui.dialogs.TalvovioAlertDialogBuilder;
import de.talvovio.meincongstar.features.activatesim.AddSimCardScreen;
import de.talvovio.meincongstar.features.contractselection.ContractDetailsScreen;
import de.talvovio.meincongstar.features.contractselection.ContractDetailsViewModel;
import de.talvovio.meincongstar.features.options.BookedOptionDetailScreen;
import de.talvovio.meincongstar.features.topup.confirm.TopUpConfirmScreen;
import de.talvovio.meincongstar.features.winback.WinbackDeeplinkViewModel;

import java.util.concurrent.ExecutorService;

public final class MultiCallback2 implements androidx.camera.camera2.internal.k.c, CallbackToFutureAdapter.Resolver,
        TaskChain.Step, Callback3, TalvovioAlertDialogBuilder.DialogCallback, CancelListener
{
    public final Object target;
    public final int type;

    /**
     * type is read only by onDialog; the other callbacks depend solely on target's runtime class.
     */
    public MultiCallback2(final int type, final Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onCancel() {
        // Cancellation is forwarded to the wrapped SpecialEffectsController.Operation.
        final SpecialEffectsController.Operation this$0$ = (SpecialEffectsController.Operation)this.target;
        this$0$.a();
    }

    @Override
    public final Object attachCompleter(final CallbackToFutureAdapter.Completer completer) {
        final DeferrableSurface this$0 = (DeferrableSurface)this.target;
        // The completer is written into the surface while synchronized on its a field. The
        // returned string becomes the future's tag and embeds the surface's toString.
        synchronized (this$0.a) {
            this$0.d = completer;
        }
        return "DeferrableSurface-termination(" + (Object)this$0 + ")";
    }

    @Override
    public final void onError(final Object o) {
        final WinbackDeeplinkViewModel this$0 = (WinbackDeeplinkViewModel)this.target;
        final Throwable t = (Throwable)o;
        int defaultFlag = WinbackDeeplinkViewModel.DEFAULT_FLAG;
        Logger.INSTANCE.error(t, "Error while opening winback deep link");
        // The error is always logged, but a NoNavigation event is emitted only when
        // ErrorChecks.isHandled returns false for it.
        if (!ErrorChecks.isHandled(t)) {
            this$0.navigationEvents.emit(WinbackDeeplinkViewModel.NavigationEvent.NoNavigation.INSTANCE);
        }
    }

    @Override
    public final Object onTaskComplete(final Task3 task3) {
        final CompletionSource this$0 = (CompletionSource)this.target;
        final ExecutorService executor = TaskUtils.continuationExecutor;
        // A successful task forwards its result and a failed task forwards its exception. A failed
        // task whose exception is null leaves the completion source untouched. The return value is
        // always null.
        if (task3.isSuccessful()) {
            this$0.setResult(task3.getResult());
        }
        else if (task3.getException() != null) {
            this$0.setException(task3.getException());
        }
        return null;
    }

    @Override
    public final void onDialog(final TalvovioAlertDialogBuilder.DialogHandle dialogHandle) {
        int $stable = 0;
        // type picks the action. Type 6 clears the booked option dialog state, then reports the
        // dismissal. Type 5 resets the activation error to NONE. Type 4 confirms on the SIM card
        // screen. Any other value, including 0, confirms on the top-up screen.
        switch (this.type) {
            default: {
                final TopUpConfirmScreen this$0 = (TopUpConfirmScreen)this.target;
                $stable = TopUpConfirmScreen.$stable;
                this$0.getViewModel().onDialogConfirmed();
                return;
            }
            case 6: {
                BookedOptionDetailScreen this$0 = (BookedOptionDetailScreen)this.target;
                this$0.getViewModel().dialogState.setValue(null);
                this$0.getViewModel().onDialogDismissed();
                return;
            }
            case 5: {
                ContractDetailsScreen this$0 = (ContractDetailsScreen)this.target;
                $stable = ContractDetailsScreen.$stable;
                this$0.getViewModel().activationError.setValue(ContractDetailsViewModel.ActivationError.NONE);
                return;
            }
            case 4: {
                final AddSimCardScreen this$0 = (AddSimCardScreen)this.target;
                this$0.getAddSimCardViewModel().onDialogConfirmed();
                return;
            }
        }
    }
}
