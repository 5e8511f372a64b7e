/*
 * Holds the order number and optional identification URL and code returned when a customer is
 * created.
 */
package de.talvovio.meincongstar.features.activatesim.mars

import android.os.Parcelable
import de.talvovio.meincongstar.features.activatesim.startlegitimation.OrderAndLegitimationInfo
import kotlinx.android.parcel.Parcelize

/**
 * Parcelable through OrderAndLegitimationInfo; orderNumber falls back to a placeholder text when
 * no value is given.
 */
@Parcelize
data class CreateCustomerResponse(
    override val orderNumber: String = "missing order number",
    override val identificationUrl: String?,
    override val identificationCode: String?
) : OrderAndLegitimationInfo, Parcelable
