/*
 * Parcelable price entry pairing an original and a charged amount with an optional label and
 * promotions list.
 */
package de.talvovio.meincongstar.shared.database

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class Price constructor(val durationLabel : String? = null,
                             val originalPrice : Double = 0.0,
                             val chargedPrice : Double = 0.0,
                             val promotions : List<Promotion>? = null) : Parcelable
