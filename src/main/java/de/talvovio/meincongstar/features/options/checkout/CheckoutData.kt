package de.talvovio.meincongstar.features.options.checkout

import android.os.Parcelable
import de.talvovio.meincongstar.features.main.mars.ServicePresentation
import de.talvovio.meincongstar.features.options.mars.OptionGroupType
import kotlinx.android.parcel.Parcelize

/**
 * Holds data for checkout screen
 */
@Parcelize
data class CheckoutData @JvmOverloads constructor (
        val servicePresentation: ServicePresentation? = null,
        val checkoutEntries: MutableMap<OptionGroupType, CheckoutEntry> = HashMap(),
        val totalPrice: Float = 0F,
        val pibLink: String? = null
) : Parcelable
