package obfuscated;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ResultCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(final Parcel parcel) {
		final int end = SafeParcelReader.p(parcel);
		AccountRequest request = null;
		int version = 0;
		while (parcel.dataPosition() < end) {
			final int header = parcel.readInt();
			// the low 16 bits of the header hold the field id
			final char fieldId = (char) header;
			if (fieldId == '\u0001') {
				version = SafeParcelReader.l(parcel, header);
			} else if (fieldId != '\u0002') {
				SafeParcelReader.o(parcel, header);
			} else {
				request = SafeParcelReader.c(parcel, header, AccountRequest.CREATOR);
			}
		}
		SafeParcelReader.h(parcel, end);
		return new VersionedRequest(version, request);
	}

	@Override
	public final Object[] newArray(final int n) {
		return new VersionedRequest[n];
	}
}
