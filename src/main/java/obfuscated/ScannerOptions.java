/*
 * Parcelable set of scanner settings, recreated through ScannerOptionsCreator. writeToParcel
 * writes each of the five fields as a numbered 4-byte entry inside an object header, with booleans
 * stored as 1 or 0.
 */
package obfuscated;

import android.os.Parcel;
import android.os.Parcelable;

public final class ScannerOptions extends ParcelableBase {
    public static final Parcelable.Creator<ScannerOptions> CREATOR = new ScannerOptionsCreator();
    public final int formatFlags;
    public final boolean autoZoom;
    public final boolean multiScan;
    public final int type;
    public final int count;

    public ScannerOptions(int formatFlags, boolean autoZoom, boolean multiScan, int type, int count) {
        this.formatFlags = formatFlags;
        this.autoZoom = autoZoom;
        this.multiScan = multiScan;
        this.type = type;
        this.count = count;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The value returned here must be passed to finishObjectHeader after the last field is
        // written.
        int self = ParcelWriter.beginObjectHeader(dest, 20293);
        // Field ids 1 to 5, in this order, make up the parcel layout; each header gives size 4 to
        // match the single writeInt that follows.
        ParcelWriter.writeFieldHeader(dest, 1, 4);
        dest.writeInt(this.formatFlags);
        ParcelWriter.writeFieldHeader(dest, 2, 4);
        dest.writeInt(this.autoZoom ? 1 : 0);
        ParcelWriter.writeFieldHeader(dest, 3, 4);
        dest.writeInt(this.multiScan ? 1 : 0);
        ParcelWriter.writeFieldHeader(dest, 4, 4);
        dest.writeInt(this.type);
        ParcelWriter.writeFieldHeader(dest, 5, 4);
        dest.writeInt(this.count);
        ParcelWriter.finishObjectHeader(dest, self);
    }
}
