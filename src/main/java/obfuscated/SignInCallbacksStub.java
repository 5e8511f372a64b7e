/*
 * Binder stub for the sign-in callback interface, registered under the descriptor string passed to
 * the base constructor. dispatchTransact handles transaction codes 3, 4, 6, 7, 8 and 9. Each of
 * these reads its typed arguments in the order the sender wrote them, checks that the parcel is
 * fully consumed, then writes a no-exception reply and returns true. Only code 8 hands its decoded
 * SignInReply on, to onSignInReply. Any other code returns false without touching either parcel.
 */
package obfuscated;

import android.os.Parcel;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public abstract class SignInCallbacksStub extends BaseBinderStub implements SignInCallbackListener {

	public SignInCallbacksStub() {
		super("com.google.android.gms.signin.internal.ISignInCallbacks");
	}

	@Override
	public final boolean dispatchTransact(int code, final Parcel parcel, final Parcel parcel2) {
		if (code != 3) {
			if (code != 4) {
				if (code != 6) {
					if (code != 7) {
						if (code != 8) {
							if (code != 9) {
								return false;
							}
							final SignInRecord record = (SignInRecord) ParcelHelper.readTyped(parcel, SignInRecord.CREATOR);
							ParcelHelper.ensureConsumed(parcel);
						} else {
							final SignInReply reply = (SignInReply) ParcelHelper.readTyped(parcel, SignInReply.CREATOR);
							ParcelHelper.ensureConsumed(parcel);
							onSignInReply(reply);
						}
					} else {
						final Status status = (Status) ParcelHelper.readTyped(parcel, Status.CREATOR);
						// The Status is read before the GoogleSignInAccount, which must match the
						// order they were written in.
						final GoogleSignInAccount googleSignInAccount = (GoogleSignInAccount) ParcelHelper.readTyped(parcel, GoogleSignInAccount.CREATOR);
						ParcelHelper.ensureConsumed(parcel);
					}
				} else {
					final Status status = (Status) ParcelHelper.readTyped(parcel, Status.CREATOR);
					ParcelHelper.ensureConsumed(parcel);
				}
			} else {
				final Status status = (Status) ParcelHelper.readTyped(parcel, Status.CREATOR);
				ParcelHelper.ensureConsumed(parcel);
			}
		} else {
			final ConnectionOutcome connection = (ConnectionOutcome) ParcelHelper.readTyped(parcel, ConnectionOutcome.CREATOR);
			final SignInPayload payload = (SignInPayload) ParcelHelper.readTyped(parcel, SignInPayload.CREATOR);
			ParcelHelper.ensureConsumed(parcel);
		}
		// The no-exception marker is written for every handled code, which lets the caller read
		// the reply as successful.
		parcel2.writeNoException();
		return true;
	}
}
