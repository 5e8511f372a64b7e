/*
 * Holds the product change state reply. The state string is checked against enum names to tell
 * whether a change is allowed, and an optional successor contract comes with it.
 */
package de.talvovio.meincongstar.core.network.mars.productchange

import androidx.annotation.Keep
import java.time.LocalDate

@Keep
data class ProductChangeStateResponse(
    var state: String,
    var description: String? = null,
    var additionalInformationURL: String? = null,
    var successorContract: SuccessorContract? = null,
) {

    /**
     * The match is case-sensitive against "ALLOWED", so any other or unknown state gives false.
     */
    fun isProductChangeAllowed(): Boolean =
        state == ProductChangeState.ALLOWED.name

    @Keep
    data class SuccessorContract(
        var name: String? = null,

        var startDate: LocalDate? = null,
        var orderDate: LocalDate? = null,

        var type: String? = null,

        var homespot: Boolean = false,
    )

    @Keep
    enum class ProductChangeState {
        ALLOWED
    }
}
