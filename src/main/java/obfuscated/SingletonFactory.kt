package obfuscated

/**
 * Installed by [de.talvovio.meincongstar.features.consumption.ConsumptionInitializer]: the
 * consumption screens' bindings; their view-models and mappers are built through their injectable
 * constructors.
 */
class SingletonFactory
