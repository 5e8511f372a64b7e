/*
 * One callback object that serves many interfaces: the constructor fixes a kind and a target, and
 * each interface method casts the target to the type it needs. An instance therefore works only
 * for the interface whose type its target matches; any other call throws ClassCastException. Only
 * onDialog branches on kind; every other method ignores it.
 */
package obfuscated;

import android.database.Cursor;
import android.os.Bundle;

import androidx.compose.ui.graphics.colorspace.Rgb;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import de.talvovio.ja.R;
import de.talvovio.meincongstar.core.ui.dialogs.TalvovioAlertDialogBuilder;
import de.talvovio.meincongstar.features.contract.ContractLinkViewModel;
import de.talvovio.meincongstar.features.contractselection.ContractSelectionScreen;
import de.talvovio.meincongstar.features.legipin.LegiPinScreen;
import de.talvovio.meincongstar.features.legipin.LegiPinViewModel;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class MultiCallback implements CallbackToFutureAdapter.b, SyncGuard.Section, ValueConsumer, EventStore.Producer, EventStore.CursorFunction, BundleHandler, TalvovioAlertDialogBuilder.DialogCallback, TransferFunction {
    public final int kind;
    public final Object target;

    public MultiCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void handle(Bundle bundle) {
        ((BundleForwarder) this.target).handler.handle(bundle);
    }

    /**
     * Groups cursor rows by the long in column 0 into sets in the target map, creating each set on
     * its first key and adding a Metadata from columns 1 and 2. For example, rows (5,a,b) and
     * (5,c,d) both end up in the set under 5. The map is changed in place and null is returned.
     */
    @Override
    public final Object apply(Object obj) {
        Map map = (Map) this.target;
        Cursor cursor = (Cursor) obj;
        Encoding encoding = EventStore.ENCODING;
        while (cursor.moveToNext()) {
            long j = cursor.getLong(0);
            Set set = (Set) map.get(j);
            if (set == null) {
                set = new HashSet();
                map.put(j, set);
            }
            set.add(new EventStore.Metadata(cursor.getString(1), cursor.getString(2)));
        }
        return null;
    }

    /**
     * Scales by the target's density; with density 2.0, 8 becomes 16.
     */
    public final float toPx(float f) {
        return (((DensityScope) this.target).density.getDensity() * f);
    }

    /**
     * Stores the completer on the target so the future can be finished later; the returned string
     * is the tag.
     */
    @Override
    public Object c(CallbackToFutureAdapter.a completer) {
        ((ItemKey) this.target).completer = completer;
        return "CaptureCompleteFuture";
    }

    /**
     * Mode ordinal 1 posts the prolong-contract error and ordinal 2 the device-purchase error; any
     * other mode posts no error. Done is posted in every case, after any error event, so observers
     * always see the flow end.
     */
    @Override
    public final void accept(Object obj) {
        ContractLinkViewModel contractLinkViewModel = (ContractLinkViewModel) this.target;
        Throwable error = (Throwable) obj;
        Intrinsics.checkNotNullParameter(contractLinkViewModel, "this$0");
        int ordinal = contractLinkViewModel.mode.ordinal();
        SingleEventLiveData<ContractLinkViewModel.Event> singleEventLiveData = contractLinkViewModel.events;
        if (ordinal == 1) {
            singleEventLiveData.post(new ContractLinkViewModel.Event.ShowError(R.string.prolong_contract_error_message));
        } else if (ordinal == 2) {
            singleEventLiveData.post(new ContractLinkViewModel.Event.ShowError(R.string.device_purchase_error_message));
        }
        contractLinkViewModel.events.post(ContractLinkViewModel.Event.Done.INSTANCE);
    }

    @Override
    public final Object produce() {
        return ((DatabaseHelper) this.target).getWritableDatabase();
    }

    @Override
    public final void onDialog(TalvovioAlertDialogBuilder.DialogHandle dialog) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            // Kind 8 runs an optional runnable; a null target just ignores the dialog event.
            case 8:
                Runnable runnable = (Runnable) target;
                Intrinsics.checkNotNullParameter(dialog, "it");
                if (runnable != null) {
                    runnable.run();
                }
                return;
            // Kind 10 dismisses the dialog before retrying, so the retry does not run under the
            // open dialog.
            case 10:
                Function0 retryAction = (Function0) target;
                int i = ContractSelectionScreen.STABILITY;
                Intrinsics.checkNotNullParameter(retryAction, "$retryAction");
                Intrinsics.checkNotNullParameter(dialog, "dialog");
                dialog.dismiss();
                retryAction.invoke();
                return;
            // Any other kind clears the PIN screen's error popup by setting it to NONE.
            default:
                LegiPinScreen legiPinScreen = (LegiPinScreen) target;
                Intrinsics.checkNotNullParameter(legiPinScreen, "this$0");
                Intrinsics.checkNotNullParameter(dialog, "it");
                LegiPinViewModel viewModel = legiPinScreen.getViewModel();
                LegiPinViewModel.ErrorPopUp errorPopUp = LegiPinViewModel.ErrorPopUp.NONE;
                viewModel.errorPopUp.setValue(errorPopUp);
                return;
        }
    }

    /**
     * Inverse of the piecewise transfer curve: outputs at or above coeffC times coeffD take the
     * power branch, lower ones the linear branch. With gamma 2, A 1, B 0, C 1, D 0.5, E 0 and F 0,
     * an input of 0.81 gives sqrt(0.81) = 0.9, while 0.25 lies below 0.5 and gives 0.25.
     */
    @Override
    public final double applyAsDouble(double d) {
        TransferCoefficients params = (TransferCoefficients) this.target;
        Rgb.a companion = Rgb.r;
        double d2 = params.coeffA;
        double d3 = params.coeffD;
        double d4 = params.coeffC;
        return (d >= d3 * d4 ? (Math.pow(d - params.coeffE, 1.0d / params.gamma) - params.coeffB) / d2 : (d - params.coeffF) / d4);
    }
}
