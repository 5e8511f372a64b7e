/*
 * Binder interface for a remote service that opens a session with a callback and queries state.
 */
package obfuscated;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteDataService extends IInterface {
    RemoteHandle createSession(RemoteRequest request, RemoteCallback callback) throws RemoteException;
    RemoteHandle getState(RemoteRequest request) throws RemoteException;
}
