/*
 * Parcelable pass record where every field has a default, so DataPass() builds an empty instance.
 */
package de.talvovio.meincongstar.shared.database

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class DataPass(
    val id: String = "",
    val title: String = "",
    val volumeBytes: Long = 0,
    val price: PriceTag = PriceTag(),
    val duration: Duration = Duration(),
    val type: String? = null,
    val bullets: List<BulletItem> = emptyList()
) : Parcelable {
    /**
     * Only an exact SPEED_ON type gives true; a null type gives false.
     */
    val isSpeedOn: Boolean
        get() = type == "SPEED_ON"
}
