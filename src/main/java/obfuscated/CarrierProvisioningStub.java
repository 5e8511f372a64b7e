/*
 * Implements the server side of the platform's carrier eUICC provisioning binder interface, which
 * hands out an eSIM activation code. onTransact checks the interface token on user transaction
 * codes, answers descriptor queries, and serves codes 1 and 2. Both codes deliver the activation
 * code from the owning service to a callback the client passes in, and code 2 first reads and
 * discards a leading string. Any other code goes to Binder's default handling. Because the method
 * casts itself to ESimService.ProvisioningBinder, only that subclass can serve codes 1 and 2.
 */
package obfuscated;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import de.talvovio.meincongstar.features.esim.ESimService;

public abstract class CarrierProvisioningStub extends Binder implements IInterface {
    /**
     * Registering this object under the descriptor means a same-process queryLocalInterface
     * returns this stub directly instead of a proxy.
     */
    public CarrierProvisioningStub() {
        attachInterface(this, "android.service.euicc.ICarrierEuiccProvisioningService");
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Only user-defined codes (IBinder.FIRST_CALL_TRANSACTION through LAST_CALL_TRANSACTION)
        // carry the interface token. enforceInterface throws SecurityException if the caller wrote
        // a different descriptor.
        if (code >= 1 && code <= 16777215) {
            data.enforceInterface("android.service.euicc.ICarrierEuiccProvisioningService");
        }
        // Interface descriptor query
        if (code == 1598968902) {
            reply.writeString("android.service.euicc.ICarrierEuiccProvisioningService");
            return true;
        }
        // Stays null when the client passes no callback binder, and in that case no activation
        // code is delivered.
        ActivationCodeCallback callback = null;
        if (code != 1) {
            // Parcel reads are sequential: code 2 must consume its string before the binder, while
            // code 1 reads the binder first.
            if (code != 2) {
                return super.onTransact(code, data, reply, flags);
            }
            data.readString();
            IBinder readStrongBinder = data.readStrongBinder();
            if (readStrongBinder != null) {
                // A callback living in this process is used as is, and a remote one is wrapped in
                // a proxy that forwards over its binder.
                IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("android.service.euicc.IGetActivationCodeCallback");
                if (queryLocalInterface != null && (queryLocalInterface instanceof ActivationCodeCallback)) {
                    callback = (ActivationCodeCallback) queryLocalInterface;
                } else {
                    ActivationCodeCallbackProxy proxy = new ActivationCodeCallbackProxy();
                    proxy.remote = readStrongBinder;
                    callback = proxy;
                }
            }
            ESimService.ProvisioningBinder binder = (ESimService.ProvisioningBinder) this;
            AppLogger.INSTANCE.log("getting eSIM activation code for eid");
            if (callback != null) {
                // The activation code is fetched and delivered synchronously on the incoming
                // binder thread.
                callback.onSuccess(binder.getService().getActivationCode());
            }
        } else {
            IBinder readStrongBinder2 = data.readStrongBinder();
            if (readStrongBinder2 != null) {
                IInterface queryLocalInterface2 = readStrongBinder2.queryLocalInterface("android.service.euicc.IGetActivationCodeCallback");
                if (queryLocalInterface2 != null && (queryLocalInterface2 instanceof ActivationCodeCallback)) {
                    callback = (ActivationCodeCallback) queryLocalInterface2;
                } else {
                    ActivationCodeCallbackProxy proxy2 = new ActivationCodeCallbackProxy();
                    proxy2.remote = readStrongBinder2;
                    callback = proxy2;
                }
            }
            ESimService.ProvisioningBinder binder2 = (ESimService.ProvisioningBinder) this;
            AppLogger.INSTANCE.log("getting eSIM activation code");
            if (callback != null) {
                callback.onSuccess(binder2.getService().getActivationCode());
            }
        }
        // Reports the transaction as handled for codes 1 and 2, even when no callback was
        // supplied.
        return true;
    }
}
