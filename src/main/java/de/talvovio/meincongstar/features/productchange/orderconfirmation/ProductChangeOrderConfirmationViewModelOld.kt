/*
 * Loads contract 0 from the selected contract repository and drops the result; any Exception is
 * logged, not rethrown.
 */
package de.talvovio.meincongstar.features.productchange.orderconfirmation

import obfuscated.AppLogger
import obfuscated.ProductChangeOrderConfirmationViewModelOld

internal suspend fun updateContractData(viewModel: ProductChangeOrderConfirmationViewModelOld) {
    try {
        viewModel.selectedContractRepository.getContract(0)
    } catch (exception: Exception) {
        AppLogger.error(exception, "Updating contract information failed.")
    }
}
