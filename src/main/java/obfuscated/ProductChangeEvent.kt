package obfuscated

/**
 * Installed by [de.talvovio.meincongstar.features.productchange.ProductChangeInitializer]: the
 * product change's bindings; its repository, mappers and view-models are built through their
 * injectable constructors.
 */
class ProductChangeEvent
