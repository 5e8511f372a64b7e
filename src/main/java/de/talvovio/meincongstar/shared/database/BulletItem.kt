package de.talvovio.meincongstar.shared.database

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * One bullet point of a data pass: its type and the text shown.
 */
@Parcelize
data class BulletItem(
    val type: String = "",
    val description: String = ""
) : Parcelable
