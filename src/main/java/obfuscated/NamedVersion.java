/*
 * Parcelable pair of a name and a version. The version comes from versionCode unless that is -1,
 * in which case legacyVersion is used. Equality, hashing, toString and parcelling all use this
 * resolved version, so two objects built through different constructors can still be equal.
 */
package obfuscated;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class NamedVersion extends ParcelableBase {
    public static final Parcelable.Creator<NamedVersion> CREATOR = new NamedVersionCreator();

    @Deprecated
    public final int legacyVersion;
    public final String name;
    public final long versionCode;

    public NamedVersion(long j, String str, int i) {
        this.name = str;
        this.legacyVersion = i;
        this.versionCode = j;
    }

    /**
     * Example: versionCode -1 with legacyVersion 5 returns 5, while versionCode 7 returns 7
     * whatever legacyVersion holds.
     */
    public final long getVersion() {
        long j = this.versionCode;
        if (j == -1) {
            return this.legacyVersion;
        }
        return j;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof NamedVersion) {
            NamedVersion namedVersion = (NamedVersion) obj;
            String str = this.name;
            // Names must match, and two null names also count as matching.
            if ((str == null || !str.equals(namedVersion.name)) && (str != null || namedVersion.name != null)) {
                return false;
            }
            // Compares resolved versions, so (n, versionCode -1, legacy 5) equals (n, versionCode
            // 5, legacy -1).
            if (getVersion() == namedVersion.getVersion()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hashes the same name and resolved version that equals compares, keeping the two
        // consistent.
        return Arrays.hashCode(new Object[]{this.name, Long.valueOf(getVersion())});
    }

    @Override
    public final String toString() {
        ToStringHelper2.Builder builder = new ToStringHelper2.Builder(this);
        builder.add(this.name, "name");
        builder.add(getVersion(), "version");
        return builder.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int h = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeString(parcel, 1, this.name);
        // Field 2 is declared as 4 bytes for the int; field 3 takes 8 bytes and stores the
        // resolved version, not the raw versionCode.
        ParcelWriter.beginFixedField(parcel, 2, 4);
        parcel.writeInt(this.legacyVersion);
        long version = getVersion();
        ParcelWriter.beginFixedField(parcel, 3, 8);
        parcel.writeLong(version);
        ParcelWriter.finishObject(parcel, h);
    }

    /**
     * Sets legacyVersion to -1, so only versionCode carries the version.
     */
    public NamedVersion(String str, long j) {
        this.name = str;
        this.versionCode = j;
        this.legacyVersion = -1;
    }
}
