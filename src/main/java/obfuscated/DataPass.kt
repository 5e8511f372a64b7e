/*
 * Carries a data pass offer and implements Parcelable by hand. writeToParcel and DataPassCreator
 * must handle the same fields in the same order. The nested PriceTag, TimeSpan and Bullet values
 * use their own parcel code.
 */
package obfuscated

import android.os.Parcel
import android.os.Parcelable

data class DataPass(
    val id: String = "",
    val title: String = "",
    val volumeBytes: Long = 0,
    val price: PriceTag = PriceTag(),
    val duration: TimeSpan = TimeSpan(),
    val type: String? = null,
    val bullets: List<Bullet> = emptyList()
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        out: Parcel,
        flags: Int
    ) {
        with(out) {
            writeString(id)
            writeString(title)
            writeLong(volumeBytes)
            // The nested price and duration are written inline, so the creator must read them back
            // at exactly this position.
            price.writeToParcel(this, flags)
            duration.writeToParcel(this, flags)
            // type may be null, and it is read back without a non-null assertion.
            writeString(type)

            // The size prefix lets List(readInt()) rebuild exactly that many bullets; for example,
            // a count of 2 reads two Bullet entries.
            writeInt(bullets.size)
            for (item in bullets) {
                item.writeToParcel(this, flags)
            }
        }
    }

    class DataPassCreator : Parcelable.Creator<DataPass> {
        /**
         * id and title are always written from non-null strings, so the assertions hold for
         * parcels that this class wrote.
         */
        override fun createFromParcel(parcel: Parcel): DataPass = with(parcel) {
            DataPass(
                id = readString()!!,
                title = readString()!!,
                volumeBytes = readLong(),
                price = PriceTag.CREATOR.createFromParcel(this),
                duration = TimeSpan.CREATOR.createFromParcel(this),
                type = readString(),
                bullets = List(readInt()) { Bullet.CREATOR.createFromParcel(this) }
            )
        }

        override fun newArray(size: Int): Array<DataPass?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        @Suppress("ConstPropertyName")
        val CREATOR: Parcelable.Creator<DataPass> = DataPassCreator()
    }
}
