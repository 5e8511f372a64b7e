/*
 * Parcelable pairing an int code with a message. writeToParcel writes a framed object holding
 * field 1 as an int and field 2 as a string. The static CREATOR is a StatusMessageCreator, which
 * reads the parcel back.
 */
package obfuscated;

import android.os.Parcel;
import android.os.Parcelable;

public final class StatusMessageParcelable extends BaseParcelable
{
    public static final Parcelable.Creator<StatusMessageParcelable> CREATOR;
	public final int statusCode;
	public final String message;

	public StatusMessageParcelable(int version, String message)
	{
		this.statusCode = version;
		this.message = message;
	}

	@Override
	public final void writeToParcel(Parcel dest, int flags)
	{
		// The value returned by beginObject must be passed to endObject to close this same object.
		int version = ParcelWriter.beginObject(dest, 20293);
		ParcelWriter.writeHeader(dest, 1, 4);
		dest.writeInt(statusCode);
		ParcelWriter.writeString(dest, 2, message);
		ParcelWriter.endObject(dest, version);
	}

	static
	{
		CREATOR = new StatusMessageCreator();
	}
}
