/*
 * Binder stub for the FIDO2 app callback interface. onTransact handles only code 1: it reads an
 * optional Status and then an optional PendingIntent, each after an int presence flag. It rejects
 * a parcel with unread bytes, then passes both values to FidoCallbackHelper with the callback of
 * this object seen as SignInCallbackParams.
 */
package obfuscated;

import android.app.PendingIntent;
import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

public abstract class Fido2AppCallbacksStub extends BinderStub {
   public Fido2AppCallbacksStub() {
      super("com.google.android.gms.fido.fido2.internal.regular.IFido2AppCallbacks", 1);
   }

   @Override
   public final boolean onTransact(int code, Parcel parcel) {
      // Any other transaction code is reported as not handled.
      if (code != 1) {
         return false;
      } else {
         Parcelable.Creator<Status> statusCreator = Status.CREATOR;
         int marker = ParcelUtils.marker;
         // A flag of 0 yields null; any other value parses a Status from the bytes that follow.
         Status status = (Status)(parcel.readInt() == 0 ? null : (Parcelable)statusCreator.createFromParcel(parcel));
         Parcelable.Creator<PendingIntent> intentCreator = PendingIntent.CREATOR;
         PendingIntent intent = (PendingIntent)(parcel.readInt() != 0
               ? (Parcelable)intentCreator.createFromParcel(parcel) : null);
         int dataAvail = parcel.dataAvail();
         // Leftover bytes mean the sender wrote more than this reader expects, so the call fails
         // instead of ignoring them.
         if (dataAvail > 0) {
            throw new BadParcelableException(ComposerEndHelper.concat("Parcel data not fully consumed, unread size: ", dataAvail));
         } else {
            // The cast requires the concrete instance to be a SignInCallbackParams; any other
            // subclass would throw ClassCastException here.
            FidoCallbackHelper.handle(status, intent, ((SignInCallbackParams)this).callback);
            return true;
         }
      }
   }
}
