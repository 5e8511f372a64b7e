package obfuscated

import de.talvovio.meincongstar.core.domain.ContingentType

/** One contingent included in the contract's product, such as 100 SMS. */
data class ContractContingent(
    val type: ContingentType,
    val description: String?,
    val amount: Int,
)
