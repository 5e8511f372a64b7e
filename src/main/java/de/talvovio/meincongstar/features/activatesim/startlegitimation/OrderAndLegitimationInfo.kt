package de.talvovio.meincongstar.features.activatesim.startlegitimation

import android.os.Parcelable

/**
 * Screen input. Identification info counts as present only when both the URL and the code are
 * non-null.
 */
interface OrderAndLegitimationInfo : Parcelable {

    val orderNumber: String

    /**
     * an URL string if the user wants to use the legitimation app to start the identification
     * process.
     */
    val identificationUrl: String?

    /**
     * a string code which the user can copy to start the identification process.
     */
    val identificationCode: String?

    fun hasIdentificationInfo() = identificationUrl != null && identificationCode != null
}
