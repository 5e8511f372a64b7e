/*
 * One address suggested by the check, with its matching quality and the drawable and color
 * resources used to show it; being Parcelable, it can be passed between Android components.
 */
package de.talvovio.meincongstar.features.addresscheck.mars

import android.os.Parcelable

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

import de.talvovio.meincongstar.R
import de.talvovio.meincongstar.shared.model.Address

import kotlinx.android.parcel.Parcelize

@Parcelize
data class AddressProposal(
    val matchingQuality: Float = -1f,
    override val street: String,
    override val houseNumber: String,
    override val zip: String,
    override val city: String,
    @DrawableRes val iconResId: Int = R.drawable.ic_address,
    @ColorRes val tintColor: Int = 0
) : Address, Parcelable {

    companion object {
        const val PERFECT_MATCHING_QUALITY = 1f
    }

    /**
     * Builds a proposal from any Address, keeping the same defaults as the primary constructor.
     */
    constructor(
        matchingQuality: Float = -1f,
        address: Address,
        @DrawableRes iconResId: Int = R.drawable.ic_address,
        @ColorRes tintColor: Int = 0
    ) : this(
        matchingQuality,
        address.street,
        address.houseNumber,
        address.zip,
        address.city,
        iconResId,
        tintColor
    )
}
