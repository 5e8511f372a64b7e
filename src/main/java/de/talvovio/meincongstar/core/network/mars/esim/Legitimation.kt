/*
 * Holds an optional token and URL and parcels them as two nullable strings. ESimDto embeds it in
 * its own parcel after a presence flag and reads it back through CREATOR.
 */
package de.talvovio.meincongstar.core.network.mars.esim

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class Legitimation(
    val token: String? = null,
    val url: String? = null
): Parcelable {
    /**
     * Returning 0 means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Token must come before url, the same order createFromParcel reads them in.
        out.writeString(token)
        out.writeString(url)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Legitimation> = LegitimationCreator()
    }

    class LegitimationCreator: Parcelable.Creator<Legitimation> {
        override fun createFromParcel(parcel: Parcel): Legitimation {
            return Legitimation(
                token = parcel.readString(),
                url = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Legitimation?> {
            return arrayOfNulls(size)
        }
    }
}
