package de.talvovio.meincongstar.shared.database

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * How long a data pass runs, with the text shown for it.
 */
@Parcelize
data class Duration(
    val millis: Long = 0,
    val formattedValue: String = ""
) : Parcelable
