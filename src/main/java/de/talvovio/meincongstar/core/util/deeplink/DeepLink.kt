package de.talvovio.meincongstar.core.util.deeplink

/**
 * The deep links the current app resolves (see DeepLinkResolver); the name of each is the
 * resource path of its deep link URI and, for the top-up, the "type" argument of the top-up route.
 */
enum class DeepLink {
    MULTISIM,
    OPTIONS_FORCE_CONTRACT_SELECTION,
    POSTBOX,
    PRODUCTCHANGE_FORCE_CONTRACT_SELECTION,
    TOPUP_DIRECT_DEBIT,
    TOPUP_DIRECT_DEBIT_NOT_ALLOWED;

    /**
     * Links named ..._FORCE_CONTRACT_SELECTION always open the contract selection first.
     */
    fun requiresContractSelection(): Boolean = name.endsWith("_FORCE_CONTRACT_SELECTION")
}
