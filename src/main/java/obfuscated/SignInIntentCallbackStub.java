/*
 * Binder stub for the sign-in intent callback interface. Transaction 1 is read as a Status
 * followed by a PendingIntent, and the two complete the subclass's task source.
 */
package obfuscated;

import android.app.PendingIntent;
import android.os.Parcel;

import com.google.android.gms.common.api.Status;

public abstract class SignInIntentCallbackStub extends BinderStub {
    public SignInIntentCallbackStub() {
        super("com.google.android.gms.auth.api.identity.internal.IGetSignInIntentCallback");
    }

    @Override
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2) {
        // Other transaction codes are reported as not handled.
        if (i != 1) {
            return false;
        }

        Status status = (Status) ParcelHelper.createTypedObject(parcel, Status.CREATOR);
        PendingIntent intent = (PendingIntent) ParcelHelper.createTypedObject(parcel, PendingIntent.CREATOR);
        // The parcel must hold no data after the two objects.
        ParcelHelper.enforceNoDataAvail(parcel);
        // The cast requires every subclass to be a SignInIntentCallback.
        FidoCallbackHelper.completeWithIntent(status, intent, ((SignInIntentCallback) this).taskSource);
        return true;
    }
}
