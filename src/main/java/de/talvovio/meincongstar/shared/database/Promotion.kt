/*
 * Parcelable promotion record; every field has a default, so Promotion() with no arguments is
 * valid and its discountAmount is 0.0.
 */
package de.talvovio.meincongstar.shared.database

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class Promotion constructor(val id: Long? = null,
                                 val discountAmount: Double = 0.0,
                                 val campaignName: String? = null,
                                 val description: String? = null) : Parcelable
