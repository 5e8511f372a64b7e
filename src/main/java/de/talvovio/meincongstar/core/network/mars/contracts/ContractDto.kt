/*
 * Holds one contract's details as the backend returns them, with nested types for the last
 * termination, product, contingents, connection-data settings, features and yearly growth. Only
 * id, contractNumber and product have no default; every other field declares one (null, false,
 * zero or an empty list).
 */
package de.talvovio.meincongstar.core.network.mars.contracts

import androidx.annotation.Keep
import de.talvovio.meincongstar.core.domain.Status
import de.talvovio.meincongstar.core.network.mars.MsisdnDto
import de.talvovio.meincongstar.core.network.mars.productchange.PriceDto
import java.time.LocalDate

/**
 * The details of one contract, as GET customers/{customerId}/contracts/{contractId} returns them.
 * SelectedContractRepository maps it to the app's Contract.
 */
@Keep
data class ContractDto(
    val id: String,
    val contractNumber: String,
    val state: Status? = null,
    val msisdn: MsisdnDto? = null,
    val startDate: LocalDate? = null,
    val endDate: LocalDate? = null,
    val earliestEndDate: LocalDate? = null,
    val lastTermination: LastTerminationDto? = null,
    val product: ProductDto,
    val contingents: List<ContingentDto>? = null,
    val links: ContractLinksDto? = null,
    val connectionDataConfig: ConnectionDataConfigDto? = null,
    val addSimCardAllowed: Boolean? = null,
    val gbPlusHint: String? = null,
    val recurringPrice: PriceDto? = null,
    val features: FeaturesDto? = null,
    val simType: String? = null,
    val partnerCard: Boolean = false,
    val contingentInfos: List<String> = emptyList(),
    val gbPlusGrowth: GbPlusGrowthDto? = null,
) {
    /**
     * Text and date are both nullable and independent of each other.
     */
    @Keep
    data class LastTerminationDto(
        val text: String? = null,
        val date: LocalDate? = null,
    )

    /**
     * Only id is required; homespot and flex default to false.
     */
    @Keep
    data class ProductDto(
        val id: String,
        val title: String? = null,
        val type: String? = null,
        val cluster: String? = null,
        val homespot: Boolean = false,
        val flex: Boolean = false,
        val informationSheetUrl: String? = null,
    )

    /**
     * An absent amount defaults to 0, which reads the same as an explicit zero.
     */
    @Keep
    data class ContingentDto(
        val type: String? = null,
        val description: String? = null,
        val amount: Int = 0,
    )

    /**
     * Same two fields, with the same defaults, as the body's ConnectionDataConfig in
     * ConnectionDataConfigRequest.
     */
    @Keep
    data class ConnectionDataConfigDto(
        val format: String? = null,
        val active: Boolean = false,
    )

    /**
     * A nullable Boolean, so an unknown mgm (null) stays distinct from false.
     */
    @Keep
    data class FeaturesDto(
        val mgm: Boolean? = null,
    )

    /**
     * Both Long amounts default to 0; both dates may be null.
     */
    @Keep
    data class GbPlusGrowthDto(
        val startDate: LocalDate? = null,
        val nextUpgradeDate: LocalDate? = null,
        val yearlyContingentUpgrade: Long = 0,
        val totalContingent: Long = 0,
    )
}
