package obfuscated

import android.os.Parcelable
import de.talvovio.meincongstar.features.productchange.model.ProductChangeSelectionDataOld
import de.talvovio.meincongstar.features.productchange.model.ProductOffer
import kotlinx.parcelize.Parcelize

/**
 * What the tariff change screens hand on to each other under the key
 * "product change configurator data": the current contract, the chosen offer in its long-term and
 * flex form, which of the two is selected, the option ids chosen for each, the additional SIMs
 * kept, the customer's bank account and a new one entered on the bank account step.
 */
@Parcelize
data class ProductChangeConfiguratorArgs(
    val currentContract: ProductChangeSelectionDataOld.CurrentContract,
    val longTermProduct: ProductOffer?,
    val flexProduct: ProductOffer?,
    val flexSelected: Boolean,
    val longTermOptionIds: Set<String> = emptySet(),
    val flexOptionIds: Set<String> = emptySet(),
    val additionalSims: List<AdditionalSim> = emptyList(),
    val bankAccount: BankAccount? = null,
    val newBankAccount: ValidatedBankAccount? = null,
) : Parcelable {

    companion object {
        /**
         * The args for the next step: [base] with the configurator's choices. [mask] is the
         * generated copy call's default mask the binding passes; every choice given here replaces
         * the one in [base].
         */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun create(
            base: ProductChangeConfiguratorArgs,
            longTermOptionIds: Set<String>,
            flexOptionIds: Set<String>,
            newBankAccount: ValidatedBankAccount?,
            additionalSims: List<AdditionalSim>,
            flexSelected: Boolean,
            mask: Int,
        ): ProductChangeConfiguratorArgs = base.copy(
            longTermOptionIds = longTermOptionIds,
            flexOptionIds = flexOptionIds,
            newBankAccount = newBankAccount,
            additionalSims = additionalSims,
            flexSelected = flexSelected,
        )
    }
}
