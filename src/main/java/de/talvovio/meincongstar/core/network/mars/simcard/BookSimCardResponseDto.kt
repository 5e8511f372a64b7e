/*
 * Parcelable result holding one order number; @Parcelize generates the code that writes and reads
 * the parcel.
 */
package de.talvovio.meincongstar.core.network.mars.simcard

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class BookSimCardResponseDto(
    val orderNumber: String
): Parcelable
