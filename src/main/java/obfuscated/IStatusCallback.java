/*
 * Binder interface that delivers a Status result; the Stub registers under the descriptor string,
 * parses incoming transactions and passes the status to onResult.
 */
package obfuscated;

import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.common.api.Status;

public interface IStatusCallback extends IInterface {
    void onResult(Status status);

    abstract class Stub extends BinderStub implements IStatusCallback {

        public Stub() {
            super("com.google.android.gms.common.api.internal.IStatusCallback");
        }

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply) {
            // Only transaction code 1 is handled; any other code returns false without reading the
            // parcel.
            if (code != 1) return false;

            Status status = (Status) ParcelUtils.readParcelable(data, Status.CREATOR);
            ParcelUtils.finish(data);
            onResult(status);
            return true;
        }
    }
}
