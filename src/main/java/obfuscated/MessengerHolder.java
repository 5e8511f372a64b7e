/*
 * Wraps a Messenger so that it can be put in a Parcel. Identity is the underlying binder: equals
 * and hashCode both use it, and writeToParcel writes only that binder.
 */
package obfuscated;

import android.os.IBinder;
import android.os.Messenger;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable wrapper around a {@link Messenger}.
 */
public final class MessengerHolder implements Parcelable {

    /**
     * Creator of this parcelable
     */
    public static final Parcelable.Creator<MessengerHolder> CREATOR = new MessengerHolderCreator();

    /**
     * The {@link Messenger} used as the basis for this
     */
    public final Messenger messenger;

    public MessengerHolder(IBinder iBinder){
        this.messenger = new Messenger(iBinder);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else {
            try {
                // Two holders are equal when their messengers share the same binder. A non-holder
                // argument makes the cast throw ClassCastException, which is turned into false.
                return this.messenger.getBinder().equals(((MessengerHolder) obj).messenger.getBinder());
            } catch (ClassCastException e) {
                return false;
            }
        }
    }

    @Override
    public final int hashCode() {
        // Hashes the binder, which keeps hashCode consistent with the binder-based equals.
        return this.messenger.getBinder().hashCode();
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // Only the binder is written, as a strong binder reference, not the Messenger object
        // itself.
        out.writeStrongBinder(this.messenger.getBinder());
    }

}
