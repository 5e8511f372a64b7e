/*
 * Immutable holder for one barcode result's values: a format code, raw and display strings, raw
 * bytes, corner points, a value-type code and nine optional typed payload objects. writeToParcel
 * writes all of them into an Android Parcel inside one outer frame, each under a fixed field id
 * from 1 to 15. CREATOR is the matching reader.
 */
package obfuscated;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

public final class BarcodeParcel extends ParcelableBase {
    /**
     * Android finds this static CREATOR field by name when reading a parcel back, so the creator
     * has to read the field ids in the layout writeToParcel produces.
     */
    public static final Parcelable.Creator<BarcodeParcel> CREATOR = new BarcodeParcelCreator();
    public final int format;
    public final String rawValue;
    public final String displayValue;
    public final byte[] rawBytes;
    public final Point[] cornerPoints;
    public final int valueType;
    public final EntryDescriptor contactInfo;
    public final StatusCodeMessageParcelable email;
    public final PhoneRecord phone;
    public final Identity sms;
    public final WifiRecord wifi;
    public final GeoPointRecord geoPoint;
    public final CalendarEventRecord calendarEvent;
    public final CompoundRecord driverLicense;
    public final UrlRecord url;

    /**
     * Every argument is stored as given; the arrays are kept by reference, so later changes a
     * caller makes to rawBytes or cornerPoints show through here.
     */
    public BarcodeParcel(int format, String rawValue, String displayValue, byte[] rawBytes, Point[] cornerPoints, int valueType, EntryDescriptor contactInfo, StatusCodeMessageParcelable email, PhoneRecord phone, Identity sms, WifiRecord wifi, GeoPointRecord geoPoint, CalendarEventRecord calendarEvent, CompoundRecord driverLicense, UrlRecord url) {
        this.format = format;
        this.rawValue = rawValue;
        this.displayValue = displayValue;
        this.rawBytes = rawBytes;
        this.cornerPoints = cornerPoints;
        this.valueType = valueType;
        this.contactInfo = contactInfo;
        this.email = email;
        this.phone = phone;
        this.sms = sms;
        this.wifi = wifi;
        this.geoPoint = geoPoint;
        this.calendarEvent = calendarEvent;
        this.driverLicense = driverLicense;
        this.url = url;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // beginHeader returns the position that finishHeader needs to close the frame, so the two
        // calls must wrap every field write below.
        int beginHeader = ParcelWriter.beginHeader(out, 20293);
        // Plain ints get a header with field id 1 and size 4, then the raw int; field 6 repeats
        // this for valueType.
        ParcelWriter.writeHeader(out, 1, 4);
        out.writeInt(this.format);
        ParcelWriter.writeString(out, 2, this.rawValue);
        ParcelWriter.writeString(out, 3, this.displayValue);
        ParcelWriter.writeByteArray(out, 4, this.rawBytes);
        ParcelWriter.writeTypedArray(out, 5, this.cornerPoints, flags);
        ParcelWriter.writeHeader(out, 6, 4);
        out.writeInt(this.valueType);
        // Fields 7 to 15 each get their payload object through writeParcelable with the caller's
        // flags, whatever valueType holds.
        ParcelWriter.writeParcelable(out, 7, this.contactInfo, flags);
        ParcelWriter.writeParcelable(out, 8, this.email, flags);
        ParcelWriter.writeParcelable(out, 9, this.phone, flags);
        ParcelWriter.writeParcelable(out, 10, this.sms, flags);
        ParcelWriter.writeParcelable(out, 11, this.wifi, flags);
        ParcelWriter.writeParcelable(out, 12, this.geoPoint, flags);
        ParcelWriter.writeParcelable(out, 13, this.calendarEvent, flags);
        ParcelWriter.writeParcelable(out, 14, this.driverLicense, flags);
        ParcelWriter.writeParcelable(out, 15, this.url, flags);
        ParcelWriter.finishHeader(out, beginHeader);
    }
}
