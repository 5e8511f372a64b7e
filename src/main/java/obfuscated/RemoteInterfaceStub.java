/*
 * Base Binder that registers itself under the given descriptor, so asBinder and local lookups
 * return this object. onTransact checks each incoming call before passing it to the overridable
 * dispatchTransaction.
 */
package obfuscated;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteInterfaceStub extends Binder implements IInterface {
   public RemoteInterfaceStub(String descriptor) {
      this.attachInterface(this, descriptor);
   }

   @Override
   public IBinder asBinder() {
      return this;
   }

   public boolean dispatchTransaction(int code, Parcel data, Parcel reply) {
      throw null;
   }

   @Override
   public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      // Codes above the user transaction range are handled by Binder itself first.
      if (code > 16777215) {
         // System codes that Binder does not handle still fall through to dispatchTransaction.
         if (super.onTransact(code, data, reply, flags)) {
            return true;
         }
      } else {
         // enforceInterface throws SecurityException when the caller's descriptor differs, so
         // mismatched parcels never reach dispatch.
         data.enforceInterface(this.getInterfaceDescriptor());
      }

      return this.dispatchTransaction(code, data, reply);
   }
}
