/*
 * Bundles an optional product, an optional flex product and the current contract into a
 * Parcelable. Contract type and eligibility are read through from the current contract.
 */
package de.talvovio.meincongstar.features.changetariff

import android.os.Parcelable
import de.talvovio.meincongstar.features.contracts.mars.ContractType
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ChangeTariffConfiguratorData(
    val product: ChangeTariffData.Product?,
    val flexProduct: ChangeTariffData.Product?,
    val currentContract: ChangeTariffData.CurrentContract,
) : Parcelable {

    val contractType: ContractType
        get() = currentContract.contractType

    /**
     * A contract counts as eligible only when its bank account is known.
     */
    val isCurrentContractEligible: Boolean
        get() = currentContract.isBankAccountKnown
}
