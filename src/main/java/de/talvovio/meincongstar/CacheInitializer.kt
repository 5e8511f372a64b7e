/*
 * Fills the repositories' in-memory caches from their HTTP caches in a fixed order, and skips the
 * balance cache for FIXED products.
 */
package de.talvovio.meincongstar

import de.talvovio.meincongstar.core.domain.ProductType
import obfuscated.RepositoryBundle

suspend fun RepositoryBundle.initCaches() {
    try {
        customerRepository.initInMemoryCacheFromHttpCache()
        contractSummariesRepository.initInMemoryCacheFromHttpCache()

        selectedContractRepository.initInMemoryCacheFromHttpCache()
        winBackRepository.initInMemoryCacheFromHttpCache()

        // The contract decides whether the balance cache is filled. Any exception ends the loading
        // and is swallowed.
        val contract = selectedContractRepository.getContract(3600)
        if (contract.product.productType != ProductType.FIXED) {
            balanceRepository.initInMemoryCacheFromHttpCache()
        }
    } catch (e: Exception) {
        // failures while filling the caches are ignored
    }
}
