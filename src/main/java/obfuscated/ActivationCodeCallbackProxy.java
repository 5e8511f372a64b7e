package obfuscated;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * An ActivationCodeCallback in another process: onSuccess is sent to its binder as the one-way
 * call 1 of android.service.euicc.IGetActivationCodeCallback.
 */
public class ActivationCodeCallbackProxy implements ActivationCodeCallback {
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void onSuccess(String activationCode) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken("android.service.euicc.IGetActivationCodeCallback");
            data.writeString(activationCode);
            remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            data.recycle();
        }
    }
}
