/*
 * Holds one bill as a parcelable value whose natural order follows its date text.
 */
package de.talvovio.meincongstar.features.bills.mars

import android.os.Parcelable
import de.talvovio.meincongstar.core.network.mars.bills.BillType
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Bill(
    val id: String,
    val number: String? = "",
    val name: String,
    val date: String,
    val period: String,
    val amount: Double,
    val type: BillType
) : Parcelable, Comparable<Bill> {
    override fun compareTo(other: Bill): Int {
        // Date strings compare character by character, so sorting is chronological only for
        // formats like 2021-03-01.
        return date.compareTo(other.date)
    }
}
