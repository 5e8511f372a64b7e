package obfuscated

import android.os.Parcel
import android.os.Parcelable

/**
 * How long something lasts, e.g. a data pass: [millis] and the backend's text for it
 * ([formattedValue], e.g. "7 Tage").
 */
data class TimeSpan(
    val millis: Long = 0,
    val formattedValue: String = ""
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TimeSpan> = TimeSpanCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeLong(millis)
            writeString(formattedValue)
        }
    }

    class TimeSpanCreator : Parcelable.Creator<TimeSpan> {
        override fun createFromParcel(source: Parcel): TimeSpan = TimeSpan(
            millis = source.readLong(),
            formattedValue = source.readString()!!
        )

        override fun newArray(size: Int): Array<TimeSpan?> = arrayOfNulls(size)
    }
}
