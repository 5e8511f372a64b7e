/*
 * Binder proxy that sends two calls to a remote service and returns a TextRecognizerProxy for the
 * binder in the reply. Transaction 2 writes the request interface, then a presence flag of 1 and
 * the callback's parcel data. Transaction 1 writes only the request. Both methods read one strong
 * binder and convert it the same way.
 */
package obfuscated;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class TextRecognizerStub extends TextBinderProxyBase implements RemoteDataService {
    public TextRecognizerStub(IBinder iBinder, String str) {
        super(iBinder, str);
    }

    @Override
    public final TextRecognizerProxy createSession(RemoteRequest remoteRequest, RemoteCallback remoteCallback) throws RemoteException {
        TextRecognizerProxy recognizer;
        Parcel data = obtainData();
        TextParcelUtil.writeInterface(data, remoteRequest);
        // The 1 marks that a parcelable follows. A null callback throws NullPointerException at
        // writeToParcel.
        data.writeInt(1);
        remoteCallback.writeToParcel(data, 0);
        Parcel reply = transact(data, 2);
        IBinder readStrongBinder = reply.readStrongBinder();
        // A null binder in the reply gives a null result instead of a proxy.
        if (readStrongBinder == null) {
            recognizer = null;
        } else {
            // queryLocalInterface returns the local object when the service runs in the same
            // process, so a matching instance is used directly instead of wrapping the binder in a
            // new proxy.
            IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.mlkit.vision.text.aidls.ITextRecognizer");
            if (queryLocalInterface instanceof TextRecognizerProxy) {
                recognizer = (TextRecognizerProxy) queryLocalInterface;
            } else {
                recognizer = new TextRecognizerProxy(readStrongBinder);
            }
        }
        // The reply is recycled only after its binder is read; the proxy keeps the binder, not the
        // parcel.
        reply.recycle();
        return recognizer;
    }

    @Override
    public final TextRecognizerProxy getState(RemoteRequest remoteRequest) throws RemoteException {
        TextRecognizerProxy recognizer;
        Parcel data = obtainData();
        TextParcelUtil.writeInterface(data, remoteRequest);
        Parcel reply = transact(data, 1);
        IBinder readStrongBinder = reply.readStrongBinder();
        if (readStrongBinder == null) {
            recognizer = null;
        } else {
            IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.mlkit.vision.text.aidls.ITextRecognizer");
            if (queryLocalInterface instanceof TextRecognizerProxy) {
                recognizer = (TextRecognizerProxy) queryLocalInterface;
            } else {
                recognizer = new TextRecognizerProxy(readStrongBinder);
            }
        }
        reply.recycle();
        return recognizer;
    }
}
