/*
 * Parcelable width and height pair ordered by area, so 640x480 sorts before 1280x720.
 */
package de.talvovio.meincongstar.shared.ui.customviews.camera

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class Size(
    val width: Int, val height: Int
) : Comparable<Size>, Parcelable {
    override fun compareTo(other: Size) = width * height - other.width * other.height
}
