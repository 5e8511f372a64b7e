/*
 * Sealed set of user events for retrying or cancelling a failed load.
 */
package de.talvovio.meincongstar.features.productchange.configurator

internal sealed class ConfiguratorEvent {
    data object OnLoadRetryClick : ConfiguratorEvent()
    data object OnLoadCancelClick : ConfiguratorEvent()
}
