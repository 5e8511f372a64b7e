/*
 * Parcelable numbered footnote whose description must be passed but may be null.
 */
package de.talvovio.meincongstar.shared.database

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Footnote(
    val indexNumber: Int,
    val title: String? = null,
    val description: String?,
    val forOption: Boolean
) : Parcelable
