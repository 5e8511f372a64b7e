/*
 * Parcelable pairing an integer status code with a message, with ResultParcelCreator as its
 * CREATOR. writeToParcel writes a header-framed block. Field 1 is the code, written as a 4-byte
 * int right after its field header, and field 2 is the message string.
 */
package obfuscated;

import android.os.Parcel;
import android.os.Parcelable;

public final class StatusCodeMessageParcelable extends ParcelableBase {
    public static final Parcelable.Creator<StatusCodeMessageParcelable> CREATOR = new ResultParcelCreator();
    public final int statusCode;
    public final String statusMessage;

    public StatusCodeMessageParcelable(int i, String str) {
        this.statusCode = i;
        this.statusMessage = str;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Opens the block and keeps its start position, which finishHeader needs to close it.
        int beginHeader = ParcelWriter.beginHeader(parcel, 20293);
        // The field header must come before writeInt so the 4-byte int follows the header that
        // declares its size.
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.statusCode);
        ParcelWriter.writeString(parcel, 2, this.statusMessage);
        // Closes the block using the position returned by beginHeader; writing anything after this
        // lands outside it.
        ParcelWriter.finishHeader(parcel, beginHeader);
    }
}
