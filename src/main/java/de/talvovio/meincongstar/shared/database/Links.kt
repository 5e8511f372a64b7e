/*
 * Holds optional termination, prolongation and device-purchase URLs, each defaulting to null.
 */
package de.talvovio.meincongstar.shared.database

data class Links(
    val terminationUrl: String? = null,
    val prolongationUrl: String? = null,
    val devicePurchaseUrl: String? = null,
)
