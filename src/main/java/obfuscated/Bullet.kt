/*
 * Makes a bullet parcelable by hand. writeToParcel writes type and then description, and
 * BulletCreator reads them back in the same order, so the two have to change together.
 */
package obfuscated

import android.os.Parcel
import android.os.Parcelable

/** One bullet point of a data pass: its kind (e.g. "CHECK") and its text. */
data class Bullet(
    val type: String = "",
    val description: String = ""
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Bullet> = BulletCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(type)
            writeString(description)
        }
    }

    class BulletCreator : Parcelable.Creator<Bullet> {
        /**
         * The non-null assertion holds because both fields are non-null Strings, so writeString
         * never writes null for them.
         */
        override fun createFromParcel(source: Parcel): Bullet = Bullet(
            type = source.readString()!!,
            description = source.readString()!!
        )

        override fun newArray(size: Int): Array<Bullet?> = arrayOfNulls(size)
    }
}
