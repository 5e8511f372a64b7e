/*
 * Client-side binder proxy that packs detector-creation calls into Parcels and turns the reply's
 * binder into a RemoteDetector through RemoteDetector.Stub.asInterface. Both methods write the
 * same argument order: interface, string, int, interface. They differ only in the transaction
 * code, 2 or 3.
 */
package obfuscated;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AiAidlProxy extends BinderProxyBase {
    public AiAidlProxy(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }

    public final RemoteDetector createDetector(RemoteRequest remoteRequest, String str, int i, RemoteRequest remoteRequest2) throws RemoteException {
        Parcel data = obtainData();
        ParcelUtil.writeInterface(data, remoteRequest);
        data.writeString(str);
        data.writeInt(i);
        ParcelUtil.writeInterface(data, remoteRequest2);
        Parcel reply = transact(data, 2);
        RemoteDetector detector = RemoteDetector.Stub.asInterface(reply.readStrongBinder());
        // The reply is recycled only after its binder has been read, because a recycled parcel
        // goes back to the pool and must not be read again.
        reply.recycle();
        return detector;
    }

    public final RemoteDetector createDetectorWithOptions(RemoteRequest remoteRequest, String str, int i, RemoteRequest remoteRequest2) throws RemoteException {
        Parcel data = obtainData();
        ParcelUtil.writeInterface(data, remoteRequest);
        data.writeString(str);
        data.writeInt(i);
        ParcelUtil.writeInterface(data, remoteRequest2);
        Parcel reply = transact(data, 3);
        RemoteDetector detector = RemoteDetector.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return detector;
    }
}
