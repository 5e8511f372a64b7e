package de.talvovio.meincongstar.features.mydata

/**
 * Names one of the web links a contract carries (see [getLink]).
 */
enum class LinkDescriptor {
    ContractTermination,
    ContractProlongation,
    DevicePurchase
}
