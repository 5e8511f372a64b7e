/*
 * Adapter that implements several callback interfaces and casts the single target object to
 * whatever type each callback needs. Only onDialog reads kind. The other callbacks assume the
 * target is a PermissionsActivity, a ContactApiClient, a Function1 or an Rgb, and fail with
 * ClassCastException otherwise.
 */
package obfuscated;

import android.os.Bundle;

import androidx.compose.ui.graphics.colorspace.Rgb;

import com.urbanairship.UALog;
import com.urbanairship.contacts.ContactApiClient;
import com.urbanairship.json.JsonException;
import com.urbanairship.permission.PermissionsActivity;

import de.talvovio.libs.navigation.NavigationHelper;
import de.talvovio.meincongstar.core.ui.BaseScreen;
import de.talvovio.meincongstar.core.ui.MainActivity;
import de.talvovio.meincongstar.core.ui.dialogs.TalvovioAlertDialogBuilder;
import de.talvovio.meincongstar.features.changebankaccount.ChangeBankAccountScreen;
import de.talvovio.meincongstar.features.contactdata.ChangeContactDataScreen;
import de.talvovio.meincongstar.features.contactdata.ChangeContactDataViewModel;
import de.talvovio.meincongstar.features.productchange.shoppingcart.ProductChangeShoppingCartScreenOld;
import de.talvovio.meincongstar.features.settings.SettingsScreen;

import java.util.LinkedHashMap;

public final class MultiCallbackAdapter implements DoubleTransform, Mapper, Callback2, Action4, TalvovioAlertDialogBuilder.ButtonListener {
    /**
     * Selects the onDialog branch: 4, 5 and 6 pick a screen, and any other value means the
     * settings screen.
     */
    public final int kind;
    /**
     * The object every callback acts on; its expected type depends on which callback runs.
     */
    public final Object target;

    public MultiCallbackAdapter(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Reports a finished permission request back through request.d with code -1 and a Bundle
     * holding PERMISSION_STATUS. A denial may also carry SILENTLY_DENIED.
     */
    @Override
    public final void onPermissionResult(Object obj) {
        PermissionsActivity permissionsActivity = (PermissionsActivity) this.target;
        Boolean granted = (Boolean) obj;
        PermissionsActivity.a request = permissionsActivity.b;
        // No pending request means the result is ignored.
        if (request != null) {
            // The request is cleared before it is reported, so a second result for the same
            // request finds null and does nothing.
            permissionsActivity.b = null;
            String str = request.a;
            boolean shouldShowRationale = PermissionUtils.shouldShowRationale(permissionsActivity, str);
            // Milliseconds since the request was made, measured from request.c.
            long currentTimeMillis = System.currentTimeMillis() - request.c;
            UALog.v("Received permission result: permission %s, shouldShowRequestPermissionRationale before: %s, shouldShowRequestPermissionRationale after: %s, granted: %s, time: %s", str, Boolean.valueOf(request.b), Boolean.valueOf(shouldShowRationale), granted, Long.valueOf(currentTimeMillis));
            Bundle bundle = new Bundle();
            if (granted.booleanValue()) {
                bundle.putString("PERMISSION_STATUS", "GRANTED");
            } else {
                bundle.putString("PERMISSION_STATUS", "DENIED");
                // A denial counts as silent only if it came within 2000 ms and no rationale was
                // shown before or after. For example, 1500 ms with both flags false sets the flag,
                // while 2500 ms does not.
                if (currentTimeMillis <= 2000 && !shouldShowRationale && !request.b) {
                    bundle.putBoolean("SILENTLY_DENIED", true);
                }
            }
            request.d.send(-1, bundle);
            permissionsActivity.i();
        }
    }

    /**
     * Builds a ContactApiClient.b from the parsed string and the client's c field, but only when
     * Checks.isValid accepts the code.
     */
    @Override
    public final Object buildContactRequest(int i, LinkedHashMap linkedHashMap, String str) throws JsonException {
        ContactApiClient contactApiClient = (ContactApiClient) this.target;
        int i2 = ContactApiClient.d_3;
        Intrinsics.f(contactApiClient, "this$0");
        // Returns null for a rejected code, so callers must handle a null result.
        return Checks.isValid(i) ? new ContactApiClient.b(td2.v(str).y(), contactApiClient.c) : null;
    }

    /**
     * Passes the value straight to the Function1 stored in target.
     */
    @Override
    public final void onValue(Object obj) {
        Function1 function1 = (Function1) this.target;
        Intrinsics.f(function1, "$tmp0");
        function1.invoke(obj);
    }

    // kind selects which screen's dialog callback runs.
    @Override
    public final void onDialog(TalvovioAlertDialogBuilder.ButtonResult it) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            // Bank account screen: closes its dialog by setting the view model's dialog state to
            // null.
            case 4:
                ChangeBankAccountScreen changeBankAccountScreen = (ChangeBankAccountScreen) obj;
                Intrinsics.f(changeBankAccountScreen, "this$0");
                Intrinsics.f(it, "it");
                changeBankAccountScreen.getViewModel().dialogState.setValue(null);
                return;
            case 5:
                ChangeContactDataScreen changeContactDataScreen = (ChangeContactDataScreen) obj;
                Intrinsics.f(changeContactDataScreen, "this$0");
                Intrinsics.f(it, "it");
                // Hides the contact-data dialog before leaving the screen, then pops the back
                // stack.
                changeContactDataScreen.getViewModel().dialogState.setValue(ChangeContactDataViewModel.DialogState.Hidden.INSTANCE);
                BaseScreen.popBackStack(changeContactDataScreen);
                return;
            // Old shopping cart screen: navigates to a new ShoppingCartDirection.
            case 6:
                ProductChangeShoppingCartScreenOld productChangeShoppingCartScreenOld = (ProductChangeShoppingCartScreenOld) obj;
                Intrinsics.f(productChangeShoppingCartScreenOld, "this$0");
                Intrinsics.f(it, "it");
                NavigationHelper.navigate(productChangeShoppingCartScreenOld.getNavigator(), new ShoppingCartDirection());
                return;
            // Every kind other than 4, 5 or 6 lands here, so target must be a SettingsScreen or
            // the cast fails. The dialog is shown on the screen's MainActivity through
            // DialogUtils.
            default:
                SettingsScreen settingsScreen = (SettingsScreen) obj;
                Intrinsics.f(settingsScreen, "this$0");
                Intrinsics.f(it, "it");
                DialogUtils dialogUtils = DialogUtils.INSTANCE;
                MainActivity activity = settingsScreen.getMainActivity();
                dialogUtils.getClass();
                DialogUtils.show(activity);
                return;
        }
    }

    /**
     * Maps a component value through rgb.k.i, then passes the result to Ranges.clamp with bounds
     * rgb.e_3 and rgb.f.
     */
    @Override
    public final double transform(double d) {
        Rgb rgb = (Rgb) this.target;
        return Ranges.clamp(rgb.k.i(d), rgb.e_3, rgb.f);
    }
}
