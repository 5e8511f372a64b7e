/*
 * Holds a bank account's details as an Android Parcelable, with every field optional.
 */
package de.talvovio.meincongstar.shared.database

import android.os.Parcelable
import de.talvovio.meincongstar.features.main.mars.LegilaType
import kotlinx.android.parcel.Parcelize

@Parcelize
data class BankAccount(
        var iban: String? = null,
        var bic: String? = null,
        var legila: LegilaType? = null,
        var mandate: String? = null
) : Parcelable {
        /**
         * Passes ba's four field values unchanged to the primary constructor.
         */
        constructor(ba: BankAccount) : this(ba.iban, ba.bic, ba.legila, ba.mandate)
}
