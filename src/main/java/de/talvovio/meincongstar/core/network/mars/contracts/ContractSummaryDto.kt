/*
 * Summarises one contract from the network, with id, product, state and contract number required
 * and other details defaulting to null or false; contracts sort by state.
 */
package de.talvovio.meincongstar.core.network.mars.contracts

import androidx.annotation.Keep
import de.talvovio.meincongstar.core.domain.Status
import de.talvovio.meincongstar.core.network.mars.MsisdnDto
import java.time.LocalDate

@Keep
data class ContractSummaryDto @JvmOverloads constructor(
    val id: String,
    val type: String? = null,
    val msisdn: MsisdnDto? = null,
    val canActivateSim: Boolean = false,
    val product: ProductSummaryDto,
    var simType: String?,
    val state: Status,
    val contractNumber: String,
    val startDate: LocalDate? = null,
    val endDate: LocalDate? = null,
    val offerNewContract: Boolean? = false,
    val links: ContractSummaryLinksDto? = null,
    val offerNewContractHotline: String? = null

) : Comparable<ContractSummaryDto> {

    /**
     * Delegates to the state, so whether a contract is administrable depends only on its Status.
     */
    fun isAdministrable() = state.isAdministrable()

    override fun compareTo(other: ContractSummaryDto): Int {
        // Orders by the state's sortOrder alone, so two contracts in the same state compare as 0
        // even when other fields differ.
        return state.sortOrder.compareTo(other.state.sortOrder)
    }
}
